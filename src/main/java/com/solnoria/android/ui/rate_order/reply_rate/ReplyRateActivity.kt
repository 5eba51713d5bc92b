/*
 * Lets the user reply to one product rating. The rating arrives as a sticky EventBus event, and
 * its product, stars, comment and media are shown. The typed reply is sent through
 * ReplyRateViewModel. init runs the setup steps in a fixed order, because bindData fills the
 * sections that setRecyclerView attached to the adapter. When the view model's success LiveData
 * fires, a custom toast appears, and after three seconds the activity finishes with RESULT_OK.
 */
package com.solnoria.android.ui.rate_order.reply_rate

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.rate_order.OrderRatingImage
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.data.model.rate_order.OrderRatingVideo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderImage
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderVideo
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.activity_reply_rate.*
import org.greenrobot.eventbus.EventBus

class ReplyRateActivity : BaseActivityViewModel<ReplyRateViewModel>() {

    companion object {
        const val BUNDLE_ORDER_RATING_PRODUCT = "bundle_order_rating_product"
    }

    /**
     * Stays null when no sticky event was posted, and bindData then leaves the rating views
     * untouched.
     */
    private var orderRatingProduct: OrderRatingProduct? = null
    /**
     * The video section holds at most one item and the image section holds a list; both are lazy,
     * so they exist by the time setRecyclerView adds them.
     */
    private val sectionVideo by lazy { ItemSection<OrderRatingVideo>() }
    private val sectionImage by lazy { ListSection<OrderRatingImage>() }

    override fun getClassViewModel(): Class<ReplyRateViewModel> {
        return ReplyRateViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reply_rate
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<ConstraintLayout>(R.id.toolbar_normal_new)
    }

    override fun init() {

        val stickyEvent = EventBus.getDefault().getStickyEvent(OrderRatingProduct::class.java)
        if (stickyEvent != null) {
            // The sticky event is removed after reading, so a later launch of this screen does not
            // pick up the same rating again.
            EventBus.getDefault().removeStickyEvent(OrderRatingProduct::class.java)
            orderRatingProduct = stickyEvent
        }

        setView()
        setRecyclerView()
        observe()
        event()
        bindData()
    }

    /**
     * The %s slot gets the current length; 120 typed characters show as 120 ahead of the /500
     * suffix.
     */
    private val formatValidate = "%s/500 ký tự"

    @SuppressLint("SetTextI18n")
    private fun setView() {

        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = "Phản hồi đánh giá"
    }

    @SuppressLint("SetTextI18n")
    private fun event() {

        // Each change refreshes the counter and turns it red at exactly 500 characters. Any
        // non-empty text enables submit, and empty text disables it.
        etReply.addOnChange {
            val length = it.length
            tvValidateReply.text = String.format(formatValidate, length.toString())
            if (length != 0) {
                if (length == 500) {
                    tvValidateReply.setTextColor(solnoria.com.core_app.utils.getColor(R.color.red))
                    btnSubmit.isEnabled = true
                } else {
                    tvValidateReply.setTextColor(solnoria.com.core_app.utils.getColor(R.color.primary_color_dark))
                    btnSubmit.isEnabled = true
                }
            } else {
                btnSubmit.isEnabled = false
            }
        }

        btnSubmit.setOnClickListener {
            // The rating's id and the untrimmed reply text are sent.
            viewModel.replyOrderProductReview(
                orderRatingProduct?.id.value(),
                etReply.text.toString()
            )
        }
    }

    private fun observe() {
        // The emitted value is ignored; any emission counts as success.
        viewModel.success.observe(this) {
            showSuccess()
        }
    }

    private fun setRecyclerView() {
        rvMedia.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val adapter = MultiViewAdapter()

        adapter.registerItemBinders(BinderImage(false), BinderVideo(false))

        // The video section is added first, so a video shows before the images in the horizontal
        // strip.
        adapter.addSection(sectionVideo)
        adapter.addSection(sectionImage)
        rvMedia.adapter = adapter
    }

    private fun bindData() {

        orderRatingProduct?.let {
            ImageUtils.loadImageRadius(this, it.product?.mainImgFull.value(), 4.toPx(), ivProImage)
            tvProName.text = it.product?.proName.value()
            rbRating.rating = it.rating.value().toFloat()
            tvComment.text = it.comment.value().trim()

            // The strip is hidden only when there are no images and no video.
            if (it.images.isNullOrEmpty() && it.video == null) {
                rvMedia.gone()
            } else {
                rvMedia.visible()

                it.video?.let { video -> sectionVideo.setItem(video) }
                it.images?.let { images -> sectionImage.set(images) }

            }

            // Pre-fills any existing reply. The change listener from event() is already
            // registered, so it runs for this text as well.
            etReply.setText(it.replyData?.comment.value())

        }

    }

    /**
     * Inflates the custom toast layout, puts the success message in it and shows it centred.
     */
    private fun showSuccess() {
        val inflater = layoutInflater
        val layout: View = inflater.inflate(
            R.layout.custom_toast,
            findViewById(R.id.customToastContainer)
        )
        val text = layout.findViewById<View>(R.id.tvMessage) as FontTextView
        text.text = "Bạn đã phản hồi đánh giá thành công"
        val toast = Toast(this)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        // After 3000 ms the toast is cancelled and RESULT_OK is set before finishing, so the
        // calling screen can react to the reply.
        delay(3000) {
            toast.cancel()

            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
