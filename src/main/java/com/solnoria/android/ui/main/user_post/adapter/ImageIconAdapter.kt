/*
 * Pages through a list of Icon values with one PhotoIconFragment per icon; each fragment gets its
 * icon in a bundle under the key "icon".
 */
package com.solnoria.android.ui.main.user_post.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import solnoria.com.core_app.data.model.news_post.Icon
import com.solnoria.android.ui.main.user_post.fragment.PhotoIconFragment
import com.solnoria.android.utils.bundleOf

class ImageIconAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    private var listData = listOf<Icon>()
    override fun getItem(position: Int): Fragment = PhotoIconFragment.newInstance(bundleOf("icon" to listData[position]))
    override fun getCount(): Int = listData.size
    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so the
     * pages follow the new list.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
    fun setData(list: List<Icon>) {
        // Copying the list means later changes to the caller's list cannot change getCount or
        // getItem until the next setData.
        listData = list.toList()
        notifyDataSetChanged()
    }
}
