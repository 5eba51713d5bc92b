/*
 * Binds CheckItem rows for a RecyclerView and turns clicks into a single selection: a click checks
 * the tapped row, unchecks the row held in lastPosition, redraws both, and reports the tapped item
 * to the listener given through setListener.
 */
package com.solnoria.android.ui.detail_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.CheckItem
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_single_choice.view.*

class SingleChoiceAdapter (inflater: LayoutInflater):BaseAdapter<CheckItem , SingleChoiceAdapter.ItemVh>(inflater){

    // -1 while no item has been selected yet
    private var lastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        val view = inflater.inflate(R.layout.layout_item_single_choice,parent,false)
        return ItemVh(view)
    }

    inner class ItemVh(itemView:View):BaseHolder<CheckItem>(itemView){
        override fun bind(data: CheckItem, position: Int) {
            containerView!!.imgCheck.isSelected = data.isCheck
            containerView!!.tvValue.text = data.value
        }

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Tapping the row that is already selected does nothing, so a second tap can't
                // clear the selection.
                if(position != lastPosition){
                    dataSource[position].isCheck = true
                    // The -1 guard skips the uncheck on the first click; e.g. clicking row 2 first
                    // checks only row 2, then clicking row 0 checks 0 and unchecks 2.
                    if (lastPosition != -1) dataSource[lastPosition].isCheck = false
                    notifyItemChanged(position,"payload")
                    if (lastPosition != -1) notifyItemChanged(lastPosition,"payload")
                    lastPosition = position

                    mListener?.onItemChange(position, getItem(position))
                }
            }
        }

        /**
         * The payload rebind refreshes only the check icon and leaves the text as it is.
         */
        override fun baseBind(data: CheckItem, position: Int, payload: MutableList<Any>?) {
            containerView!!.imgCheck.isSelected = data.isCheck
        }

    }


    private var mListener:Listener? = null
    fun setListener(listener:Listener){
        this.mListener = listener
    }

    interface Listener{
        fun onItemChange(position: Int, data:CheckItem)
    }
}
