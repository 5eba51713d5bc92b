/*
 * Shows a row of small dot views, one for each Boolean in dataSource, and marks a dot selected
 * when its value is true. currentStep holds the index of the last selected dot. step() rewrites
 * every entry and refreshes all dots at once, while next() and previous() change one item at a
 * time.
 */
package com.solnoria.android.ui.post_discount.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable

import com.solnoria.android.R

class StepAdapter(inflater: LayoutInflater) : BaseAdapter<Boolean, StepAdapter.ItemVh>(inflater) {
    /**
     * -1 means no dot is selected yet, so the first next() selects index 0.
     */
    private var currentStep = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        // The view is built in code rather than inflated: a 4dp square with 5dp margins on both
        // sides and a circle background. bind changes only its selected state.
        val view = View(parent.context)
        val layoutParams =
                ViewGroup.MarginLayoutParams(getDimen(R.dimen._4dp).toInt(), getDimen(R.dimen._4dp).toInt())
        layoutParams.rightMargin = getDimen(R.dimen._5dp).toInt()
        layoutParams.leftMargin = layoutParams.rightMargin
        view.layoutParams = layoutParams
        view.background = getDrawable(R.drawable.bg_circle_selected)
        return ItemVh(view)
    }

    fun step(position: Int) {
        // Positions at or beyond the list size are ignored. For example, with 4 dots, step(2)
        // gives true, true, true, false and sets currentStep to 2.
        if (position < dataSource.size) {
            for (i in dataSource.indices) {
                dataSource[i] = i <= position
            }
            currentStep = position
            notifyDataSetChanged()
        }
    }

    fun next() {
        val next = currentStep + 1
        // next() stops at the last index. For example, with 3 dots and currentStep 2, calling
        // next() changes nothing.
        if (next < dataSource.size) {
            currentStep = next
            updateItem(currentStep, true)
        }
    }

    fun previous() {
        // The current dot is cleared before the index is decremented, because updateItem must
        // target the dot that is being left.
        updateItem(currentStep, false)
        currentStep--
    }

    inner class ItemVh(itemView: View) : BaseHolder<Boolean>(itemView) {
        override fun bind(data: Boolean, position: Int) {
            itemView.isSelected = data
        }
    }
}
