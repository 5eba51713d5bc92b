/*
 * Feeds a ViewPager2 with one full-size ImageView per landing page. A tap on an image is reported
 * to the listener with the tapped item and its adapter position.
 */
package com.solnoria.android.ui.detai_business.tab_marketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.landing_page.ItemLandingPage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

class ImageSlideMarketingAdapter(inflater: LayoutInflater) : BaseAdapter<ItemLandingPage, ImageSlideMarketingAdapter.ImageVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        val view = ImageView(parent.context)
        // ViewPager2 requires its pages to fill the pager, hence MATCH_PARENT in both directions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The listener is copied into the holder here, so setListener has to be called before any
        // holder is created. Later calls reach only holders created after them.
        return ImageVh(view, mListener)
    }

    private var mListener: BaseListener.ItemClick<ItemLandingPage>? = null

    fun setListener(listener: BaseListener.ItemClick<ItemLandingPage>?) {
        this.mListener = listener
    }

    class ImageVh(itemView: View, listener: BaseListener.ItemClick<ItemLandingPage>? = null) : BaseHolder<ItemLandingPage>(itemView) {

        private lateinit var data: ItemLandingPage

        init {
            itemView.setOnClickListener { listener?.onItemClick(data, adapterPosition) }
        }

        override fun bind(data: ItemLandingPage, position: Int) {
            this.data = data
            // This cast holds because onCreateViewHolder builds every item view as an ImageView.
            ImageUtils.loadImage(itemView.context, data.image.value(), itemView as ImageView)
        }
    }
}
