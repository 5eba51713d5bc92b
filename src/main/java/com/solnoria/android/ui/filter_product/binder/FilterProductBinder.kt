/*
 * Binds Community items to product cards and ties each card's sale countdown to its attach state.
 * The countdown starts when the card is attached and its disposable is disposed on detach. The
 * photo's Glide load is cleared when the card is unbound.
 */
package com.solnoria.android.ui.filter_product.binder

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.ImageUtils
import com.solnoria.android.R
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import com.solnoria.android.ui.market.viewholder.ProductViewHolder

class FilterProductBinder(var onClickItem: ProductionsMarketAdapter.OnClickItem? ): ItemBinder<Community, ProductViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ProductViewHolder {
        val view = inflate(parent, R.layout.item_product_market)
        // The click handler is handed to each holder when it is created, so reassigning
        // onClickItem later affects only holders created afterwards.
        return ProductViewHolder(view,onClickItem)
    }

    override fun bindViewHolder(holder: ProductViewHolder?, item: Community?) {
        super.bindViewHolder(holder, item)
        holder?.let {
            item?.let {
                // The holder's current absolute adapter position is passed along with the item.
                holder.bind(it,holder.absoluteAdapterPosition)
            }
        }
    }

    override fun onAttached(holder: ProductViewHolder?) {
        super.onAttached(holder)
        holder?.startCountDownTimeSale()
    }

    override fun onDetached(holder: ProductViewHolder?) {
        super.onDetached(holder)
        // Disposing here stops the countdown started on attach, so a detached card does not keep
        // ticking.
        holder?.disposable?.dispose()
    }

    override fun unbind(holder: ProductViewHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // The null check returns early, so the Glide clear needs a holder; a missing containerView
        // passes a null ImageView on.
        ImageUtils.clearGlide(holder.itemView.context, holder.containerView?.findViewById<ImageView>(R.id.ivPhoto))
    }

    override fun canBindData(item: Any?): Boolean {
        // Every Community is accepted, with no further filtering.
        return item is Community
    }
}
