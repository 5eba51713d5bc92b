/*
 * Shows TimeSecret options as a single-choice radio list and exposes the chosen one. lastPosition
 * records the checked row and is shared by all holders. A click moves the check there and notifies
 * both rows with a payload, so baseBind refreshes only the radio button.
 */
package com.solnoria.chatv2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.chatv2.TimeSecret
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.chatv2.R

class TimeSecretAdapter(inflater: LayoutInflater): BaseAdapter<TimeSecret, TimeSecretAdapter.TimeVh>(inflater) {

    /**
     * Index into dataSource of the checked item; it starts at 0, so getSelectedTime returns the
     * first item until a click or toPosition changes it.
     */
    private var lastPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeVh {
        val view = inflater.inflate(R.layout.layout_item_time_secret, parent, false)
        return TimeVh(view)
    }

    fun toPosition(position: Int){
        lastPosition = position
        dataSource[position].isCheck = true
        notifyItemChanged(position, "payload")
    }

    fun getSelectedTime(): TimeSecret {
        return dataSource[lastPosition]
    }

    inner class TimeVh(itemView: View): BaseHolder<TimeSecret>(itemView) {

        private lateinit var data: TimeSecret
        private var pos = 0

        init {
            itemView.setOnClickListener {
                if (!data.isCheck){
                    data.isCheck = true
                    // The old item is cleared before lastPosition is overwritten below. For
                    // example, with row 0 checked, tapping row 2 checks 2, unchecks 0, refreshes
                    // both and sets lastPosition to 2.
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(pos, "payload")
                    notifyItemChanged(lastPosition, "payload")
                    lastPosition = pos
                }
            }
        }

        override fun bind(data: TimeSecret, position: Int) {
            super.bind(data, position)
            this.data = data
            // Kept so the click handler knows which index to store in lastPosition.
            this.pos = position
            containerView?.findViewById<FontTextView>(R.id.tvTime)!!.text = data.textTime
            containerView?.findViewById<RadioButton>(R.id.rb)!!.isChecked = data.isCheck
        }

        /**
         * Payload path: a click changes only the check state, so the text stays as it was bound.
         */
        override fun baseBind(data: TimeSecret, position: Int, payload: MutableList<Any>?) {
            containerView?.findViewById<RadioButton>(R.id.rb)!!.isChecked = data.isCheck
        }
    }
}
