/*
 * Shows a shipment's tracking details from a DetailTransportInfo parcel in the intent. When the
 * parcel is present, init shows the shipment code and a shipping-method line, sets the toolbar
 * title, and passes the transport status list to a TransportStatusAdapter. The copy button is
 * wired up whatever the intent holds. A tap puts the shipment code on the clipboard and toasts a
 * confirmation.
 */
package com.solnoria.android.ui.order_details.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailTransportInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderTransport
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.order_details.adapter.TransportStatusAdapter
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel

class DetailTransportActivity : BaseActivityViewModel<OrderDetailViewModel>() {

    /**
     * Set only when the intent carries the parcel. The copy handler reads it, so tapping copy
     * without the parcel hits an unset lateinit.
     */
    private lateinit var shipCode: String

    private lateinit var adapter: TransportStatusAdapter

    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_details_transport

    override fun getToolbar(): ViewGroup = findViewById<ConstraintLayout>(R.id.toolbar_detail_order)


    override fun init() {
        val data: DetailTransportInfo? =
            intent.getParcelableExtra("bundle_detail_transport")
        data?.let {
            shipCode = data.shipmentCode.value()
            findViewById<FontTextView>(R.id.tvCode).text = shipCode
            // The placeholder named by solnoria_key_0 in the fetched text is replaced with the
            // shipping method.
            val string = replaceKeyContent(
                getStringFromAPI(
                    R.string.shop_management_order_detail_44,
                    R.string.shipping_company_by
                ),
                getString(R.string.solnoria_key_0) to data.shippingMethod.value()
            )
            findViewById<FontTextView>(R.id.tvShipping).text = string
            setUpHeader()
            // setupAdapter must come before callAPI, because callAPI uses the lateinit adapter.
            setupAdapter()
            callAPI(data.transports.value())
        }
        // Registered outside the let block, so the button responds even when no parcel arrived.
        findViewById<ImageView>(R.id.ivCopy).setOnClickListener {
            val clipboard: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "ship_code" is only the clip's label; the copied text is the shipment code.
            val clip: ClipData = ClipData.newPlainText("ship_code", shipCode)
            clipboard.setPrimaryClip(clip)
            // The toast text is the fetched "copied" text plus a space plus the code, for example
            // the copied text followed by " ABC123".
            val message = getStringFromAPI(
                R.string.shop_management_order_detail_114,
                R.string.copied_ship_code
            ).value() + " " + shipCode
            toast(message)
        }
    }

    private fun callAPI(transports: List<OrderTransport>) {
        // Hands the list straight to the adapter; nothing else happens in this method.
        adapter.setDataSource(transports)
    }

    private fun setUpHeader() {
        findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(
            R.string.shop_management_order_detail_1,
            R.string.order_detail
        )
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    private fun setupAdapter() {
        adapter =
            TransportStatusAdapter(LayoutInflater.from(this))
        findViewById<RecyclerView>(R.id.rvShipping).layoutManager = LinearLayoutManager(this)
        // The RecyclerView is looked up twice, and both lookups return the same view.
        findViewById<RecyclerView>(R.id.rvShipping).adapter = adapter
    }

}
