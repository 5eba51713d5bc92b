/*
 * Shows related news as cards in a list, each with an image, a combined title-and-description text
 * and a continue link. The title text is built asynchronously: tagged text is rendered first, then
 * mentions and hashtags become clickable spans whose taps go through the holder's onClickSpan.
 * Because that work finishes after bind returns, onViewRecycled cancels both handles so a holder
 * is not written to by the item it showed before.
 */
package com.solnoria.android.ui.main.news.adapter

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsRelated
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.mentions.convertToNewsSpan
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.utils.join

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job

class NewsViewMoreAdapter(inflater: LayoutInflater) : BaseAdapter<NewsRelated, NewsViewMoreAdapter.NewsRelatedVH>(inflater) {

    /**
     * Read only in the holder's init, so a change affects only holders created afterwards; false
     * sets card corners to zero, and nothing restores them.
     */
    var isRadius: Boolean = true

    override fun onViewRecycled(holder: NewsRelatedVH) {
        super.onViewRecycled(holder)
        holder.disposableTitleHtml?.cancel()
        holder.jobTitleSpanMention?.dispose()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsRelatedVH {
        val view = inflater.inflate(R.layout.layout_item_news_view_more, parent, false)
        return NewsRelatedVH(view)
    }

    inner class NewsRelatedVH(itemView: View) : BaseHolder<NewsRelated>(itemView) {
        /**
         * Handles from the two stages of the title pipeline in bind; each bind overwrites them
         * with the new item's handles.
         */
        var disposableTitleHtml: Job? = null
        var jobTitleSpanMention: Disposable? = null
        val onClickSpan = object : OnClickSpan {
            override fun onClick(suggestible: Suggestible) {
                if (suggestible.isHashTag) {
                    Navigator.openSearch(itemView.context, suggestible.suggestiblePrimaryText)
                } else {
                    // Other mentions open PageActivity, passing a type flag chosen by isShopUser
                    // and the mention's id as extras.
                    val type = if (suggestible.isShopUser) 0x01 else 0x02
                    val id = suggestible.suggestibleId
                    itemView.context.startActivity(
                            Intent(itemView.context, PageActivity::class.java).putExtra("post-type", type).putExtra("id", id))
                }
            }
        }

        init {
            if(!isRadius){
                containerView!!.findViewById<CardView>(R.id.cardRoot).radius = 0.toFloat()
            }

            // Without LinkMovementMethod the clickable spans set in bind would not respond to
            // taps.
            containerView!!.findViewById<FontTextView>(R.id.tvTitleNewsRelatedItem).movementMethod = LinkMovementMethod.getInstance()
        }

        override fun bind(data: NewsRelated, position: Int) {
            val context = itemView.context
            ImageUtils.loadImage(context, data.imageUrl.value(), containerView?.findViewById<ImageView>(R.id.imgNewsRelatedItem))
            // Title and description are joined with a space, so "A" and "B" give "A B". The
            // mention conversion starts only after the tagged spannable is ready, and its result
            // replaces the title text.
            disposableTitleHtml = (" ").join(data.title.value(), data.description.value())!!.asyncTextWithTags { spannableHtml ->
                jobTitleSpanMention = spannableHtml.convertToNewsSpan(null, listener = onClickSpan) {
                    containerView!!.findViewById<FontTextView>(R.id.tvTitleNewsRelatedItem).text = it
                }
            }
            containerView!!.findViewById<FontTextView>(R.id.tvViewContinueNewsRelatedItem).setOnClickListener {
                Navigator.openNewsDetail(context, data.id.value())
            }
        }

    }
}
