/*
 * FragmentStateAdapter that serves pages from a caller-supplied list of fragment instances.
 */
package com.solnoria.android.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(
    activity: FragmentActivity,
    val fragments: MutableList<Fragment> = mutableListOf()
) : FragmentStateAdapter(activity) {


    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance instead of building a new one. Changes to the list must be
     * followed by a notify call on the adapter.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
