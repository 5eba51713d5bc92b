/*
 * Renders the statistics tab strip as one adapter row that binds only the marker string DATA_TAB.
 * It labels the first three tabs of the inflated TabLayout with localized texts and forwards each
 * newly selected tab's index to the onTabChange callback.
 */
package com.solnoria.android.ui.statistical.binders

import android.view.ViewGroup

import solnoria.com.core_app.utils.inflate
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getStringMultiLanguage

import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.item_tab_statistical.*

class ItemTabBinder(var onTabChange: (position: Int) -> Unit) : ItemBinder<String, ItemViewHolder<String>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(parent.inflate(R.layout.item_tab_statistical))
    }

    override fun initViewHolder(holder: ItemViewHolder<String>?) {
        holder?.apply {
            // getTabAt returns null for an index past the layout's tabs, so the safe call leaves a
            // missing tab unlabelled instead of crashing.
            tabLayout.getTabAt(0)?.text = getStringMultiLanguage(R.string.common_43)
            tabLayout.getTabAt(1)?.text = getStringMultiLanguage(R.string.shop_management_consignment_statistic_9)
            tabLayout.getTabAt(2)?.text = getStringMultiLanguage(R.string.shop_management_consignment_statistic_10)
            tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                // The position is read from the layout rather than from tab, so a null tab
                // argument still reports the current selection; reselecting a tab never calls
                // onTabChange.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    onTabChange(this@apply.tabLayout.selectedTabPosition)
                }
            })

        }

    }

    // Any other string, even a non-empty one, is rejected.
    override fun canBindData(item: Any?): Boolean {
        return (item is String) && (item == DATA_TAB)
    }

    companion object {
        const val DATA_TAB = "data_tab"
    }
}
