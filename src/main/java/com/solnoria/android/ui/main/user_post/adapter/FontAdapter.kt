/*
 * Shows a list of fonts. Each row prints the font's name in a name label and in a sample label
 * drawn with the font's own typeface, and a tapped row's font is passed to a registered Listener.
 * Because getItemViewType returns the position, onCreateViewHolder receives that position and uses
 * it to look up the font when the row is tapped.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Font
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class FontAdapter(inflater: LayoutInflater) :
    BaseAdapter<Font, FontAdapter.FontVH>(inflater) {
    private var mListener: Listener? = null

    inner class FontVH(itemView: View) : BaseHolder<Font>(itemView) {
        override fun bind(data: Font, position: Int) {
            containerView!!.findViewById<FontTextView>(R.id.tvTextFont).text = data.name
            containerView!!.findViewById<FontTextView>(R.id.tvNameFont).text = data.name
            containerView!!.findViewById<FontTextView>(R.id.tvTextFont).typeface = data.typeFace
        }
    }

    // The view type is the item position (see getItemViewType)
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FontVH {
        val view = inflater.inflate(R.layout.layout_item_font_editor, parent, false)
        val vh = FontVH(view)
        vh.itemView.setOnClickListener {
            // The position is fixed when the holder is created. Since each position is its own
            // view type, RecyclerView only reuses this holder for that same position. With no
            // listener set, the tap is ignored.
            mListener?.onItemClick(getItem(position))
        }
        return vh
    }

    interface Listener {
        fun onItemClick(font: Font)
    }

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
