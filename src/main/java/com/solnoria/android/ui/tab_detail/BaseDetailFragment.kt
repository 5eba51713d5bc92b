/*
 * Base for detail screens that pair a TabLayout with child fragments, one per entry of
 * listTabItem, managed through FragmentHelper on the child fragment manager. Subclasses fill
 * listTabItem and supply the tab layout. initFragment and initTabLayout both walk that list in
 * order, so a tab's position equals its fragment's index. The tab to open first comes from the
 * arguments read in onCreate (an enum ordinal or a tab id). getIndexSelectTab turns it into an
 * index, and actionSelectTab applies it.
 */
package com.solnoria.android.ui.tab_detail

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.common.PageActivity.SELECTEDTAB
import com.solnoria.android.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout

abstract class BaseDetailFragment<T: BaseViewModel> : BaseFragmentViewModel<T>() ,FragmentHelper.FragmentAction{


    override fun setFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    abstract fun handleLightDarkBackground(isLinks: Boolean = false)

    abstract fun initChildFragments(
        owner: Owner, setting: List<TabInfo>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ordinal is stored under the enum's qualified class name, and -1 means the key is
        // missing. In that case, or when there are no arguments, selectedTab becomes null instead
        // of keeping NONE. An ordinal of 2 maps to the third enum constant.
        selectedTab = arguments?.getInt(SELECTEDTAB::class.qualifiedName, -1)
            ?.takeIf { it != -1 }?.let { SELECTEDTAB::class.java.enumConstants?.get(it) }
        // The id defaults to 0 when arguments exist but lack "tab_id", so it is null only when
        // there are no arguments at all.
        selectedIdTab = arguments?.getInt("tab_id", 0)
    }


    var mTabVideoDarkModeState = 0
    var mTabLinkDarkModeState = 1
    /**
     * Returns the index of the first tab whose action matches. It returns 0 when nothing matches
     * or the list is null; for example, a match at the third item gives 2.
     */
    fun getTabIndex(action: String): Int {
        listTabItem?.forEachIndexed { index, item ->
            if (item.tabInfo.action == action)
                return index
        }
        return 0
    }

    fun getTabId(id: Int): Int {
        listTabItem?.forEachIndexed { index, item ->
            if (item.tabInfo.id?.equals(id) == true)
                return index
        }
        return 0
    }

    fun getActionFromIndex(position:Int): String? {
        return listTabItem?.get(position)?.tabInfo?.action
    }

    var managerFragments: FragmentHelper? = null
    var selectedTab: SELECTEDTAB? = SELECTEDTAB.NONE
    protected var selectedIdTab: Int? = null

    protected var isShowLandingPage = false

    /**
     * A non-null selectedTab always wins, even if its action matches no tab (the result is then
     * 0). The id lookup runs only when selectedTab is null.
     */
    open fun getIndexSelectTab(): Int {
        return if (selectedTab != null) {
            getTabIndex(value(selectedTab?.value))
        } else if (selectedIdTab!=null) {
            listTabItem?.forEachIndexed { index, item ->
                if (item.tabInfo.id == selectedIdTab) {
                    return index
                }
            }
            return 0
        } else
            return 0
    }

    /**
     * Kept as a Runnable so it can be posted to the tab layout and later removed in hide.
     */
    var actionSelectTab = Runnable {
        selectTab(getIndexSelectTab())
    }



    protected var textColorTabDefaultLight: Int? = null
    protected var textColorTabDefaultDark: Int? = null
    protected var textColorTabSelected: Int? = null

    protected var backgroundTabDefault: Int? = null
    protected var backgroundTabSelected: Int? = null


    abstract fun getTabLayout(): TabLayout?


    fun selectTab(selectedTabIndex: Int) {
        // Selecting the tab also fires onTabSelected, which shows the same fragment index a second
        // time.
        managerFragments?.showFragment(selectedTabIndex)
        var tab = getTabLayout()?.getTabAt(selectedTabIndex)
        tab?.let {
            setSelectedTabStyle(it)
            it.select()
        }
    }

    fun changeTabIcon() {
        listTabItem?.forEachIndexed { index, _ ->
            changeStateColorTextTab(getTabLayout()?.getTabAt(index))
        }
    }

    private fun changeStateColorTextTab(tab: TabLayout.Tab?) {
    }

    fun changeDarkMode(tab: TabLayout.Tab) {
    }

    open fun onLightDarkModeChange(position: Int, mode: Int) {
    }

    fun setSelectedTabStyle(item: TabLayout.Tab) {
    }

    fun setUnSelectedTabStyle(item: TabLayout.Tab) {
        // 0 gives white text and 1 gives gray; any other mode leaves the color unchanged.
        when (mLightDarkMode) {
            0 -> {
                item.customView?.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(
                    getColor(R.color.white))
            }
            1 -> {
                item.customView?.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(
                    getColor(R.color.gray))
            }
        }
    }

    /**
     * Fragments are added in listTabItem order, so the fragment index matches the tab position.
     * The list is empty when listTabItem is null.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        val listFragments: ArrayList<BaseFragment> = arrayListOf()

        listTabItem?.forEach {
            listFragments.add(it.fragment)
        }
        return listFragments
    }


    /**
     * Existing tabs are cleared first so that calling this again does not duplicate them.
     */
    fun initTabLayout() {
        getTabLayout()?.let {
            if (value(getTabLayout()?.tabCount) > 0)
                getTabLayout()?.removeAllTabs()
        }
        listTabItem?.forEach {
            getTabLayout()?.let { it1 ->
                val tab = it1.newTab()
                tab.setCustomView(R.layout.tab_item_layout_detail)
                tab.text = value(it.tabInfo.name)
                it1.addTab(tab)
                tab.customView?.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(
                    getColor(R.color.color_text_selected_tab))
            }
        }
        changeStateColorTextTab(getTabLayout()?.getTabAt(0))
        // Any earlier listener is removed before the new one is added, so the layout keeps exactly
        // one listener from this method.
        tabSelectedListener?.let { getTabLayout()?.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Only reselecting the first tab triggers changeDarkMode.
                if (tab.position == 0)
                    changeDarkMode(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeStateColorTextTab(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                changeStateColorTextTab(tab)
                managerFragments?.showFragment(value(tab.position))
            }

        }.also { getTabLayout()?.addOnTabSelectedListener(it) }

    }




    override fun hide() {
        getTabLayout()?.apply {
            removeCallbacks(actionSelectTab)
        }
        super.hide()
    }

    /**
     * Returns false when it has handled navigation itself. With more than one tab and a tab other
     * than the first selected, it jumps to the first tab. For example, 3 tabs with index 2
     * selected → selects 0 and returns false.
     */
    fun checkExistDetail(): Boolean {
        return if (getTabLayout() == null) true
        else if (getTabLayout()?.tabCount!! > 1 && getTabLayout()?.selectedTabPosition != 0) {
            getTabLayout()?.getTabAt(0)?.select()
            false
        } else true
    }

    var listTabItem: ArrayList<TabItemWrapper>? = null

    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    var mLightDarkMode: Int = 0

    var callbackLandingPage = { result: ActivityResult ->
        if (result.resultCode == 1111) {
            when (val activity = this.requireActivity()) {
                is MainActivity -> activity.onBackPressed()
                else -> activity.finish()
            }
        }
    }
}
