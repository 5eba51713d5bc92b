/*
 * Lists the viewers of a story. Each row shows the author's round avatar and name, plus a liked
 * marker that appears only when the viewer's reaction passes isNotNullAndEmpty. Tapping a row
 * opens the author's page through Navigator. The holder stores the last bound item in a lateinit
 * field, and the click listener registered once in init reads that field.
 */
package com.solnoria.android.ui.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.story.ViewerStory
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.layout_item_viewer_story.*

class ViewerAdapter(inflater: LayoutInflater) : BaseAdapter<ViewerStory, ViewerAdapter.ViewerVh>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewerVh {
        val view = inflater.inflate(R.layout.layout_item_viewer_story, parent, false)
        return ViewerVh(view)
    }

    class ViewerVh(itemView: View) : BaseHolder<ViewerStory>(itemView) {
        /**
         * bind must assign this before the row can be clicked, because reading an unassigned
         * lateinit property throws.
         */
        private lateinit var data: ViewerStory

        init {
            itemView.setOnClickListener {
                // Rows without an author ignore taps.
                if (data.author != null) {
                    // The page type passed is 1 when the author is a shop and 2 otherwise.
                    Navigator.openPage(itemView.context, data.author!!.id, if (data.author!!.isShop) 1 else 2)
                }
            }
        }

        override fun bind(data: ViewerStory, position: Int) {
            this.data = data
            ImageUtils.loadCircleImage(itemView.context, data.author?.avatar.value(), imgAvt)
            tvName.asyncText(data.author?.name)
            // The marker is recomputed on every bind, so a recycled row never keeps an earlier
            // viewer's liked state.
            imgLiked.setVisibility(data.reaction.isNotNullAndEmpty())
        }
    }
}
