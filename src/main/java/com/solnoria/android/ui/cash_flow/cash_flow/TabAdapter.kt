/*
 * Shows the four cash-flow tab labels as a single-selection list and reports user taps to a
 * Listener. The labels go into one ListSection at construction, and the first one is selected.
 * Binder styles each row from its selection state: accent text with a 2dp accent stroke when
 * selected, gray text with no stroke otherwise. setSelectedPosition lets the host move the
 * highlight when the page changes elsewhere.
 */
package com.solnoria.android.ui.cash_flow.cash_flow

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R
import com.google.android.material.card.MaterialCardView

class TabAdapter(val context : Context, private val listener: Listener) : MultiViewAdapter() {

    /**
     * The label index here equals the page index in the host's pager, so the order must stay
     * aligned with the fragment list.
     */
    val section = ListSection<String>().apply {
        selectionMode = Mode.SINGLE
        add(getStringFromAPI(R.string.cash_flow_management_2))
        add(getStringFromAPI(R.string.cash_flow_management_14))
        add(getStringFromAPI(R.string.cash_flow_management_22))
        add(getStringFromAPI(R.string.cash_flow_management_36))
    }

    init {
        registerItemBinders(Binder())
        addSection(section)
        setSelectedPosition(0)
    }

    fun setSelectedPosition(position: Int) {
        // Clearing first guarantees that exactly one row is selected after the toggle, even if
        // another row was selected before.
        section.clearSelections()
        section.toggleCurrentSelection(position)
    }

    inner class Binder : ItemBinder<String, ViewHolder>() {
        override fun canBindData(item: Any?): Boolean {
            return item is String
        }

        override fun createViewHolder(parent: ViewGroup): ViewHolder {
            return ViewHolder(inflate(parent, R.layout.item_tab_cash_flow))
        }

        override fun bindViewHolder(holder: ViewHolder, item: String) {
            super.bindViewHolder(holder, item)
            // The !! throws if the inflated layout lacks tvTitle.
            holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text = item

            if(holder.isItemSelected()) {
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.accent))
                holder.containerView?.findViewById<MaterialCardView>(R.id.cardView)!!.strokeWidth = UIUtils.dpToPx(2)
                holder.containerView?.findViewById<MaterialCardView>(R.id.cardView)!!.setStrokeColor(ContextCompat.getColor(holder.itemView.context, R.color.accent))
            } else {
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray_23))
                holder.containerView?.findViewById<MaterialCardView>(R.id.cardView)!!.strokeWidth = 0
                // The stroke width is already 0, so the white color only matters if the width is
                // raised again.
                holder.containerView?.findViewById<MaterialCardView>(R.id.cardView)!!.setStrokeColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            }
        }
    }

    inner class ViewHolder(view: View) : ItemViewHolder<String>(view) {
        init {
            itemView.setOnClickListener {
                // Taps on the selected row are ignored, so that in SINGLE mode a second tap cannot
                // deselect it or re-notify the listener.
                if (!isItemSelected()) {
                    toggleItemSelection()
                    listener.onItemSelected(adapterPosition)
                }
            }
        }
    }

    interface Listener {
        fun onItemSelected(position: Int)
    }
}
