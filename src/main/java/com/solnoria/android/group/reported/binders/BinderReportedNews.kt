/*
 * Renders one reported NewsItem per list row with a title, a thumbnail and Keep and Delete buttons
 * whose clicks go to Listener. init builds one Glide request with centre crop and 5 dp rounded
 * corners, and every row reuses it. createViewHolder wires the buttons once per holder, and
 * bindViewHolder fills the text and image each time a row is bound.
 */
package com.solnoria.android.group.reported.binders

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.group.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class BinderReportedNews(var context: Context, var listener: Listener? = null) : ItemBinder<NewsItem, ItemViewHolder<NewsItem>>() {
    var glideRequest: GlideRequests? = null
    var mFullRequest: RequestBuilder<*>? = null

    interface Listener {
        fun onDeleteClick(content: NewsItem)
        fun onKeepClick(content: NewsItem)
    }

    /**
     * The transformation and request are built once per binder, so bindViewHolder only changes the
     * URL it loads.
     */
    init {
        val multiTransformationImage = MultiTransformation(
            CenterCrop(), RoundedCornersTransformation(
                UIUtils.dpToPx(5), 0
            )
        )

        glideRequest = ImageUtils.glideRequestBuilder(context)
        mFullRequest = glideRequest?.configGlide(true)?.apply(RequestOptions.bitmapTransform(multiTransformationImage))
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<NewsItem> {
        val holder = ItemViewHolder<NewsItem>(inflate(parent, R.layout.item_group_reported_content))
        // The click reads holder.item when it fires instead of capturing an item now, so a
        // recycled holder reports the item it currently shows.
        holder.containerView!!.findViewById<FontTextView>(R.id.btnKeep).setOnClickListener {
            listener?.onKeepClick(holder.item!!)
        }
        holder.containerView!!.findViewById<FontTextView>(R.id.btnDelete).setOnClickListener {
            listener?.onDeleteClick(holder.item!!)
        }
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is NewsItem
    }

    override fun bindViewHolder(holder: ItemViewHolder<NewsItem>?, item: NewsItem?) {
        if (holder != null && item != null) {
            // The title falls back to the description, then to an empty string. Because every
            // branch sets the text, a recycled row never shows an earlier item's text.
            if (item.title.isNotNullAndEmpty()) {
                holder.containerView!!.findViewById<FontTextView>(R.id.tvTitle).text = item.title
            } else if (item.description.isNotNullAndEmpty()) {
                holder.containerView!!.findViewById<FontTextView>(R.id.tvTitle).text = item.description
            } else {
                holder.containerView.findViewById<FontTextView>(R.id.tvTitle).text = ""
            }

            // Only the first image's pathFull is loaded, and a null or empty images list passes
            // null to load.
            mFullRequest?.load(item.images?.firstOrNull()?.pathFull)?.let {
                it.into(holder.containerView!!.findViewById<ImageView>(R.id.ivImage))
            }
        }
    }
}
