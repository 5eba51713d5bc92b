/*
 * Shows search-result posts as list rows and routes taps on a row to a page, a detail screen or a
 * friend or follow action. Each holder wires its click listeners once in init, and they read the
 * Post from the data field that bind sets, so they always act on the row's latest item. A status
 * tap changes that Post in place and calls notifyItemChanged with a payload. The payload-aware
 * onBindViewHolder then sends it to baseBind instead of a full rebind. The shared keyword field
 * decides how every row's title text is built.
 */
package com.solnoria.android.ui.search.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Post
import solnoria.com.core_app.mentions.convertToNewsSpan
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity
import com.solnoria.android.ui.main.news.NewsDetailActivity
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.utils.getShortTextTag
import com.solnoria.android.utils.isTagKeyword
import de.hdodenhof.circleimageview.CircleImageView

class PostAdapter(inflater: LayoutInflater) : BaseAdapter<Post, PostAdapter.PostVh>(inflater) {
    /**
     * Read only inside bind, so a new value reaches a row only when that row is next bound.
     */
    var keyword: String = ""

    override fun onBindViewHolder(holder: PostVh, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind; any payload, such as the "payload" string sent by the
        // status listener, only reruns updateStatus and leaves the other views untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only refresh the status icon
            holder.baseBind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostVh {
        return PostVh(
                inflater.inflate(R.layout.layout_item_search_post, parent, false)
        )
    }

    inner class PostVh(view: View) : BaseHolder<Post>(view) {
        lateinit var data: Post

        init {
            containerView.findViewById<ViewGroup>(R.id.clRoot).setTextForViews()
            containerView.findViewById<CircleImageView>(R.id.imgAvatar).setOnClickListener {
                itemView.context.apply {
                    val intent = Intent(this, PageActivity::class.java)
                    intent.putExtra("id", data.userId)
                    // "post-type" is 1 when shopId.value() is above 0 and 2 otherwise; for
                    // example, shopId 7 sends 1 and shopId 0 sends 2.
                    startActivity(intent.putExtra("post-type", if (data.shopId.value() > 0) 1 else 2))
                }
            }
            containerView.findViewById<ConstraintLayout>(R.id.layoutDetail).setOnClickListener {
                // Same shopId rule as the avatar click: above 0 opens NewsDetailActivity,
                // otherwise PersonalNewsDetailActivity, both keyed by the post id.
                val clazz = if (data.shopId.value() > 0) NewsDetailActivity::class.java else PersonalNewsDetailActivity::class.java
                itemView.context.apply {
                    val intent = Intent(itemView.context, clazz)
                    this.startActivity(intent.putExtra("news-item-id", data.id))
                }
            }

            val statusView = containerView.findViewById<ImageView>(R.id.imgStatus)
            statusView.setOnClickListener {
                // Type 0 takes the personal branch and any other type the business branch; each
                // acts only when its status is 0 and the row's context is a SearchActivity.
                if (data.type == 0) {
                    if (data.statusPersonal == 0) {
                        (itemView.context as? SearchActivity)?.let {
                            Solnoria.getInstance().checkLogin(it) {
                                // The status is changed only inside the checkLogin callback, right
                                // before the request and the partial refresh.
                                data.statusPersonal = 2
                                it.addFriend(data.userId.value())
                                this@PostAdapter.notifyItemChanged(adapterPosition, "payload")
                            }
                        }
                    }
                } else {
                    if (data.statusBusiness == 0) {
                        (itemView.context as? SearchActivity)?.let {
                            Solnoria.getInstance().checkLogin(it) {
                                data.statusBusiness = 1
                                it.followShop(data.shopId.value())
                                this@PostAdapter.notifyItemChanged(adapterPosition, "payload")
                            }
                        }
                    }
                }
            }
        }

        override fun bind(data: Post, position: Int) {
            this.data = data
            containerView.findViewById<FontTextView>(R.id.tvName).text = data.userName
            ImageUtils.loadImage(itemView.context, data.avatar.value(), containerView.findViewById(R.id.imgAvatar))
            // In both branches the bold title is followed by the description and set on tvTitle
            // asynchronously. A tag keyword first passes the text through getShortTextTag with
            // that keyword.
            if (keyword.isTagKeyword()) {
                "<b>${data.title}</b> ${data.description}".getShortTextTag(keyword).asyncTextWithTags {
                    it.convertToNewsSpan(null) {
                        containerView.findViewById<FontTextView>(R.id.tvTitle).text = it
                    }
                }
            } else {
                "<b>${data.title}</b> ${data.description}".asyncTextWithTags {
                    it.convertToNewsSpan(null) {
                        containerView.findViewById<FontTextView>(R.id.tvTitle).text = it
                    }
                }
            }

            containerView.findViewById<FontTextView>(R.id.tvViews).text = data.views.toTextThousand()
            // The time is multiplied by 1000 before formatting, so a stored 60 is formatted from
            // 60000.
            containerView.findViewById<FontTextView>(R.id.tvCreateDate).text = (data.time.value() * 1000).toDateString()
            if (data.isSponsored) {
                containerView.findViewById<View>(R.id.tvSponsor).visible()
            } else {
                containerView.findViewById<View>(R.id.tvSponsor).gone()
            }
            ImageUtils.loadImage(itemView.context, data.image.value(), containerView.findViewById(R.id.image))
            // The divider is hidden only on the row at position 0 and shown on every other row.
            if (position == 0) {
                containerView.findViewById<View>(R.id.divider).gone()
            } else {
                containerView.findViewById<View>(R.id.divider).visible()
            }
            updateStatus()
        }

        /**
         * Entry point for payload updates, so a partial refresh never reloads images or text.
         */
        internal fun baseBind() {
            updateStatus()
        }

        // The status icon is always hidden
        private fun updateStatus() {
            containerView.findViewById<View>(R.id.imgStatus).gone()
        }
    }
}
