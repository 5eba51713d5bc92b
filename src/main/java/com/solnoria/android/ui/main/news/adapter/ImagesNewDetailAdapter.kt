/*
 * Pages through a list of image strings, one ImageItemNewsDetailFragment per entry, using a
 * FragmentStatePagerAdapter.
 */
package com.solnoria.android.ui.main.news.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.main.news.ImageItemNewsDetailFragment

class ImagesNewDetailAdapter(
    fm: FragmentManager,
    private var list: List<String>?
): FragmentStatePagerAdapter(fm) {

    /**
     * The pager asks only for positions below getCount.
     */
    override fun getItem(position: Int): Fragment = ImageItemNewsDetailFragment.newInstance(list?.get(position))

    override fun getCount(): Int = list?.size.value()

    fun getData() = list.value()
}
