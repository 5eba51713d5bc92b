/*
 * Renders topics as fixed-width tiles, each with a title and an icon loaded through Glide, and
 * forwards taps to an OnClickItem listener together with the tile's position and topic. The
 * listener is handed to each holder when that holder is created.
 */
package com.solnoria.android.ui.market.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.toPx
import com.bumptech.glide.RequestBuilder
import kotlinx.android.synthetic.main.item_topic_market.*

class TopicMarketAdapter(inflater: LayoutInflater, var onclick : OnClickItem? = null) : BaseAdapter<Topic, BaseHolder<Topic>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Topic> {
        val view = inflater.inflate(R.layout.item_topic_market, parent, false)
        return TopicViewHolder(view, onclick)
    }

    // The new listener reaches only holders created after this call; holders that already exist
    // keep the listener they were built with.
    fun setOnClick(onclick : OnClickItem? = null){
        this.onclick = onclick
    }
    class TopicViewHolder(itemView: View, onclick : OnClickItem? = null) : BaseHolder<Topic>(itemView) {
        /**
         * Set by bind and read by the click listener, so a holder must be bound before it is
         * tapped.
         */
        lateinit var topic : Topic
        init {
            // Width is a quarter of the screen width, using integer division, plus toPx(10): a
            // 1080 px wide screen gives 270 + toPx(10).
            itemView.layoutParams.width = (UIUtils.getScreenWidth(itemView.context)/4 + toPx(10))
            itemView.setOnClickListener { onclick?.onClickItem(adapterPosition, topic) }
        }
        override fun bind(data: Topic, position: Int) {
            topic = data
            tvTitle.asyncText(data.catName)
            // The request may be null, and then ivIcon keeps whatever it showed before.
            val requestCreator: RequestBuilder<Drawable>? = ImageUtils.glideApp(itemView.context, data.catImage.value(), true)
            requestCreator?.into(ivIcon)
        }
    }
    interface OnClickItem{
        fun onClickItem(position : Int, data: Topic)
    }
}
