/*
 * Shows a bottom dialog whose rows pair each Value's text with its icon, and hands the tapped
 * Value to onClick. newsInstance sets mData and onClick. init builds DataAdapter through
 * setupAdapter and only afterwards gives it mData, because the lateinit adapter field does not
 * exist before that. A tap goes from DataVh's click listener to the ItemClick object, which
 * dismisses the dialog first and then runs onClick later through delay.
 */
package com.solnoria.android.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.listener.BaseListener

import com.solnoria.android.R
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.layout_dialog_option_value.*
import kotlinx.android.synthetic.main.layout_item_value_icon.*

class DialogOptionValueIcon : BaseBottomDialog() {
    private lateinit var mData: List<DialogOptionValue.Value>
    lateinit var onClick: ((DialogOptionValue.Value) -> Unit)

    private lateinit var adapter: DataAdapter

    override fun init() {
        setupAdapter()
        adapter.setDataSource(mData)
    }

    private fun setupAdapter() {
        val inflater = LayoutInflater.from(context)
        val click = object : BaseListener.ItemClick<DialogOptionValue.Value> {
            override fun onItemClick(data: DialogOptionValue.Value, position: Int) {
                // The dialog is dismissed before the callback, and onClick is deferred through
                // delay with a value of 300 rather than called directly.
                dismiss()
                delay(300) {
                    onClick(data)
                }
            }
        }
        adapter = DataAdapter(inflater, click)
        rvValue.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvValue.adapter = adapter
    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_option_value


    companion object {
        fun newsInstance(
            data: List<DialogOptionValue.Value>,
            onClick: ((DialogOptionValue.Value) -> Unit)
        ) = DialogOptionValueIcon().apply {
            // Unlike DialogOptionValue, this stores the list as given and does not copy it.
            this.mData = data
            this.onClick = onClick
        }
    }


    class DataAdapter(
        inflater: LayoutInflater,
        private val listener: BaseListener.ItemClick<DialogOptionValue.Value>
    ) : BaseAdapter<DialogOptionValue.Value, DataAdapter.DataVh>(inflater) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataVh {
            val view = inflater.inflate(R.layout.layout_item_value_icon, parent, false)
            return DataVh(view)
        }


        inner class DataVh(itemView: View) : BaseHolder<DialogOptionValue.Value>(itemView) {
            init {
                itemView.setOnClickListener {
                    // The item is read from dataSource by adapterPosition at tap time, and 0 is
                    // passed as the position argument whichever row was tapped.
                    listener.onItemClick(dataSource[adapterPosition], 0)
                }
            }

            override fun bind(data: DialogOptionValue.Value, position: Int) {
                tvValue.text = data.value
                // data.icon is used as a drawable resource id exactly as given, with no check for
                // the default 0.
                icon.setImageResource(data.icon)
            }
        }
    }

}
