/*
 * Renders each Post of a search suggestion list as an avatar plus one HTML-styled line, and routes
 * taps to other screens. The holder keeps the last bound post in a field. Its click listeners are
 * set once at creation and read that field when tapped, so a recycled holder opens the post it was
 * last bound to.
 */
package com.solnoria.android.ui.search.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Post
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity
import com.solnoria.android.ui.main.news.NewsDetailActivity
import kotlinx.android.synthetic.main.layout_item_auto_post.*

class PostAutoAdapter(inflater: LayoutInflater) : BaseAdapter<Post, PostAutoAdapter.PostVh>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostVh {
        return PostVh(inflater.inflate(R.layout.layout_item_auto_post, parent, false))
    }

    inner class PostVh(itemView: View) : BaseHolder<Post>(itemView) {
        /**
         * Assigned only in bind. Because it is lateinit, a tap that lands before the first bind
         * would throw instead of opening anything.
         */
        private lateinit var data: Post
        init {
            // Post type: 1 for a shop's post, 2 for a personal post
            imgAvatar.setOnClickListener {
                // The user id is sent either way. A shopId value of zero or less marks the post as
                // personal.
                itemView.context.startActivity(Intent(itemView.context, PageActivity::class.java)
                        .putExtra("id", data.userId)
                        .putExtra("post-type", if (value(data.shopId) <= 0) 2 else 1))
            }
            tvTitle.setOnClickListener {
                // A positive shopId opens the shop news screen, otherwise the personal one. For
                // example, shopId 0 fails the > 0 test and opens PersonalNewsDetailActivity with
                // the post id.
                itemView.context.startActivity(Intent(itemView.context, if (value(data.shopId) > 0) NewsDetailActivity::class.java else PersonalNewsDetailActivity::class.java)
                        .putExtra("news-item-id", data.id))
            }
        }

        override fun bind(data: Post, position: Int) {
            // Must be stored before the views are filled, since both listeners in init depend on
            // it.
            this.data = data
            tvTitle.setHtml("<b>${data.title}</b> ${data.description}")
            ImageUtils.loadImage(itemView.context, value(data.image), imgAvatar)
        }
    }
}
