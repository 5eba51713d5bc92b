/*
 * Lists category topics with an image, a name and an arrow, and reports the tapped Topic to one
 * optional Listener. The click handler is attached when the holder is created, and it uses the
 * position that arrives through the view type.
 */
package com.solnoria.android.ui.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_category_all.*

class CategoryAllAdapter(inflater: LayoutInflater) : BaseAdapter<Topic, CategoryAllAdapter.CateVH>(inflater) {
    private var mListener: Listener? = null
    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    // Each row gets its own view type equal to its position. As a result, the second argument to
    // onCreateViewHolder is the row's position, and the click handler below depends on that.
    override fun getItemViewType(position: Int): Int {
        return  position
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CateVH {
        val view = inflater.inflate(R.layout.layout_item_category_all, parent, false)
        val vh =  CateVH(view)
        // getItem is called at click time, so the handler reports the topic currently at that
        // position. Clicks before setListener are dropped.
        vh.itemView.setOnClickListener {
            mListener?.onItemClick(getItem(position))
        }
        return vh
    }

    inner class CateVH(itemView: View) : BaseHolder<Topic>(itemView) {
        override fun bind(data: Topic, position: Int) {

            ImageUtils.loadImage(itemView.context, data.catImage.value(), image)
            tvName.text = data.catName
            // The arrow is hidden only when the topic has no level and no children. For example, a
            // null catLevel with hasChildren true still shows the arrow.
            if (data.catLevel == null && !data.hasChildren) {
                iconArrow.gone()
            } else iconArrow.visible()
        }
    }
    interface Listener {
        fun onItemClick(data: Topic)
    }
}
