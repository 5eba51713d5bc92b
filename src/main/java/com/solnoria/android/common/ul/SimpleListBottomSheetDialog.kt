/*
 * Shows list in a bottom sheet, one row per string. init sets up the RecyclerView with this
 * dialog's Adapter and then gives it the data. Each row's click listener is set once, in
 * onCreateViewHolder. It passes the holder's current position to onClick and then dismisses the
 * dialog.
 */
package com.solnoria.android.common.ul

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_simple_bottom_sheet.*
import kotlinx.android.synthetic.main.simple_list_bottom_sheet.*

/**
 * A bottom sheet with a list of options and no title; a tap hands the option's index to onClick
 * and closes the sheet.
 */
class SimpleListBottomSheetDialog(
    var list: List<String>,
    var onClick: (Int) -> Unit
) : BaseBottomDialog() {

    override fun getLayoutId(): Int = R.layout.simple_list_bottom_sheet

    override fun init() {
        val listAdapter = Adapter(layoutInflater)
        rvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        // The adapter gets a new ArrayList copy, so later changes to the list object do not reach
        // it.
        listAdapter.dataSource = ArrayList(list)
    }

    inner class Adapter(inflater: LayoutInflater) : BaseAdapter<String, Adapter.Holder>(inflater) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(inflater.inflate(R.layout.item_simple_bottom_sheet, parent, false)).apply {
                itemView.setOnClickListener {
                    // adapterPosition is read at tap time, so it matches the row the holder shows
                    // now, not the row it was created for.
                    onClick(adapterPosition)
                    dismiss()
                }
            }
        }

        inner class Holder(view: View) : BaseHolder<String>(view) {
            override fun bind(data: String, position: Int) {
                tvOption.asyncText(data)
            }
        }
    }
}
