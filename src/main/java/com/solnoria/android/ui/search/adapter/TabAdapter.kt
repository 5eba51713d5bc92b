/*
 * Lists search tabs and keeps one highlighted tab, tracked by lastPosition and mirrored in each
 * Tab's isSelected flag. A tap in TabVh or a call to select moves the highlight by flipping both
 * flags and notifying both rows. Taps send a "bind" payload, so only the styling is redone, while
 * select asks for full rebinds. Only taps report to the Listener.
 */
package com.solnoria.android.ui.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Tab
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class TabAdapter(inflater: LayoutInflater) : BaseAdapter<Tab, TabAdapter.TabVh>(inflater) {

    private var mListener: Listener? = null
    /**
     * Index of the highlighted tab; it starts at 0, so the first row counts as the selected one
     * until another is chosen.
     */
    private var lastPosition: Int = 0

    override fun onBindViewHolder(holder: TabVh, position: Int, payloads: MutableList<Any>) {
        // Any payload, such as the "bind" tag sent on tap, means only the selection changed, so
        // baseBind restyles the row without touching its title.
        if (payloads.isNotEmpty())
            holder.baseBind(dataSource[position])
        else
            super.onBindViewHolder(holder, position)
    }

    fun select(position: Int) {
        // The early return keeps the tab selected: without it the same item would be set true and
        // then false.
        if (position == lastPosition) return
        dataSource[position].isSelected = true
        dataSource[lastPosition].isSelected = false
        // No payload is sent here, so both rows go through the full bind path, and the Listener is
        // not called.
        notifyItemChanged(position)
        notifyItemChanged(lastPosition)
        lastPosition = position
    }

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabVh {
        return TabVh(inflater.inflate(R.layout.layout_item_tab, parent, false))
    }

    interface Listener {
        fun onItemClick(data: Tab, position: Int)
    }

    inner class TabVh(itemView: View) : BaseHolder<Tab>(itemView) {
        init {
            itemView.setOnClickListener {
                // Example: lastPosition 0, tap on row 2. Tab 2 is flagged selected and tab 0 is
                // cleared, both rows are partially rebound, and the listener gets (tab 2, 2).
                // lastPosition then becomes 2. Tapping the current tab does nothing.
                val position = adapterPosition
                if (position != lastPosition) {
                    dataSource[position].isSelected = true
                    dataSource[lastPosition].isSelected = false
                    notifyItemChanged(position, "bind")
                    notifyItemChanged(lastPosition,"bind")
                    mListener?.onItemClick(dataSource[position], position)
                    lastPosition = position
                }
            }
        }

        override fun bind(data: Tab, position: Int) {
            // The full bind sets the title, then applies the same styling as baseBind: a black
            // title with a visible divider, or a gray title with the divider gone.
            containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text = data.value
            if (data.isSelected) {
                containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setTextColor(getColor(R.color.black))
                containerView?.findViewById<View>(
                    R.id.divider
                )!!.visible()
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setTextColor(getColor(R.color.text_color_gray_1))
                containerView?.findViewById<View>(
                    R.id.divider
                )!!.gone()
            }
        }

        // Updates only the selection state, used for partial rebinds with a payload.
        internal fun baseBind(data: Tab) {
            if (data.isSelected) {
                containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setTextColor(getColor(R.color.black))
                containerView?.findViewById<View>(
                    R.id.divider
                )!!.visible()
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setTextColor(getColor(R.color.text_color_gray_1))
                containerView?.findViewById<View>(
                    R.id.divider
                )!!.gone()
            }
        }

    }
}
