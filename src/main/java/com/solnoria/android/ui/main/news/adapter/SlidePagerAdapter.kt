/*
 * Supplies one SlideFragment per SlideNewsDetail to a pager, through a FragmentStatePagerAdapter
 * that can destroy off-screen page fragments and recreate them from saved state.
 */
package com.solnoria.android.ui.main.news.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import solnoria.com.core_app.data.model.SlideNewsDetail

import com.solnoria.android.ui.main.news.SlideFragment

class SlidePagerAdapter(fragmentManager: FragmentManager, private val listSlide: List<SlideNewsDetail>) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Two 2000L timing values exposed to callers through the companion named TIME_CONSTANT.
     */
    companion object TIME_CONSTANT {
        val delay = 2000L
        val period = 2000L
    }

    override fun getItem(position: Int): Fragment {
        // Builds a new fragment on each request. The pager asks only for positions below getCount.
        return SlideFragment.newInstance(listSlide[position])
    }

    override fun getCount(): Int {
        return listSlide.size
    }

}
