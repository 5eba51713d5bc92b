/*
 * Shows a single-choice list of text items. lastPosition is the one index whose CheckItem is
 * checked. Taps and setSelected both move the check by flipping two isCheck flags and refreshing
 * those two rows with a payload, so only the selected state is redrawn. Only a tap notifies the
 * listener. Text size and color are applied to each holder when it is created.
 */
package com.solnoria.android.ui.common.adapter

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.isNotNullAndZero
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_text.*

class TextAdapter(inflater: LayoutInflater) : BaseAdapter<CheckItem, TextAdapter.TextVh>(inflater) {
    private  var mListener : BaseListener.ItemCheckedChange<CheckItem>? = null
    fun setListener(listener: BaseListener.ItemCheckedChange<CheckItem>) {
        mListener = listener
    }

     // The value is in pixels. It is read only when a holder is built, so set it before the list
     // is shown.
     var textSize: Float? = null
     var textColorStateList: ColorStateList? = null
    // Starts at 0, so the first item is treated as selected until the selection moves.
    var lastPosition = 0

    // Throws if the data source is empty, because index 0 does not exist.
    fun getLastItem() : CheckItem{
        return dataSource[lastPosition]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextVh {
        val view = inflater.inflate(R.layout.layout_item_text, parent, false)
        return TextVh(view)
    }

    fun setSelectedItem( position: Int) {
        // Out-of-range indices and the already-selected index do nothing, so no rows are refreshed
        // and no flags change.
        if (position<0 || position>=dataSource.size || position==lastPosition)
            return
        dataSource[position].isCheck = true
        dataSource[lastPosition].isCheck = false
        notifyItemChanged(position,"payload")
        notifyItemChanged(lastPosition,"payload")
        lastPosition = position
    }

    // Selects the first item whose id equals postTab. For example, with ids [5, 7, 9] and postTab
    // 7, position 1 is chosen. An unknown id such as 8 falls back to index 0.
    fun setSelected(postTab : Int) {
        var position = -1
        for (i in dataSource.indices) {
            val checkItem = dataSource[i]
            if (checkItem.id != null && checkItem.id == postTab) {
                position = i; break
            }
        }
        setSelectedItem( if (position < 0 ) 0 else position)
    }

    inner class TextVh(itemView: View) : BaseHolder<CheckItem>(itemView) {
        /**
         * Color and size are applied here rather than in bind. Later changes to textColorStateList
         * or textSize therefore reach only holders created afterwards.
         */
        init {
            textColorStateList?.apply {
                tvText.setTextColor(this)
            }
            if (textSize.isNotNullAndZero()) {
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize!!)
            }
            itemView.setOnClickListener {
                val position = adapterPosition
                // Tapping the selected row again does nothing and does not fire the listener.
                if (position >= 0 && position != lastPosition) {
                    dataSource[position].isCheck = true
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(position,"payload")
                    notifyItemChanged(lastPosition,"payload")
                    lastPosition = position
                    mListener?.onCheckedChange(dataSource[position], position, true)
                }
            }
        }

        override fun bind(data: CheckItem, position: Int) {
            tvText.text = data.value
            tvText.isSelected = data.isCheck
        }

        /**
         * This handles the payload refresh from a selection change, so the text is left as it is
         * and only the highlight follows isCheck.
         */
        override fun baseBind(data: CheckItem, position: Int, payload: MutableList<Any>?) {
            tvText.isSelected = data.isCheck
        }
    }
}
