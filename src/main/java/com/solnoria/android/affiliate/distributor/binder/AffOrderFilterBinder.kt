/*
 * Renders the header row of the order list: a StatisticOrderAffiliate summary becomes three
 * AgentLevel entries shown by an AgentLevelFilterView. create hands the shared ClickItemListener
 * to that view once per holder, and bind only supplies fresh data. Taps on a level therefore go to
 * the listener passed to the constructor, whatever summary is currently bound.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.AgentLevel
import solnoria.com.core_app.data.model.affiliate.StatisticOrderAffiliate
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.views.AgentLevelFilterView

class AffOrderFilterBinder(var itemClickListener: AgentLevelBinder.ClickItemListener) : ItemBinder<StatisticOrderAffiliate, AffOrderFilterBinder.OrderFilterHolder>() {


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): OrderFilterHolder {
        val itemViewHolder = OrderFilterHolder(inflater.inflate(R.layout.item_header_filter_level, parent, false))
        // Wiring the listener here rather than in bind keeps it to one call per inflated header;
        // the !! throws if the layout has no headerFilterLevel view.
        itemViewHolder.containerView?.findViewById<AgentLevelFilterView>(R.id.headerFilterLevel)!!.agentListener = itemClickListener
        return itemViewHolder
    }

    override fun bind(holder: OrderFilterHolder?, item: StatisticOrderAffiliate?) {
        val languageManager = LanguageAppManager.getInstance()
        // Levels 0, 1 and 2 carry total, iSell and memberSell in that order; a null item passes
        // null into each value() call instead of skipping the bind.
        val agentLevels = arrayListOf<AgentLevel>(
                AgentLevel(0, item?.total.value(), languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_23)).value()),
                AgentLevel(1, item?.iSell.value(), languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_37)).value()),
                AgentLevel(2, item?.memberSell.value(), languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_38)).value()))
        holder?.containerView?.findViewById<AgentLevelFilterView>(R.id.headerFilterLevel)?.setData(agentLevels)
    }

    /**
     * Any StatisticOrderAffiliate matches, with no type check, unlike the order binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is StatisticOrderAffiliate
    }


    class OrderFilterHolder(itemView: View) : ItemViewHolder<StatisticOrderAffiliate>(itemView)
}
