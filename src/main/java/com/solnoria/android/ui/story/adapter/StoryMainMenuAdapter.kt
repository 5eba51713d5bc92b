/*
 * Feeds a ViewPager2 from a list of ready-made Fragment instances that callers can replace,
 * extend, prepend to or trim. Item ids come from each fragment's hashCode, and containsItem checks
 * against the same ids. Most changes call notifyDataSetChanged, and only addAll reports a ranged
 * insert.
 */
package com.solnoria.android.ui.story.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class StoryMainMenuAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private var dataSource = mutableListOf<Fragment>()

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance rather than building a new fragment.
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // This id must be derived the same way as in containsItem, or the pager treats live pages
        // as removed.
        return dataSource[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return dataSource.any { it.hashCode().toLong() == itemId }
    }

    fun setDataSource(list: List<Fragment>) {
        dataSource = list.toMutableList()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Fragment {
        return dataSource[position]
    }


    fun deleteItem(position: Int) {
        dataSource.removeAt(position)
        notifyDataSetChanged()
    }

    fun addAll(list: List<Fragment>) {
        // new items start at the old end of the list
        val start = itemCount
        dataSource.addAll(list)
        // With 3 pages, adding 2 reports an insert of 2 items starting at position 3.
        notifyItemRangeInserted(start, list.size)
    }


    fun addAddFirst(list: List<Fragment>) {
        // Prepending shifts every existing position, so the whole set is refreshed.
        dataSource.addAll(0, list)
        notifyDataSetChanged()
    }

}
