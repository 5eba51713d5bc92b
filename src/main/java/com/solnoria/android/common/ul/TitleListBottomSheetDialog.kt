/*
 * Shows a title above a list of strings in a bottom sheet. Tapping an option passes its string to
 * onClick and then dismisses the sheet. init sets the title, attaches a vertical
 * LinearLayoutManager and the adapter to rvList, and only then hands the adapter its data.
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
import kotlinx.android.synthetic.main.title_list_bottom_sheet.*

class TitleListBottomSheetDialog(
    var title: String,
    var list: List<String>,
    var onClick: (String) -> Unit
) : BaseBottomDialog() {

    override fun getLayoutId(): Int = R.layout.title_list_bottom_sheet

    override fun init() {
        tvTitle.asyncText(title)
        val otpAdapter = Adapter(layoutInflater)

        rvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = otpAdapter
        }

        // The data is a copy, so later reassigning or changing list does not affect the rows
        // already shown.
        otpAdapter.dataSource = ArrayList(list)
    }

    inner class Adapter(inflater: LayoutInflater): BaseAdapter<String, Adapter.Holder>(inflater) {
        override var useAnimation: Boolean = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(inflater.inflate(R.layout.item_simple_bottom_sheet, parent, false)).apply {
                // The listener is set once per holder when it is created, so it reads
                // adapterPosition at click time and gets the row's current item rather than the
                // position the holder was first bound to.
                itemView.setOnClickListener {
                    val item = dataSource[adapterPosition]
                    // The callback runs before the sheet closes.
                    onClick(item)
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
