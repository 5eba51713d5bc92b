/*
 * Draws a ModelRatedAuthor as one row of the multi-view adapter. createViewHolder inflates the
 * author layout, bindViewHolder fills in the avatar, name and review date, and canBindData makes
 * the adapter pick this binder only for ModelRatedAuthor items.
 */
package com.solnoria.android.ui.rate_order.view_rate.binder

import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.rate_order.view_rate.model.ModelRatedAuthor

class BinderRatedAuthor : ItemBinder<ModelRatedAuthor, ItemViewHolder<ModelRatedAuthor>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelRatedAuthor> {
        return ItemViewHolder(inflate(parent, R.layout.item_order_rated_author))
    }

    override fun bindViewHolder(holder: ItemViewHolder<ModelRatedAuthor>?, item: ModelRatedAuthor?) {
        // A null holder or item leaves the row unchanged.
        holder ?: return
        item ?: return
        holder.containerView?.findViewById<ImageView>(R.id.ivAuthorImage)!!.loadFromUrl(
            item.orderRatingAuthor?.userAvatar.value()
        )
        holder.containerView?.findViewById<FontTextView>(R.id.tvAuthorName)!!.text =
            item.orderRatingAuthor?.userName.value()
        // dateModified holds the epoch milliseconds set in ViewRateViewModel, shown here as
        // day/month/year.
        holder.containerView?.findViewById<FontTextView>(R.id.tvModifiedDate)!!.text =
            item.dateModified.value().toDateString("dd/MM/yyyy")
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ModelRatedAuthor
    }

}
