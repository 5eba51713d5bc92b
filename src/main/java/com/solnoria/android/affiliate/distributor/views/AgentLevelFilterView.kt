/*
 * Shows AgentLevel items as a horizontal single-select strip. The adapter, data manager and binder
 * are created only in onFinishInflate, so the view needs inflating from XML that contains
 * rvAgentLevel. A tap records the chosen position on the binder, redraws the list, then forwards
 * the tap to agentListener.
 */
package com.solnoria.android.affiliate.distributor.views

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter.BaseDataManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.affiliate.AgentLevel

import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.binder.AgentLevelBinder

class AgentLevelFilterView : ConstraintLayout {
    private lateinit var agentLevelAdaper: RecyclerAdapter
    private var dataManager: DataListManager<AgentLevel>? = null
    private var agentLevelBinder: AgentLevelBinder? = null
    var agentListener: AgentLevelBinder.ClickItemListener? = null
    private var listAgentLevel: List<AgentLevel>? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        agentLevelAdaper = RecyclerAdapter()
        dataManager = DataListManager(agentLevelAdaper)
        agentLevelAdaper.addDataManager(dataManager as BaseDataManager<*>)
        // selectedPos is set before notifyDataSetChanged so that rebinding draws the new
        // selection. A full refresh is used so the previously selected row is redrawn too.
        agentLevelBinder = AgentLevelBinder(object : AgentLevelBinder.ClickItemListener {
            override fun onClickItem(data: AgentLevel, position: Int) {
                agentLevelBinder?.selectedPos = position
                agentLevelAdaper.notifyDataSetChanged()
                agentListener?.onClickItem(data, position)
            }

        })
        agentLevelAdaper.registerBinder(agentLevelBinder as ItemBinder<*, *>)

        findViewById<RecyclerView>(R.id.rvAgentLevel)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = agentLevelAdaper
        }
        // Turns off nested scrolling, so the horizontal strip does not pass scroll events to a
        // nested-scrolling parent.
        findViewById<RecyclerView>(R.id.rvAgentLevel).isNestedScrollingEnabled = false
    }

    /**
     * Replaces all items. Before onFinishInflate has run, dataManager is still null and the call
     * has no effect.
     */
    fun setData(listAgentLevel: List<AgentLevel>?) {
        this.listAgentLevel = listAgentLevel
        dataManager?.set(listAgentLevel)
    }


}
