/*
 * Shows affiliate branch members in four tabs, one for all members and one for each of levels 1 to
 * 3, each backed by a ListBranchAffFragment. init binds the toolbar, builds the tabs from listTab
 * and then shows fragment 0 through fragmentHelper. Selecting a tab shows the fragment at the same
 * position and moves the highlight style from the old tab to the new one. updateTabName counts the
 * given members per level and writes each count into the matching tab label.
 */
package com.solnoria.android.affiliate.distributor.list_aff

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

import kotlin.Pair

import kotlinx.android.synthetic.main.activity_list_branch_aff.*

class ListBranchAffActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)
    // Order must match initFragment and the level numbers used in updateTabName, because a tab's
    // position serves both as the fragment index and as the index into this list. Each stored
    // title is the base label that setCountMemberTab appends a count to.
    private val listTab by lazy {
        arrayListOf(
            Pair(getStringFromAPI(R.string.affiliate_23), R.drawable.ic_ctv_all),
            Pair(getStringFromAPI(R.string.affiliate_2), R.drawable.ic_ctv_d1),
            Pair(getStringFromAPI(R.string.affiliate_3), R.drawable.ic_ctv_d2),
            Pair(getStringFromAPI(R.string.affiliate_4), R.drawable.ic_ctv_d3)
        )
    }
    private val fragmentHelper by lazy {
        FragmentHelper(this, true)
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            ListBranchAffFragment.newInstance(null),
            ListBranchAffFragment.newInstance(1),
            ListBranchAffFragment.newInstance(2),
            ListBranchAffFragment.newInstance(3)
        )
    }

    override var containerId: Int = com.solnoria.android.affiliate.R.id.container

    override fun getToolbar(): ViewGroup = toolbar_normal

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    override fun getLayoutId(): Int = com.solnoria.android.affiliate.R.layout.activity_list_branch_aff

    override fun init() {
        bindToolbar()

        initTabLayout()

        fragmentHelper.showFragment(0)
    }

    private fun bindToolbar() {
        img_back.setOnClickListener {
            onBackPressed()
        }
        tv_title_menu.text = getStringFromAPI(R.string.invitation_3)
    }

    private fun initTabLayout() {
        listTab.forEach {
            val newTab = tabLayout.newTab()
            newTab.setCustomView(R.layout.tab_item_layout_aff)
            newTab.text = it.first
            newTab.icon = ContextCompat.getDrawable(this, it.second)
            tabLayout.addTab(newTab)
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                revertTabStyle(tab!!)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
                highLightCurrentTab(tab!!)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        val iUser = intent
        // A missing extra gives 0. An index with no tab makes getTabAt return null, so nothing is
        // selected and the first tab stays current, since it was selected automatically when it
        // was added.
        val tabIndex = iUser?.getIntExtra("tab_index", 0).value()
        tabLayout.getTabAt(tabIndex)?.let {
            it.select()
            // The first tab is already selected before the listener is attached, so selecting it
            // again only fires the empty onTabReselected. Without this call it would never be
            // highlighted.
            highLightCurrentTab(it)
        }
        tabLayout.gone()
    }

    private fun highLightCurrentTab(item: TabLayout.Tab) {
        item.icon?.setTint(ContextCompat.getColor(this, R.color.pink))
        item.customView?.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(
            ContextCompat.getColor(this, R.color.black)
        )
    }

    private fun revertTabStyle(item: TabLayout.Tab) {
        item.icon?.setTint(ContextCompat.getColor(this, R.color.gray2))
        item.customView?.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(
            ContextCompat.getColor(this, R.color.gray)
        )
    }

    // For example, members with levels 1, 1 and 3 give counts 3, 2, 0 and 1 for tabs 0 to 3. A
    // member with any other level is counted only in the first tab.
    fun updateTabName(listAff: List<BranchAff>) {
        val listAllCountMember = listAff.size
        setCountMemberTab(0, listAllCountMember)
        setCountMemberTab(1, listAff.count { it.affiliate_level == 1 })
        setCountMemberTab(2, listAff.count { it.affiliate_level == 2 })
        setCountMemberTab(3, listAff.count { it.affiliate_level == 3 })
    }

    fun setCountMemberTab(index: Int, count: Int) {
        tabLayout.getTabAt(index)?.let {
            // The label is rebuilt from the base title in listTab, so a repeated call replaces the
            // count instead of adding another. A later count of 7 gives the base title followed by
            // (7), not (5) (7).
            it.text = listTab[index].first + " ($count)"
        }
    }

}
