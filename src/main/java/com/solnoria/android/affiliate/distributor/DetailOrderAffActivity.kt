/*
 * Displays the details of one affiliate order. init attaches an observer to the view model's
 * orderDetail stream and sets the title and back button, then requests the order whose id comes
 * from the launching intent. Each time the stream delivers an OrderDetail, setData looks up every
 * target view by id, writes the order's fields into it, and loads the service thumbnail.
 */
package com.solnoria.android.affiliate.distributor

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.affiliate.OrderDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel

class DetailOrderAffActivity : BaseActivityViewModel<DistributorViewModel>() {
    /**
     * The toolbar, title and back button ids come from the solnoria.com.splitapp.ktshanoi R class,
     * so the inflated layout must contain views with those ids; they are resolved through the
     * bindView delegate.
     */
    private val toolbar_normal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)
    override fun getClassViewModel() = DistributorViewModel::class.java
    override fun getLayoutId() = R.layout.activity_detail_order_aff
    override fun getToolbar() = toolbar_normal

    override fun init() {
        event()
        // event() runs first so the observer is attached before the request starts. A missing
        // "bundle_order_id" extra is sent as 0.
        viewModel.getOrderDetail(intent.getIntExtra("bundle_order_id", 0))
    }

    private fun event() {
        // The observer is bound to this activity's lifecycle, so setData runs for each value the
        // stream delivers while the activity is active.
        viewModel.orderDetail().observe(this){
            setData(it)
        }

        tv_title_menu.text = getString(com.solnoria.android.R.string.service_solnoria)
        img_back.setOnClickListener(){finish()}
    }

    private fun setData(data: OrderDetail){
        // The order id is prefixed with "#", so an order_id of 1234 is shown as "#1234".
        findViewById<FontTextView>(R.id.orderID).asyncText("#${data.order_id}")
        findViewById<FontTextView>(R.id.paymentMethod).asyncText(data.payment_type.value())
        findViewById<FontTextView>(R.id.buyerName).asyncText(data.use_fullname.value())
        findViewById<FontTextView>(R.id.phoneNumber).asyncText(data.use_mobile.value())
        findViewById<FontTextView>(R.id.email).asyncText(data.use_email.value())
        findViewById<FontTextView>(R.id.address).asyncText(data.use_address.value())
        findViewById<FontTextView>(R.id.sellBy).asyncText(data.use_seller.value())

        // Both prices go through value() and then the core_app toFormatCurrency before being
        // displayed.
        findViewById<FontTextView>(R.id.originalPrice).asyncText(data.iPrice.value().toFormatCurrency())
        findViewById<FontTextView>(R.id.discountPrice).asyncText(data.iDiscountPrice.value().toFormatCurrency())
        // The quantity view is filled from the limited field, converted to a string.
        findViewById<FontTextView>(R.id.quantity).asyncText(data.limited.value().toString())
        findViewById<FontTextView>(R.id.serviceName).asyncText(data.service_name.value())

        // sImage is passed to ImageUtils as it is, without the value() call used on the text
        // fields.
        ImageUtils.loadImage(this, data.sImage, findViewById<AppCompatImageView>(R.id.imgServiceThumb))
    }
}
