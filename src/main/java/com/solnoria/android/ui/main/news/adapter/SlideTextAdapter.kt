/*
 * Lists plain strings, one layout_item_slide_text row per string, through the shared BaseAdapter.
 */
package com.solnoria.android.ui.main.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R

class SlideTextAdapter(inflater: LayoutInflater) : BaseAdapter<String, SlideTextAdapter.TextVH>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextVH {
        val view = inflater.inflate(R.layout.layout_item_slide_text, parent, false)
        return TextVH(view)
    }

    inner class TextVH(itemView: View) : BaseHolder<String>(itemView) {
        /**
         * Writes the string into the row's text view unchanged. containerView must not be null, or
         * the !! throws.
         */
        override fun bind(data: String, position: Int) {
            containerView!!.findViewById<FontTextView>(R.id.tvContentSlideItem).text = data
        }
    }
}
