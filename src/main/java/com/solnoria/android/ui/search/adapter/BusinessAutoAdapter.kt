/*
 * Renders autocomplete rows of businesses with a name, a category and an avatar, without the
 * follow and sponsor parts of the full result row. With searchType 2, a tap does not navigate.
 * Instead it writes the owner's user id, name and image onto the hosting
 * ElasticSearchChatActivity, which it finds by scanning the context. If the host is any other
 * activity, the tap does nothing. Any other searchType opens PageActivity for that user id.
 */
package com.solnoria.android.ui.search.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Business
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.chatoptimize.ElasticSearchChatActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.utils.ContextUtils
import java.io.Serializable

class BusinessAutoAdapter(inflater: LayoutInflater, var searchType: Int = 1) : BaseAdapter<Business, BusinessAutoAdapter.BusinessVh>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessVh {
        val view = inflater.inflate(R.layout.layout_item_auto_business, parent, false)
        return BusinessVh(view)
    }

    inner class BusinessVh(itemView: View) : BaseHolder<Business>(itemView) {
        /**
         * Stored by bind, so the click listener set once in init acts on the row currently shown.
         */
        private lateinit var data: Business

        init {
            itemView.setOnClickListener {
                if (searchType == 2) {
                    val userID = data.userId.value()
                    val nameGroup = data.name
                    val elasticSearchChatActivity = ContextUtils.scanForActivity(itemView.context) as? ElasticSearchChatActivity
                    elasticSearchChatActivity?.let {
                        // Only these three fields are set here, and this adapter opens no chat
                        // itself.
                        it.userIDChat = userID.toLong()
                        it.nameGroup = nameGroup
                        it.avatar = data.image.value()
                    }
                } else {
                    itemView.context.startActivity(Intent(itemView.context, PageActivity::class.java).putExtra("post-type", 1).putExtra("id", data.userId as Serializable?))
                }
            }
        }

        override fun bind(data: Business, position: Int) {
            this.data = data
            containerView!!.findViewById<FontTextView>(R.id.tvName).text = data.name
            containerView!!.findViewById<FontTextView>(R.id.tvCategory).text = data.categoryName
            ImageUtils.loadImage(itemView.context, data.image.value(), containerView?.findViewById(R.id.imgAvatar))
        }
    }

}
