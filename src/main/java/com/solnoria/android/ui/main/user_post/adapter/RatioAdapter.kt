/*
 * Shows CheckItem ratio options as a single-choice list, where each label's selected state mirrors
 * the item's isCheck. A tap moves the check from the row at lastPosition to the tapped row,
 * redraws both with a payload and reports the choice through the ItemCheckedChange listener.
 * Payload redraws only update the selected state.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_ratio.*

class RatioAdapter(inflater: LayoutInflater) : BaseAdapter<CheckItem, RatioAdapter.RatioVh>(inflater) {
    private var mListener: BaseListener.ItemCheckedChange<CheckItem>? = null
    // -1 means nothing is selected yet; a tap sets it to the tapped row.
    var lastPosition = -1

    // Expects a selection to exist, since it indexes dataSource with lastPosition and -1 is not a
    // valid index.
    fun getCurrentRatio(): CheckItem = dataSource[lastPosition]

    inner class RatioVh(itemView: View) : BaseHolder<CheckItem>(itemView) {
        /**
         * Set on every bind, and the click handler reads it, so a tap uses the item this holder
         * last displayed.
         */
        private lateinit var data: CheckItem

        init {
            itemView.setOnClickListener {
                val pos = adapterPosition
                // Example: with lastPosition -1, tapping row 2 checks item 2, unchecks nothing,
                // sets lastPosition to 2 and reports (item, 2, true). Tapping row 2 again does
                // nothing and reports nothing.
                if (pos != lastPosition) {
                    data.isCheck = true
                    notifyItemChanged(pos, "payload")
                    if (lastPosition >= 0) {
                        dataSource[lastPosition].isCheck = false
                        notifyItemChanged(lastPosition, "payload")
                    }
                    lastPosition = pos
                    mListener?.onCheckedChange(data, pos, true)
                }
            }
        }

        override fun bind(data: CheckItem, position: Int) {
            this.data = data
            tvRatio.text = data.value
            tvRatio.isSelected = data.isCheck

        }

        /**
         * Updates only the selected state and leaves the text that bind set.
         */
        override fun baseBind(data: CheckItem, position: Int, payload: MutableList<Any>?) {
            tvRatio.isSelected = data.isCheck
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioVh {
        val v = inflater.inflate(R.layout.layout_item_ratio, parent, false)
        return RatioVh(v)
    }

    fun setListener(listener: BaseListener.ItemCheckedChange<CheckItem>) {
        mListener = listener
    }
}
