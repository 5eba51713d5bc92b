/*
 * Shows news items as a single-choice list, each row with a thumbnail, a title and a radio button.
 * The chosen item is kept by its id in idChecked, and lastPosition holds the adapter position of
 * the row last clicked. A click updates both and asks for partial rebinds with the "pay" payload;
 * baseBind answers those by resetting only the radio button, while full binds go through bind.
 */
package com.solnoria.android.ui.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class AttachNewsAdapter(inflater: LayoutInflater) : BaseAdapter<NewsItem, AttachNewsAdapter.AttachVh>(inflater) {
    /**
     * Id of the chosen item. Outside code can read it, but only a row click sets it, and every row
     * decides its checked state by comparing its item id against it.
     */
    var idChecked = 0
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachVh {
        return AttachVh(inflater.inflate(R.layout.layout_item_attach_news, parent, false))
    }

    /**
     * Starts at -1 before any click.
     */
    private var lastPosition = -1

    inner class AttachVh(itemView: View) : BaseHolder<NewsItem>(itemView) {
        private lateinit var data: NewsItem

        init {
            containerView?.findViewById<RadioButton>(R.id.rbCheck)!!.setOnClickListener {
                val position = adapterPosition
                // Clicking the row that is already chosen does nothing, so the choice cannot be
                // cleared this way.
                if (lastPosition != position) {
                    idChecked = data.id
                    // Both the new and the previous row are refreshed so the old radio button
                    // turns off. The payload routes them to baseBind instead of a full rebind.
                    notifyItemChanged(position, "pay")
                    notifyItemChanged(lastPosition, "pay")
                    lastPosition = position
                }
            }
        }

        override fun bind(data: NewsItem, position: Int) {
            this.data = data
            // Image fallback order is the first image's full path, then the video path, then the
            // first custom link's image, else the no_image drawable.
            if (data.images.isNotNullAndEmpty()) {
                ImageUtils.loadImage(itemView.context, data.images?.first()?.pathFull.value(), containerView?.findViewById(R.id.image))
            } else if (data.video != null) {
                ImageUtils.loadImage(itemView.context, data.video?.path.value(), containerView?.findViewById(R.id.image))
            } else if (data.customLinks.isNotNullAndEmpty()) {
                ImageUtils.loadImage(itemView.context, data.customLinks?.first()?.pathImage.value(), containerView?.findViewById(R.id.image))
            } else {
                ImageUtils.loadImage(itemView.context, R.drawable.no_image, containerView?.findViewById(R.id.image))
            }
            when {
                // The title is tried first, then the detail, each converted from HTML
                // asynchronously. With neither, the no_title string is shown.
                data.title.isNotNullAndEmpty() -> data.title?.asyncHtml {
                    containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(it)
                }
                data.detail.isNotNullAndEmpty() -> data.detail?.asyncHtml {
                    containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(it)
                }
                else -> containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(getString(R.string.no_title))
            }
            containerView?.findViewById<RadioButton>(R.id.rbCheck)!!.isChecked = data.id == idChecked
            // The divider line is hidden only on the first row.
            containerView?.findViewById<View>(R.id.line)!!.setVisibility(position != 0)
        }

        /**
         * This rebind only touches the radio button and leaves the image and title as they were.
         */
        override fun baseBind(data: NewsItem, position: Int, payload: MutableList<Any>?) {
            containerView?.findViewById<RadioButton>(R.id.rbCheck)!!.isChecked = data.id == idChecked
        }
    }
}
