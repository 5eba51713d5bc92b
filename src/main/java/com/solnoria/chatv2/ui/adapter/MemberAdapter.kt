/*
 * Shows SimpleUser members as rows with avatar and full name, and opens a page for the user when a
 * row is tapped. Each MemberVh sets its click listener once, when it is created, and keeps the
 * item it last bound, so a recycled row acts on the user it currently shows.
 */
package com.solnoria.chatv2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R

class MemberAdapter(inflater: LayoutInflater): BaseAdapter<SimpleUser, MemberAdapter.MemberVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberVh {
        val view = inflater.inflate(R.layout.layout_item_member, parent, false)
        return MemberVh(view)
    }

    class MemberVh(itemView: View): BaseHolder<SimpleUser>(itemView){

        private lateinit var data: SimpleUser

        init {
            itemView.setOnClickListener {
                // The first argument is 1 only when isShop equals 1 and 2 for any other value, and
                // userId is passed as an Int; data is lateinit, so it must have been bound before
                // a tap.
                BaseApplication.getInstance().openPage(itemView.context, if (data.isShop == 1) 1 else 2,
                    data.userId.value().toInt())

            }
        }

        /**
         * Stores the item for the click listener first, then fills the avatar and name views; the
         * !! throws if the layout has no tvName view.
         */
        override fun bind(data: SimpleUser, position: Int) {
            this.data = data
            ImageUtils.loadImage(itemView.context, data.avatar.value(), containerView?.findViewById(R.id.ivAvatar))
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = data.fullName
        }
    }
}
