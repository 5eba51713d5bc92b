/*
 * Lists TimeShareLocation options as text rows and reports a tapped row to one optional listener.
 * The holder is an inner class, so its click handler reads the adapter's mListener when the tap
 * happens; a listener set after the rows exist still gets clicks.
 */
package com.solnoria.chatv2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.chatv2.TimeShareLocation
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.chatv2.R

class TimeLocationAdapter(inflater: LayoutInflater): BaseAdapter<TimeShareLocation, TimeLocationAdapter.TimeVh>(inflater) {

    /**
     * Null until setListener is called; while it is null, taps are ignored.
     */
    private var mListener: BaseListener.ItemClick<TimeShareLocation>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeVh {
        val view = inflater.inflate(R.layout.layout_item_time_share_location, parent, false)
        return TimeVh(view)
    }

    fun setListener(listener: BaseListener.ItemClick<TimeShareLocation>){
        mListener = listener
    }

    inner class TimeVh(itemView: View): BaseHolder<TimeShareLocation>(itemView){

        private lateinit var data: TimeShareLocation

        init {
            itemView.setOnClickListener {
                // absoluteAdapterPosition is read when the tap happens rather than taken from
                // bind, so it follows moves made since the row was bound.
                mListener?.onItemClick(data, absoluteAdapterPosition)
            }
        }

        override fun bind(data: TimeShareLocation, position: Int) {
            this.data = data
            containerView?.findViewById<FontTextView>(R.id.tvTime)!!.text = data.text
        }
    }
}
