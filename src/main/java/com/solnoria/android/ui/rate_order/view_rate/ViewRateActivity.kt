/*
 * Shows one order's rating as three sections of a MultiViewAdapter: the author, the rated products
 * and the transporter. init reads the order id, builds the list and attaches the observers, then
 * asks the view model for the review. Each LiveData result replaces the content of its own section
 * only. The product binder's reply action opens the reply screen, and a RESULT_OK return reloads
 * the same order so the new reply appears.
 */
package com.solnoria.android.ui.rate_order.view_rate

import android.app.Activity

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator.replyRatingOrderActivity
import com.solnoria.android.ui.rate_order.post_rate.model.ModelRateTransporter
import com.solnoria.android.ui.rate_order.view_rate.binder.BinderRatedAuthor
import com.solnoria.android.ui.rate_order.view_rate.binder.BinderRatedProduct
import com.solnoria.android.ui.rate_order.view_rate.binder.BinderRatedTransporter
import com.solnoria.android.ui.rate_order.view_rate.model.ModelRatedAuthor

/**
 * Shows the rating of one order (extra "bundle_order_id"): its author, each rated product and the
 * transporter rating. A product's reply button opens ReplyRateActivity; a sent reply reloads.
 */
class ViewRateActivity : BaseActivityViewModel<ViewRateViewModel>() {
    override fun getClassViewModel() = ViewRateViewModel::class.java

    override fun getLayoutId() = R.layout.activity_view_rate_order

    override fun getToolbar() = findViewById<ConstraintLayout>(R.id.toolbar_normal_new)

    /**
     * Stays -1 when the extra is missing, and is passed to the view model as it is.
     */
    private var orderId = -1
    /**
     * The sections are created lazily, but setRecyclerView adds all three to the adapter before
     * any data arrives.
     */
    private val sectionRatedAuthor: ItemSection<ModelRatedAuthor> by lazy { ItemSection() }
    private val sectionRatedProduct: ListSection<OrderRatingProduct> by lazy { ListSection() }
    private val sectionRatedTransporter: ItemSection<ModelRateTransporter> by lazy { ItemSection() }

    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", -1)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tvTitle).text = "Đánh giá"
        // The list and its sections must exist before observe(), so results have a place to land.
        // observe() runs before the request so that its answer is handled.
        setRecyclerView()
        observe()
        getViewModel().getOrderReview(orderId)
    }

    private fun observe() {
        getViewModel().dataRatedAuthor.observe(this) {
            // Replacing the item refreshes the author row.
            sectionRatedAuthor.item = it
        }
        getViewModel().dataRatedProduct.observe(this) {
            // Replaces the whole product list with the new one.
            sectionRatedProduct.set(it)
        }
        getViewModel().dataRatedTransporter.observe(this) {
            // The raw transporter data is wrapped in ModelRateTransporter, the type the
            // transporter section holds.
            sectionRatedTransporter.item = ModelRateTransporter(it)
        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvViewRate).apply {
            layoutManager = LinearLayoutManager(this@ViewRateActivity)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(BinderRatedAuthor())
                registerItemBinders(BinderRatedProduct { product ->
                    replyRatingOrderActivity(product) { result ->
                        if (result.resultCode == Activity.RESULT_OK) getViewModel().getOrderReview(orderId)
                    }
                })
                registerItemBinders(BinderRatedTransporter())
                // The order of the sections is the display order: the author first, then the
                // products, then the transporter.
                addSection(sectionRatedAuthor)
                addSection(sectionRatedProduct)
                addSection(sectionRatedTransporter)
            }
        }
    }
}
