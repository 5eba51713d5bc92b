/*
 * Shows a list of IncludesItem entries as avatar rows. onCreateViewHolder inflates
 * item_user_commented for every row and wraps it in a CommentedHolder, and CommentedHolder.bind
 * loads each entry's user avatar into ivAvatar through ImageUtils.
 */
package com.solnoria.android.ui.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.comment.IncludesItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_user_commented.*

class UserCommentedAdapter(inflater: LayoutInflater) :
    BaseAdapter<IncludesItem, BaseHolder<IncludesItem>>(inflater) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<IncludesItem> {
        val view = inflater.inflate(R.layout.item_user_commented, parent, false)
        // Every view type gets the same holder class, so viewType is ignored.
        return CommentedHolder(view)
    }

    class CommentedHolder(itemView: View) : BaseHolder<IncludesItem>(itemView) {
        override fun bind(data: IncludesItem, position: Int) {
            // The base bind runs before the image load, so whatever BaseHolder does with the data
            // and position still happens.
            super.bind(data, position)
            // A null user or avatar still reaches loadImage, as the result of value() on a null.
            ImageUtils.loadImage(
                itemView.context,
                data.user?.avatar.value(),
                ivAvatar
            )
        }
    }
}
