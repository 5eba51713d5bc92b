/*
 * Shows icons loaded from their URLs and draws a pink rounded outline behind the selected one.
 * lastPosition holds the selected index, or -1 for none, and is shared by tap handling, selectItem
 * and setData. Each selection change flips isSelected on the new and old items and notifies both
 * with a payload, so only their backgrounds are redrawn.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class IconAdapter : RecyclerView.Adapter<IconAdapter.IconVH>() {
    private var listData: MutableList<Icon> = mutableListOf()
    /**
     * One drawable is built up front and set as the background of whichever row is marked
     * selected.
     */
    private val selectedDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = R.dimen._6dp.getDimen()
        setStroke(R.dimen._3dp.getDimen().toInt(), R.color.pink.getColor())
    }
    private var lastPosition = RecyclerView.NO_POSITION
    override fun getItemCount(): Int {
        return listData.size
    }

    inner class IconVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_icon, parent, false)
        val vh = IconVH(view)
        vh.itemView.setOnClickListener {
            // The index is read at click time so it matches the current data. Example: with
            // lastPosition 1, tapping row 3 marks item 3, clears item 1 and stores 3. Tapping row
            // 3 again then changes nothing.
            val position = vh.adapterPosition
            if (position != lastPosition) {
                listData[position].isSelected = true
                notifyItemChanged(position, "payload")
                if (lastPosition != -1) {
                    listData[lastPosition].isSelected = false
                    notifyItemChanged(lastPosition, "payload")
                }
                lastPosition = position
            }
        }
        return vh
    }

    override fun onBindViewHolder(holder: IconVH, position: Int) {
        val context: Context = holder.itemView.context
        ImageUtils.loadImage(context, listData[position].iconUrl.value(), holder.icon)
        holder.itemView.background = if (listData[position].isSelected) selectedDrawable else null
    }

    /**
     * A non-empty payload comes from a selection notification, so only the background is refreshed
     * and the image is not loaded again. Otherwise the full bind runs.
     */
    override fun onBindViewHolder(holder: IconVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.itemView.background = if (listData[position].isSelected) selectedDrawable else null
        } else {
            onBindViewHolder(holder, position)
        }
    }

    fun setData(list: List<Icon>) {
        listData.clear()
        listData.addAll(list)
        // indexOfFirst gives -1 when no item is flagged, which is the same "nothing selected"
        // value used by the tap handler and selectItem. If several items are flagged, only the
        // first is tracked.
        lastPosition = listData.indexOfFirst { it.isSelected }
        notifyDataSetChanged()
    }

    fun lastPosition(): Int {
        return lastPosition
    }

    fun getItem(position: Int): Icon {
        return listData[position]
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Unlike a tap, this marks and notifies the row even when it is already selected. The previous
     * row is cleared only when it differs, so selectItem(2) with lastPosition 2 just refreshes row
     * 2.
     */
    fun selectItem(position: Int) {
        listData[position].isSelected = true
        notifyItemChanged(position, "payload")
        if (lastPosition != -1 && lastPosition != position) {
            listData[lastPosition].isSelected = false
            notifyItemChanged(lastPosition, "payload")
        }
        lastPosition = position
    }
}
