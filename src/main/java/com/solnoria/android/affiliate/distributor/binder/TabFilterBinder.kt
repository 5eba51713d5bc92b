/*
 * Binds a non-empty list of CheckItem values as a horizontal tab strip inside a multi-view list,
 * and reports tab taps as positions through Listener. The binder creates one
 * StatisticalFilterAdapter and shares it with every view holder it creates. create wires the tap
 * handler and attaches the adapter, and bind replaces the adapter's data.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.value
import com.solnoria.android.affiliate.R
import com.solnoria.android.ui.affiliate.distributor.adapter.StatisticalFilterAdapter

class TabFilterBinder(private val context: Context) : ItemBinder<MutableList<CheckItem>, ItemViewHolder<MutableList<CheckItem>>>() {
    /**
     * Because this is a binder field, all holders share one adapter, so binding any row replaces
     * the tabs shown in every row made by this binder.
     */
    private val tabAdapter = StatisticalFilterAdapter(LayoutInflater.from(context))
    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<MutableList<CheckItem>> {
        tabAdapter.apply {
            setListener(object : BaseListener.ItemClick<CheckItem> {
                override fun onItemClick(data: CheckItem, position: Int) {
                    // mListener is read when the tap happens, so a listener set after create still
                    // receives taps; with none set, taps are dropped.
                    mListener?.onTabChange(position)
                }
            })
        }
        return ItemViewHolder<MutableList<CheckItem>>(inflater.inflate(R.layout.layout_item_tab_filter_affiliate, parent, false)).apply {
            containerView?.findViewById<RecyclerView>(R.id.rvTab)!!.isNestedScrollingEnabled = false
            containerView?.findViewById<RecyclerView>(R.id.rvTab)!!.apply {
                // Tabs scroll horizontally in normal, not reversed, order.
                layoutManager = LinearLayoutManager(this@TabFilterBinder.context, RecyclerView.HORIZONTAL, false)
                adapter = tabAdapter
                isNestedScrollingEnabled = false
            }
        }
    }

    override fun bind(holder: ItemViewHolder<MutableList<CheckItem>>, item: MutableList<CheckItem>) {
        tabAdapter.setDataSource(item.value())
    }

    override fun canBindData(item: Any?): Boolean {
        // Only the first element is type-checked, and an empty list is rejected. For example, a
        // list starting with a CheckItem passes, while an empty list or one starting with a String
        // does not.
        return item is MutableList<*> && item.size > 0 && item[0] is CheckItem
    }
    private var mListener :Listener?=null
    fun setListener(listener :Listener){
        mListener = listener
    }
    interface Listener {
        fun onTabChange(position: Int)
    }
}
