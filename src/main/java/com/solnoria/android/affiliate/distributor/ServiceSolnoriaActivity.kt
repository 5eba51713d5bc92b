/*
 * Lists the platform's service discount codes in a two-column grid and sends taps either to a
 * detail screen or to a share-link helper. init reads the current user's id, clears the shared
 * affUser, stores the activity as context, then sets up the toolbar, adapter and listeners in that
 * order. setupAdapter must run after context is assigned, and event after setupAdapter, or the
 * adapter listener is never set. Data comes from viewModel.getSolnoriaService(1), requested after
 * a 400 ms delay, and the resultSolnoriaService observer replaces the adapter's data with each
 * response.
 */
package com.solnoria.android.affiliate.distributor

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.GridItemDecoration
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.distributor.adapter.DiscountCodeAdapter
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_service_solnoria.*

class ServiceSolnoriaActivity : BaseActivityViewModel<DistributorViewModel>() {

    override fun getToolbar(): ViewGroup? = findViewById(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)

    private val tvTitleMenu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val imgBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    private var adapter: DiscountCodeAdapter? = null
    private var typeAff = 1
    private var userId: Long = 0

    // Assigned in init before setupAdapter and the listeners read it; reading it earlier would
    // throw.
    private lateinit var context: Context

    private fun bindToolbar() {
        imgBack.setOnClickListener { onBackPressed() }
        tvTitleMenu.setText(com.solnoria.android.R.string.menu_service_solnoria)
    }

    override fun init() {
        val user = Solnoria.getInstance().user
        userId = value(user?.use_id).toLong()

        Solnoria.getInstance().affUser = null
        context = this

        bindToolbar()
        setupAdapter()
        event()
    }

    private fun event() {
        // adapter is null until setupAdapter runs, so calling this first would skip the listener
        // without any error.
        adapter?.apply {
            setListener(object : DiscountCodeAdapter.Listener {
                override fun onDetail(data: DiscountCode) {
                    // The detail screen receives the user id, the code id and the multi-buy flag
                    // as extras.
                    val intent = Intent(context, DetailServiceActivity::class.java)
                    intent.putExtra("user_id", userId)
                    intent.putExtra("id", data.id)
                    intent.putExtra("multiple-buy", data.iMultiBuy)
                    startActivity(intent)
                }

                override fun onCopyToClipboard(data: DiscountCode) {
                    // The link is built from the code id plus the current user's af_key and
                    // use_id, read at tap time rather than from the userId field.
                    AppUtils.shareLinkSolnoriaService(value(data.id), Solnoria.getInstance().user?.af_key, Solnoria.getInstance().user?.use_id)
                }

                override fun onSetting(data: DiscountCode) {

                }
            })
        }

        viewModel.resultSolnoriaService().observe(this, Observer { response ->
            adapter?.apply {
                setDataSource(response)
            }
        })
    }

    private fun setupAdapter() {
        // The adapter and the delayed first fetch are created only when no adapter exists yet.
        if (adapter == null) {
            val inflater = LayoutInflater.from(context)
            adapter = DiscountCodeAdapter(inflater, true)

            delay(400) {
                viewModel.getSolnoriaService(1)
            }
        }

        // The grid layout and the item decoration are both given a column count of 2.
        rvDiscountCode.layoutManager = GridLayoutManager(context, 2)
        rvDiscountCode.addItemDecoration(GridItemDecoration(10, 2))
        rvDiscountCode.adapter = adapter
    }

    override fun getClassViewModel(): Class<DistributorViewModel> = DistributorViewModel::class.java

    override fun getLayoutId(): Int = com.solnoria.android.affiliate.R.layout.activity_service_solnoria
}
