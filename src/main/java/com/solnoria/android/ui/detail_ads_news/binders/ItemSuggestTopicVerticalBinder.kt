/*
 * Binds a Topic to a vertical card that shows its name and a background image, and reports clicks
 * on the card. Image loads go through a Glide request that is created lazily and shared by every
 * holder of this binder. Each load is cleared from the photo view when the holder is unbound.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder

class ItemSuggestTopicVerticalBinder(context: Context, var itemClickListener: ItemViewHolder.OnItemClickListener<Topic>? = null) : ItemBinder<Topic, ItemSuggestTopicVerticalBinder.SuggestTopicVerticalHolder>() {

    // Const request image.
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }
    /**
     * Null when glideRequest is null; holders then set only the name and load no image.
     */
    val mFullRequest by lazy { glideRequest?.let { it.configGlideLink(true) } }
    /**
     * Starts true, so every Topic matches until setBindData(false) is called.
     */
    private var isBindData: Boolean = true

    fun setBindData(isBindData: Boolean) {
        this.isBindData = isBindData
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Topic && isBindData
    }


    override fun createViewHolder(parent: ViewGroup): SuggestTopicVerticalHolder {
        val view = inflate(parent, R.layout.item_suggest_topic_vertical_layout)
        return SuggestTopicVerticalHolder(view, itemClickListener)
    }

    override fun bindViewHolder(holder: SuggestTopicVerticalHolder?, item: Topic?) {
        // A null topic leaves the holder as it was.
        item ?: return
        holder?.bind(builder = mFullRequest)


    }

    override fun unbind(topicHolder: SuggestTopicVerticalHolder?) {
        // The base unbind runs before the photo view's Glide request is cleared, so a pending load
        // cannot land on a reused view.
        super.unbind(topicHolder)
        topicHolder ?: return
        topicHolder.containerView?.findViewById<View>(R.id.ivPhoto)?.let {
            glideRequest?.clear(it)
        }
    }

    /**
     * The getter is exposed to Java as getHolderClickListener.
     */
    class SuggestTopicVerticalHolder(itemView: View, @get:JvmName("getHolderClickListener") val itemClickListener: ItemViewHolder.OnItemClickListener<Topic>? = null) : ItemViewHolder<Topic>(itemView) {

        init {
            setUpEvent()
        }

        private fun setUpEvent() {
            // Registered once per holder; item is read at click time.
            itemView.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }

        fun bind(builder: RequestBuilder<Drawable>?) {
            // Bind Topic.
            containerView!!.findViewById<FontTextView>(R.id.tvName).text = item.catName
            if (builder != null) {
                // A catID of -1 loads a bundled drawable; any other id loads the topic's
                // background URL, passed through value().
                val link = if(item.catID==-1)R.drawable.bg_all_topics_ads_news else item.fullUrlBackground.value()
                builder.load(link).into(containerView!!.findViewById<ImageView>(R.id.ivPhoto))
            }
        }
    }

}
