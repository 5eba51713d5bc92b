/*
 * Shows CheckItem labels with exactly one marked as chosen, drawn selected with white text while
 * the others are gray. lastPosition holds the chosen index and is shared by jumpTo, bind and the
 * row click handler, which flip the isCheck flags of the new and old rows and refresh only those
 * two rows with a payload.
 */
package com.solnoria.android.ui.affiliate.distributor.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_text_view_selected.*

class StatisticalFilterAdapter(inflater: LayoutInflater) :
    BaseAdapter<CheckItem, StatisticalFilterAdapter.StatisticalVh>(inflater) {

    // Index of the row whose isCheck is true; it starts at 0, so row 0 counts as chosen until a
    // checked row is bound or another row is picked.
    private var lastPosition: Int = 0

    private var mListener: BaseListener.ItemClick<CheckItem>? = null

    fun setListener(listener: BaseListener.ItemClick<CheckItem>) {
        mListener = listener
    }

    // Moves the selection without calling the listener; e.g. with lastPosition 0, jumpTo(3) checks
    // row 3, unchecks row 0, refreshes both and stores 3, and a second jumpTo(3) does nothing.
    fun jumpTo(position: Int) {
        if (position != lastPosition) {
            dataSource[position].isCheck = true
            dataSource[lastPosition].isCheck = false
            notifyItemChanged(position, "payload")
            notifyItemChanged(lastPosition, "payload")
            lastPosition = position
        }
    }

    inner class StatisticalVh(itemView: View) : BaseHolder<CheckItem>(itemView) {
        override fun bind(data: CheckItem, position: Int) {
            tvText.text = data.value
            itemView.isSelected = data.isCheck
            if (data.isCheck) {
                tvText.setTextColor(Color.WHITE)
                // A full bind of a checked row resyncs lastPosition with the data, so a list whose
                // preset checked row is not 0 is tracked correctly.
                lastPosition = position
            } else {
                tvText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_gray))
            }
        }

        /**
         * Paints the same states as bind but never moves lastPosition.
         */
        override fun baseBind(data: CheckItem, position: Int, payload: MutableList<Any>?) {
            tvText.text = data.value
            itemView.isSelected = data.isCheck
            if (data.isCheck) {
                tvText.setTextColor(Color.WHITE)
            } else {
                tvText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_gray))
            }
        }

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Tapping the already chosen row is ignored, so the listener fires only when the
                // selection changes.
                if (position != lastPosition) {
                    dataSource[position].isCheck = true
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(position, "payload")
                    notifyItemChanged(lastPosition, "payload")
                    lastPosition = position
                    mListener?.onItemClick(getItem(position), position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticalVh {
        return StatisticalVh(
            inflater.inflate(
                R.layout.layout_item_text_view_selected,
                parent,
                false
            )
        )
    }
}
