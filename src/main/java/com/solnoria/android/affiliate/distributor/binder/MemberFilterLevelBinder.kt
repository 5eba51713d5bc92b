/*
 * Builds the header row of agent-level filter entries from a StatisticUser and hands them to an
 * AgentLevelFilterView. The click listener is attached once when the holder is created. Each bind
 * rebuilds the entry list from scratch. showOnlyMember switches between two member-count entries
 * and level totals, which depend on the logged-in affiliate user's level.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.AgentLevel
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.data.model.affiliate.StatisticUser
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.views.AgentLevelFilterView

class MemberFilterLevelBinder(var showOnlyMember: Boolean, var itemClickListener : AgentLevelBinder.ClickItemListener) :
    ItemBinder<StatisticUser, MemberFilterLevelBinder.MemberFilterHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): MemberFilterHolder {
        return MemberFilterHolder(inflater.inflate(R.layout.item_header_filter_level, parent, false)).apply {
            // The listener reference is copied when the holder is created. Reassigning
            // itemClickListener later does not reach holders that already exist.
            containerView?.findViewById<AgentLevelFilterView>(R.id.headerFilterLevel)!!.agentListener = this@MemberFilterLevelBinder.itemClickListener

        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is StatisticUser
    }

    override fun bind(holder: MemberFilterHolder?, it: StatisticUser?) {
        val list = ArrayList<AgentLevel>()
        // Member mode always yields exactly two entries: ids 1 and 2, with affiliate types 4 and
        // 5.
        if (showOnlyMember) {
            list.add(AgentLevel(1, it?.iUserNew.value(), MemberAffiliate.getTypeAffiliate(4)))
            list.add(AgentLevel(2, it?.iUserBuy.value(), MemberAffiliate.getTypeAffiliate(5)))
        } else {
            // Level 1 gets total, level 2 and level 3 entries, and level 2 gets total and level 3.
            // Any other level, or a null affUser, leaves the list empty, and setData receives an
            // empty list.
            when(Solnoria.getInstance().affUser?.affiliate_level){
                1 ->{
                    list.add(AgentLevel(0, it?.iTotal.value(), MemberAffiliate.getTypeAffiliate(0)))
                    list.add(AgentLevel(2, it?.iTotalLv2.value(), MemberAffiliate.getTypeAffiliate(2)))
                    list.add(AgentLevel(3, it?.iTotalLv3.value(), MemberAffiliate.getTypeAffiliate(3)))
                }
                2 ->{
                    list.add(AgentLevel(0, it?.iTotal.value(), MemberAffiliate.getTypeAffiliate(0)))
                    list.add(AgentLevel(3, it?.iTotalLv3.value(), MemberAffiliate.getTypeAffiliate(3)))
                }
            }
        }
        // Here the holder is dereferenced with !!, so a null holder throws.
        holder!!.containerView?.findViewById<AgentLevelFilterView>(R.id.headerFilterLevel)!!.setData(
            list
        )
    }

    class MemberFilterHolder(itemView: View): ItemViewHolder<StatisticUser>(itemView)
}
