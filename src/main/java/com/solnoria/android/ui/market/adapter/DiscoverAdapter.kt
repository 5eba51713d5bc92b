/*
 * Shows a list of image URL strings. Position 0 is a header built from the view held in
 * headerView, and every later row is a DiscoverHolder that loads its URL into both an avatar and a
 * photo view. headerView has to be assigned before the list first creates a row at position 0.
 * When a row is recycled, the image request on its avatar view is cleared.
 */
package com.solnoria.android.ui.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.ImageUtils

import com.solnoria.android.R
import com.solnoria.android.ui.market.views.HeaderDiscoverView

import kotlinx.android.synthetic.main.item_discover_market.ivAvatar
import kotlinx.android.synthetic.main.item_discover_market.ivPhoto

class DiscoverAdapter(inflater: LayoutInflater) : BaseAdapter<String, BaseHolder<String>>(inflater) {
    var headerView : HeaderDiscoverView? = null
    val ITEM_HEADER = 1
    override fun getItemViewType(position: Int): Int {
        if(position==0){
            return ITEM_HEADER
        }
        return super.getItemViewType(position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
        if(viewType==ITEM_HEADER){
            // The same headerView instance is wrapped in a new BaseHolder each time, and a null
            // headerView makes this line throw.
            return BaseHolder(headerView!!)
        }
        return  DiscoverHolder(inflater.inflate(R.layout.item_discover_market,parent,false))
    }

    override fun onViewRecycled(holder: BaseHolder<String>) {
        super.onViewRecycled(holder)
        if(holder is DiscoverHolder){
            ImageUtils.clearGlide(holder.itemView.context,holder.ivAvatar)
        }
    }

    class DiscoverHolder(itemView: View) :BaseHolder<String>(itemView){
        override fun bind(data: String, position: Int) {
            super.bind(data, position)
            ImageUtils.loadImage(itemView.context,data,ivAvatar)
            ImageUtils.loadImage(itemView.context,data,ivPhoto)
        }
    }
}
