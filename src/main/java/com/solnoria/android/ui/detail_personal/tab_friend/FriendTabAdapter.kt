/*
 * Backs a pager with a list of BaseFragmentTab pages that the caller fills through addFragment, in
 * page order.
 */
package com.solnoria.android.ui.detail_personal.tab_friend

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import solnoria.com.core_app.common.fragment.BaseFragmentTab
import solnoria.com.core_app.utils.value

class FriendTabAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val mFragmentList: MutableList<BaseFragmentTab> = ArrayList()

    override fun getItem(position: Int): Fragment {
        // Positions follow insertion order, and a position past the list's end throws
        // IndexOutOfBoundsException.
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size.value()
    }

    fun addFragment(fragment: BaseFragmentTab) {
        // This class does not call notifyDataSetChanged, so pages added after the pager is
        // attached need it.
        mFragmentList.add(fragment)
    }
}
