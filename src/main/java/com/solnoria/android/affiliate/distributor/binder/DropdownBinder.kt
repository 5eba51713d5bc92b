/*
 * Shows a filter spinner row for a list of strings and reports selections through a
 * DropdownListener. The listener is handed to each DropdownHolder when create builds it, so
 * dropdownListener must be set before rows are created. bind fills the spinner only the first time
 * the spinner has no adapter.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import com.solnoria.android.affiliate.R

class DropdownBinder : ItemBinder<Any, ItemViewHolder<Any>>() {
    private var holder : DropdownHolder? = null
    var isBindDropdown : Boolean = true
    var dropdownListener : DropdownListener? = null

    override fun bind(holder: ItemViewHolder<Any>?, `object`: Any?) {
       // The generic entry point casts both arguments and delegates to the typed bind below.
       bind(holder as DropdownHolder, `object` as List<String>?)
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): DropdownHolder {
        val holder = DropdownHolder(
                inflater.inflate(R.layout.item_dropdown_filter, parent, false),
                dropdownListener
        )

        this.holder = holder

        return holder
    }

    fun bind(holder: DropdownHolder, item: List<String>?) {
        if (item == null) {
            return
        }

      val spinner = holder.containerView?.findViewById<AppCompatSpinner>(R.id.spinner)

        // Entries are loaded only into a spinner that has no adapter yet, so a later bind with a
        // different list leaves the first list showing.
        if(spinner?.adapter == null ){
            val adapter = ArrayAdapter<Any?>(holder.itemView.context, android.R.layout.simple_spinner_dropdown_item, item)
            holder.containerView?.findViewById<AppCompatSpinner>(R.id.spinner)?.adapter = adapter
            isBindDropdown = true
        }
        isBindDropdown = false
    }

    override fun canBindData(item: Any?): Boolean {
        // Only the first element is checked, and an empty list never matches.
        return item is List<*> && item.size > 0 && item[0] is String
    }

    class DropdownHolder : ItemViewHolder<Any> {
        constructor(itemView: View, dropdownListener: DropdownListener?) : super(itemView) {
            containerView?.findViewById<AppCompatSpinner>(R.id.spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The selected index is forwarded unchanged; if no listener was given, the
                    // selection goes nowhere.
                    dropdownListener?.onItemSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                   TODO("not implemented")
                }

            }
        }

    }

    interface DropdownListener{
        fun onItemSelected(position : Int)
    }

}
