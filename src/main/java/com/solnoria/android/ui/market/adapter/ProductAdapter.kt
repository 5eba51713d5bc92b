/*
 * Lists Community products in ProductViewHolder rows that share one click callback. Each row's
 * sale countdown is tied to window attachment: attaching starts it, and detaching disposes the
 * holder's disposable. Recycled rows also clear the image load on their photo.
 */
package com.solnoria.android.ui.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.ImageUtils

import com.solnoria.android.R
import com.solnoria.android.ui.market.viewholder.ProductViewHolder

import kotlinx.android.synthetic.main.item_product_market.ivPhoto

class ProductAdapter(inflater: LayoutInflater,var onClickItem: ProductionsMarketAdapter.OnClickItem?) : BaseAdapter<Community, BaseHolder<Community>>(inflater) {
    var fromShop = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Community> {
        // fromShop is copied into a holder only when that holder is created, so set it before the
        // list builds rows. Later changes do not reach holders that already exist.
        return ProductViewHolder(inflater.inflate(R.layout.item_product_market,parent,false),onClickItem).apply {
            this.fromShop=this@ProductAdapter.fromShop
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseHolder<Community>) {
        super.onViewDetachedFromWindow(holder)
        if(holder is ProductViewHolder){
            // A row that scrolls back in restarts its countdown through onViewAttachedToWindow.
            holder.disposable?.dispose()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder<Community>) {
        super.onViewAttachedToWindow(holder)
        if(holder is ProductViewHolder){
            holder.startCountDownTimeSale()
        }
    }

    override fun onViewRecycled(holder: BaseHolder<Community>) {
        super.onViewRecycled(holder)
        if(holder is ProductViewHolder){
            ImageUtils.clearGlide(holder.itemView.context,holder.ivPhoto)

        }
    }
}
