/*
 * Shows related news items as rows, each with an image, the author's avatar and name, and a title
 * built from the title and description. Text parsing runs asynchronously, and the result is then
 * turned into clickable mention spans before it reaches the title view. Each holder keeps handles
 * to both async steps so recycling can stop them. Taps lead to the news detail, the owner's page,
 * a search or a user page. Dark colours are applied once, when each holder is created, from the
 * adapter's isDarkMode.
 */
package com.solnoria.android.ui.main.news.adapter

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsRelated
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.mentions.convertToNewsSpan
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.utils.join
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_item_news_related.*
import kotlinx.coroutines.Job

class NewsRelatedAdapter(
    inflater: LayoutInflater,
    val isDarkMode: Boolean = false
) : BaseAdapter<NewsRelated, NewsRelatedAdapter.NewsRelatedVH>(inflater) {
    var isRadius = true
    /**
     * Stops the holder's pending title work before the view is reused, so a title computed for an
     * earlier item cannot land in the recycled row.
     */
    override fun onViewRecycled(holder: NewsRelatedVH) {
        super.onViewRecycled(holder)
        holder.disposableTitleHtml?.cancel()
        holder.jobTitleSpanMention?.dispose()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsRelatedVH {
        val view = inflater.inflate(R.layout.layout_item_news_related, parent, false)
        return NewsRelatedVH(view, isDarkMode)
    }

    inner class NewsRelatedVH(itemView: View, val isHome: Boolean) : BaseHolder<NewsRelated>(itemView) {
        /**
         * Both fields are reassigned on every bind: the first holds the tag parsing and the second
         * holds the span conversion started inside it.
         */
        var disposableTitleHtml: Job? = null
        var jobTitleSpanMention: Disposable? = null
        private val onClickSpan: OnClickSpan
        override fun bind(data: NewsRelated, position: Int) {
            ImageUtils.loadImage(itemView.context, data.imageUrl.value(), imgNewsRelatedItem)
            ImageUtils.loadImage(itemView.context, data.owner?.avatar.value(), imgAuthor)
            // The finished text is written to the title only in the last callback, after parsing
            // and span conversion. Spans are built without hashtag processing, and mention taps go
            // to onClickSpan.
            disposableTitleHtml = (" ").join(data.title.value(), data.description.value())!!.asyncTextWithTags {

                jobTitleSpanMention = it.convertToNewsSpan(null, listener = onClickSpan,
                    processHashTag = false
                ) { it1 ->
                    tvTitleNewsRelatedItem.text = it1
                }
            }
            tvAuthor.text = data.owner?.name.value()
            // The author name and avatar both open the owner's page, while the whole row and the
            // title both open the news detail by id.
            tvAuthor.setOnClickListener { Navigator.openPage(itemView.context, data.owner) }
            imgAuthor.setOnClickListener { Navigator.openPage(itemView.context, data.owner) }
            itemView.setOnClickListener {
                Navigator.openNewsDetail(itemView.context, data.id.value())
            }
            tvTitleNewsRelatedItem.setOnClickListener {
                Navigator.openNewsDetail(itemView.context, data.id.value())
            }
        }

        /**
         * Runs once per holder, not once per bind, so the colours and the span listener stay the
         * same for every item this view shows.
         */
        init {
            changeToDarkMode()
            // Without a link movement method, the clickable spans in the title would not receive
            // taps.
            tvTitleNewsRelatedItem.movementMethod = LinkMovementMethod.getInstance()
            onClickSpan = object : OnClickSpan {
                override fun onClick(suggestible: Suggestible) {
                    if (suggestible.isHashTag) {
                        Navigator.openSearch(itemView.context, suggestible.suggestiblePrimaryText)
                    } else {
                        // Shop users are sent as post-type 1 and everyone else as 2, along with
                        // the suggestible id, in the extras that PageActivity is started with.
                        val type = if (suggestible.isShopUser) 1 else 2
                        val id = suggestible.suggestibleId
                        itemView.context.startActivity(
                            Intent(itemView.context, PageActivity::class.java)
                                .putExtra("post-type", type)
                                .putExtra("id", id)
                        )
                    }
                }
            }
        }

        private fun changeToDarkMode() {
            // In light mode nothing is changed, so the layout's own colours stay.
            if (isDarkMode) {
                tvTitleNewsRelatedItem?.setTextColor(android.graphics.Color.WHITE)
                tvAuthor?.setTextColor(android.graphics.Color.WHITE)
                imgNewsRelatedItem.borderColor =
                    android.graphics.Color.BLACK
                line.setBackgroundColor(
                    itemView.context.getColor(
                        R.color.text_color_gray_5
                    )
                )
            }
        }
    }
}
