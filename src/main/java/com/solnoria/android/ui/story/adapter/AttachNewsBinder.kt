/*
 * Binds an attached news story into a row of a multi-view list. canBindData claims AttachNewsStory
 * items, createViewHolder inflates the row, and bindViewHolder hands the item to NewsVh.bind. The
 * holder's click listeners are set once in init and read the holder's current item when clicked,
 * so they follow recycling without being reset. bind fills the author, the image and a text block
 * built from the title and description. Tagged users and hashtags in that text become clickable
 * spans, and their clicks go through onClickSpan.
 */
package com.solnoria.android.ui.story.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.data.model.story.AttachNewsStory
import solnoria.com.core_app.mentions.convertToNewsSpan
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity

class AttachNewsBinder : ItemBinder<AttachNewsStory, AttachNewsBinder.NewsVh>() {
    override fun bindViewHolder(holder: NewsVh?, item: AttachNewsStory?) {
        super.bindViewHolder(holder, item)
        // The holder is bound only when both holder and item are present; otherwise only the super
        // call runs.
        if (item != null && holder != null) {
            holder.bind(item)
        }
    }

    override fun createViewHolder(parent: ViewGroup): NewsVh {
        return NewsVh(inflate(parent, R.layout.layout_attach_news_story))
    }

    override fun canBindData(item: Any): Boolean {
        return item is AttachNewsStory
    }

    class NewsVh(itemView: View) : ItemViewHolder<AttachNewsStory>(itemView) {
        /**
         * Built once per holder in init and passed to every span conversion in bind.
         */
        lateinit var onClickSpan: OnClickSpan

        init {
            containerView?.findViewById<LinearLayout>(R.id.llOwner)!!.setOnClickListener {
                // Does nothing when the current item or its author is null.
                item?.author?.let {
                    // 1 opens a shop page, 2 a personal page
                    Navigator.openPage(itemView.context, it.id, if (it.isShop) 1 else 2)
                }
            }
            containerView?.findViewById<ReadMoreTextView>(R.id.tvContent)!!.typeReadMore = ReadMoreTextView.TypeReadMore.READ_MORE
            containerView?.findViewById<ReadMoreTextView>(R.id.tvContent)!!.setOnClickListener {
                // Shop authors open the news detail screen. Any other author, including a missing
                // one, opens the personal news detail.
                if (item?.author?.isShop == true)
                    Navigator.openNewsDetail(itemView.context, item?.id.value())
                else
                    Navigator.openPersonalNewsDetail(itemView.context, item?.id.value())
            }
            onClickSpan = object : OnClickSpan {
                override fun onClick(suggestible: Suggestible) {
                    suggestible.let {
                        if (itemView != null) {
                            // A hashtag opens search with the tag text. Any other mention opens
                            // PageActivity with "post-type" set to 1 for shop users or 2
                            // otherwise, plus the mentioned id.
                            if (it.isHashTag) {
                                Navigator.openSearch(itemView.context, it.suggestiblePrimaryText)
                            } else {
                                itemView.context.startActivity(Intent(itemView.context, PageActivity::class.java).apply {
                                    putExtra("post-type", if (it.isShopUser) 1 else 2)
                                    putExtra("id", it.suggestibleId)
                                })
                            }
                        }
                    }
                }
            }
        }

        fun bind(data: AttachNewsStory) {
            ImageUtils.loadImage(itemView.context, data.author?.avatar.value(), containerView?.findViewById(R.id.imgAvt))
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = data.author?.name.value()
            // Image priority: image, then video thumbnail. With neither, the view is cleared.
            if (data.image.isNotNullAndEmpty()) {
                ImageUtils.loadImage(itemView.context, data.image.value(), containerView?.findViewById(R.id.image))
            } else if (data.video != null) {
                ImageUtils.loadImage(itemView.context, data.video?.thumbnail.value(), containerView?.findViewById(R.id.image))
            } else {
                ImageUtils.clearGlide(itemView.context, containerView?.findViewById<ImageView>(R.id.image))
            }
            // The title is wrapped in bold and followed by the description, and either one alone
            // is enough to build the text.
            if (data.title.isNotNullAndEmpty() || data.description.isNotNullAndEmpty()) {
                "<b>${data.title.value()}</b> ${data.description.value()}".asyncTextWithTags {
                    it.convertToNewsSpan(data.taggedUsers, getColor(R.color.black), onClickSpan) {
                        // The conversion finishes asynchronously. If the holder was rebound to
                        // another story in the meantime, the result is dropped so the old text
                        // does not overwrite the new row.
                        if (item === data) {
                            containerView?.findViewById<ReadMoreTextView>(R.id.tvContent)!!.setText(it)
                        }
                    }
                }
            } else {
                // Cleared so that a recycled row does not keep a previous story's text.
                containerView?.findViewById<ReadMoreTextView>(R.id.tvContent)!!.setText("")
            }
        }
    }
}
