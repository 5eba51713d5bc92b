/*
 * Binds one customer review into a recycler row. The review shows an avatar, a name, a quote, an
 * edit control and an optional video link. create inflates the layout and hands the binder's click
 * listener to a new CustomerReviewViewHolder. That holder wires its click handlers once in init.
 * bind then calls bindData, which reads the holder's current item, so the clicks and the view
 * contents always refer to whichever review was bound most recently.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop.ShopCustomerReview
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class ItemCustomerReviewBinder(listener: ItemViewHolder.OnItemClickListener<ShopCustomerReview>) :
    ItemBinder<ShopCustomerReview, ItemCustomerReviewBinder.CustomerReviewViewHolder>() {

    /**
     * Read only in create, so reassigning it later affects holders created afterwards, not ones
     * that already exist.
     */
    var OnClickListener: ItemViewHolder.OnItemClickListener<ShopCustomerReview> = listener

    class CustomerReviewViewHolder(
        view: View,
        listener: ItemViewHolder.OnItemClickListener<ShopCustomerReview>
    ) : ItemViewHolder<ShopCustomerReview>(view) {

        var OnClickListener: ItemViewHolder.OnItemClickListener<ShopCustomerReview> = listener

        /**
         * Captured once from the inflated layout, before any binding blanks it. Rows are reused,
         * so a row that showed a review without a video has its text set to "". When a later
         * review on that row does have a video, this value restores the label.
         */
        private val videoLabel: CharSequence? =
            containerView!!.findViewById<FontTextView>(R.id.tvCustomerVideo).text

        init {
            // Reports the edit control view together with the review bound at click time, not at
            // setup time.
            containerView!!.findViewById<ConstraintLayout>(R.id.llEdit).setOnClickListener {
                OnClickListener.onItemClick(containerView?.findViewById(R.id.llEdit), item)
            }

            containerView!!.findViewById<FontTextView>(R.id.tvCustomerVideo).setOnClickListener {
                // Opens the review's video address in the in-app browser; the link is only visible
                // when the video is non-empty.
                Navigator.openSolnoriaBrowser(itemView.context, item.video.value())
            }
        }

        /**
         * Reads the holder's own item property rather than a parameter, so the item must already
         * be set on the holder before this runs.
         */
        fun bindData() {

            ImageUtils.glideApp(itemView.context, item.avatar.value())
                ?.into(containerView!!.findViewById<ImageView>(R.id.ivCustomerAvt))

            containerView!!.findViewById<FontTextView>(R.id.tvCustomerName).text = item.customerName

            containerView!!.findViewById<FontTextView>(R.id.tvCustomerReviews).text = item.quote

            // The edit control appears only when isBelongToMyShop.value() is true; otherwise it is
            // removed from layout.
            if (item.isBelongToMyShop.value()) containerView!!.findViewById<View>(R.id.llEdit).visible()
            else containerView!!.findViewById<View>(R.id.llEdit).gone()

            // Both branches set visibility and text so a reused row never keeps the previous
            // review's video state.
            if (item.video.isNotNullAndEmpty()) {
                containerView!!.findViewById<View>(R.id.tvCustomerVideo).visible()
                containerView!!.findViewById<FontTextView>(R.id.tvCustomerVideo).text = videoLabel
            }
            else {
                containerView!!.findViewById<View>(R.id.tvCustomerVideo).gone()
                containerView!!.findViewById<FontTextView>(R.id.tvCustomerVideo).text = ""
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopCustomerReview
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): CustomerReviewViewHolder {
        return CustomerReviewViewHolder(inflater.inflate(R.layout.item_about_customer_review, parent, false), OnClickListener)
    }

    /**
     * Nothing is bound if either argument is null; the item parameter only gates the call, since
     * bindData uses the holder's item.
     */
    override fun bind(holder: CustomerReviewViewHolder?, item: ShopCustomerReview?) {
        holder ?: return
        item ?: return
        holder.bindData()
    }
}
