/*
 * Shows a screen for rating an order: product ratings, a shipping rating and an anonymity choice
 * are three sections of one RecyclerView, filled from RateOrderViewModel LiveData. Data comes
 * either from an order id in the intent, fetched through getOrderReview, or from an OrderDetail
 * taken from a sticky EventBus event and converted through mapData. The id wins when both are
 * present. On submit, the sections' contents are copied into a BodyRateOrder and sent with
 * postRating, and rateSuccess then shows a toast and closes the activity with RESULT_OK. init
 * builds the sections and observers before reload so that loaded data reaches them.
 */
package com.solnoria.android.ui.rate_order.post_rate

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.rate_order.BodyRateOrder
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.data.model.rate_order.RatingProduct
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.rate_order.RateOrderViewModel
import com.solnoria.android.ui.rate_order.post_rate.binder.BinderRateAnonymous
import com.solnoria.android.ui.rate_order.post_rate.binder.BinderRateProduct
import com.solnoria.android.ui.rate_order.post_rate.binder.BinderRateTransporter
import com.solnoria.android.ui.rate_order.post_rate.model.ModelRateAnonymous
import com.solnoria.android.ui.rate_order.post_rate.model.ModelRateTransporter

import org.greenrobot.eventbus.EventBus

class PostRateActivity : BaseActivityViewModel<RateOrderViewModel>() {
    override fun getClassViewModel() = RateOrderViewModel::class.java

    override fun getLayoutId() = R.layout.activity_post_rate_order

    /**
     * Set only from the sticky event in init; it also supplies the order id used on submit.
     */
    private var orderDetail: OrderDetail? = null
    /**
     * Stays null when the intent has no "bundle_order_id" extra, which makes reload fall back to
     * orderDetail.
     */
    private var orderId: Int? = null
    private val sectionRateProduct: ListSection<OrderRatingProduct> by lazy { ListSection() }
    private val sectionRateAnonymous: ItemSection<ModelRateAnonymous> by lazy { ItemSection() }
    private val sectionRateTransporter: ItemSection<ModelRateTransporter> by lazy { ItemSection() }

    override fun getToolbar() = findViewById<ConstraintLayout>(R.id.toolbar_normal_new)

    override fun init() {
        // Removing the sticky event after reading it means a later getStickyEvent call cannot pick
        // up the same detail again.
        val orderDetailEvent = EventBus.getDefault().getStickyEvent(OrderDetail::class.java);
        if (orderDetailEvent != null) {
            EventBus.getDefault().removeStickyEvent(OrderDetail::class.java)
            this.orderDetail = orderDetailEvent
        }
        if (intent.hasExtra("bundle_order_id")) {
            // The -1 default applies only when the extra exists but is not stored as an Int,
            // because hasExtra has already been checked.
            orderId = intent.getIntExtra("bundle_order_id", -1)
        }
        setView()
        setRecyclerView()
        event()
        observe()
        reload()
    }

    private fun setView() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tvTitle).text = "Đánh giá"
        findViewById<FontTextView>(R.id.btnSubmit).text = "Gửi đánh giá"
    }

    private fun observe() {
        getViewModel().rateSuccess.observe(this) {
            showSuccess()
        }
        getViewModel().dataRateProduct.observe(this) {
            // Each emission replaces the product list as a whole rather than appending to it.
            sectionRateProduct.set(it)
        }
        getViewModel().dataRateTransporter.observe(this) {
            // Wraps each shipping emission in a new model, so any rating entered earlier in the
            // section is replaced.
            sectionRateTransporter.item = ModelRateTransporter(it)
        }
        getViewModel().dataRateAnonymous.observe(this) {

        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvPostRate).apply {
            layoutManager = LinearLayoutManager(this@PostRateActivity)
            val mtAdapter = MultiViewAdapter().apply {
                registerItemBinders(BinderRateProduct())
                registerItemBinders(BinderRateTransporter())
                registerItemBinders(BinderRateAnonymous())

                // The order in which sections are added is the order they are shown: products,
                // then shipping, then anonymity.
                addSection(sectionRateProduct)
                addSection(sectionRateTransporter)
                addSection(sectionRateAnonymous)
            }
            adapter = mtAdapter
            val dividerItemDecoration = DividerItemDecorator(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.divider_recyclerview
                )!!
            )
            this.addItemDecoration(dividerItemDecoration)
        }
    }

    private fun event() {
        findViewById<FontTextView>(R.id.btnSubmit).setOnClickListener {
            val body = BodyRateOrder()
            // Both item sections stay empty until their data arrives, so value() on the nullable
            // result decides what is sent in that case.
            body.shippingRating = sectionRateTransporter.item?.rating.value()
            body.anonymous = sectionRateAnonymous.item?.anonymous.value()

            val listRating =
                sectionRateProduct.data.map { element ->
                    RatingProduct().apply {
                        this.id = element.id
                        this.orderReviewId = element.orderReviewId
                        this.proId = element.productId
                        this.proPropertyId = element.productPropertyId
                        this.rating = element.rating
                        this.comment = element.comment.value()
                        this.video = element.video
                        this.images = element.images?.toMutableList()
                        this.videoLocal = element.videoLocal
                        this.imagesLocal = element.imagesLocal
                    }
                }
            body.ratingProducts = listRating
            // Uses the order id from the OrderDetail when one was received; otherwise it reads
            // rateDetail from the view model.
            getViewModel().postRating(orderDetail?.orderId ?: getViewModel().rateDetail?.orderId.value(), body)
        }
    }

    private fun reload() {
        // If neither an id nor a detail was received, nothing is loaded and the list stays empty.
        if (orderId != null) {
            getViewModel().getOrderReview(orderId!!)
        } else if (orderDetail != null) {
            getViewModel().mapData(orderDetail!!)
        }
    }

    private fun showSuccess() {
        //set toast content
        val layout: View = layoutInflater.inflate(
            R.layout.custom_toast, findViewById<ViewGroup>(
                R.id.customToastContainer
            )
        )

        val text: FontTextView = layout.findViewById(R.id.tvMessage)
        text.text = "Bạn đã đánh giá sản phẩm thành công"

        //build toast
        with(Toast(this)) {
            duration = Toast.LENGTH_SHORT
            view = layout
            setGravity(Gravity.CENTER, 0, 0)
            show()

            // The activity finishes after 3000 ms, which is longer than the toast's short
            // duration; the toast is cancelled first, and RESULT_OK is set before finish so the
            // caller receives it.
            delay(3000) {
                this.cancel()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
