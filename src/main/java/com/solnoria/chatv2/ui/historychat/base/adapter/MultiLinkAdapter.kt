/*
 * Binds LinkChat items into link preview cards showing title, description, host and image. A tap
 * opens the bound item's link through ChatNavigator.openBrowser, and a long press passes the
 * pressed view to the optional listenerLongClick. Layout depends on the item count in dataSource.
 * With exactly one item, the card fills the width and its image keeps its natural height.
 * Otherwise each card is 200dp wide with a 160dp image, and the first card gets an 8dp start
 * margin.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.ChatNavigator
import kotlinx.android.synthetic.main.layout_item_link_chat_message.view.*

class MultiLinkAdapter(
        inflater: LayoutInflater,
        private val listenerLongClick: ((View) -> Unit)? = null
) :
        BaseAdapter<LinkChat, MultiLinkAdapter.LinkVh>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkVh {
        val view = inflater.inflate(R.layout.layout_item_link_chat_message, parent, false)
        return LinkVh(view)
    }

    inner class LinkVh(itemView: View) : BaseHolder<LinkChat>(itemView) {
        /**
         * lateinit because the listeners are set once in init but must read whatever item the
         * latest bind stored; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var data: LinkChat

        /**
         * Listeners are attached once per holder, not per bind, so they read data at event time
         * instead of capturing one item.
         */
        init {
            itemView.setOnClickListener {
                ChatNavigator.openBrowser(it.context, data.link.value())
            }

            itemView.setOnLongClickListener {
                listenerLongClick?.invoke(it)
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return@setOnLongClickListener true
            }
        }

        override fun bind(data: LinkChat, position: Int) {
            this.data = data

            containerView!!.tvTitle.text = data.title
            containerView!!.tvDes.text = data.description.check(data.title.value())
            containerView!!.tvHost.text = data.host

            val cLayout = containerView!!.clRoot
            val param = cLayout.layoutParams
            // This width rule is re-applied on every bind because holders are recycled between
            // lists of different sizes.
            if (dataSource.size == 1) {
                param.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                param.width = UIUtils.dpToPx(200)
            }

            // The else branch resets the margin to 0 so a recycled holder that once sat at
            // position 0 does not keep the 8dp gap.
            if (position == 0) {
                (param as ViewGroup.MarginLayoutParams).marginStart = UIUtils.dpToPx(8)
            } else {
                (param as ViewGroup.MarginLayoutParams).marginStart = UIUtils.dpToPx(0)
            }

            // Assigning the params back makes the view request a new layout with the changed width
            // and margin.
            cLayout.layoutParams = param

            containerView!!.ivLink.clipToOutline = true
            // One item loads through glideApp at WRAP_CONTENT height; several items load into a
            // fixed 160dp box.
            if (dataSource.size == 1) {
                containerView!!.ivLink.layout(0, 0, 0, 0)
                containerView!!.ivLink.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ImageUtils.glideApp(itemView.context, data.image.value(), true)
                        ?.into(containerView!!.ivLink)
            } else {
                containerView!!.ivLink.layoutParams.height = UIUtils.dpToPx(160)
                ImageUtils.loadImage(itemView.context, data.image.value(), containerView!!.ivLink)

            }
        }
    }
}
