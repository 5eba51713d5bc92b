/*
 * Shows a screen for managing collaborators split across six tabs, each backed by its own
 * CtvManagementFragment instance. listTab and initFragment share one order, so a tab's index is
 * also the index FragmentHelper uses when that tab is selected. init must create fragmentHelper
 * before initTabLayout, since selecting the start tab calls into it. Per-tab member counts arrive
 * through setCountMemberTabs and are appended to the tab labels.
 */
package com.solnoria.android.ui.shop_backend.ctv_management

import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.affiliate.BaseResponseMemberAffiliate
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_ctv_management.*

class CtvManagementActivity: BaseActivity(), FragmentHelper.FragmentAction {
    companion object {
        enum class TAB { ALL, D1, D2, D3, D0_NORMAL, D0_BUY }
    }

    lateinit var fragmentHelper: FragmentHelper

    // Each entry holds the tab kind, an icon resource and a label; the list's order fixes tab
    // positions and must match initFragment.
    var listTab: List<Triple<TAB, Int, String>> = listOf(
        Triple(
            TAB.ALL,
            R.drawable.ic_ctv_all,
            getStringMultiLanguage(R.string.shop_management_collaborator_1).value()
        ),
        Triple(
            TAB.D1,
            R.drawable.ic_ctv_d1,
            getStringMultiLanguage(R.string.shop_management_collaborator_2).value()
        ),
        Triple(
            TAB.D2,
            R.drawable.ic_ctv_d2,
            getStringMultiLanguage(R.string.shop_management_collaborator_3).value()
        ),
        Triple(
            TAB.D3,
            R.drawable.ic_ctv_d3,
            getStringMultiLanguage(R.string.shop_management_collaborator_4).value()
        ),
        Triple(
            TAB.D0_NORMAL,
            R.drawable.ic_ctv_d0_normal,
            getStringMultiLanguage(R.string.shop_management_collaborator_5).value()
        ),
        Triple(
            TAB.D0_BUY,
            R.drawable.ic_ctv_d0_buy,
            getStringMultiLanguage(R.string.shop_management_collaborator_6).value()
        )
    )

    override var containerId: Int = R.id.container

    // Positions line up with listTab: null for ALL, levels 1 to 3 for D1 to D3, then 0 with a
    // second argument of 2 for D0_NORMAL and of 1 for D0_BUY.
    override fun initFragment(): ArrayList<BaseFragment> {
        val arrayList = arrayListOf<BaseFragment>()
        arrayList.add(CtvManagementFragment.newInstance(null, null))
        arrayList.add(CtvManagementFragment.newInstance(1, null))
        arrayList.add(CtvManagementFragment.newInstance(2, null))
        arrayList.add(CtvManagementFragment.newInstance(3, null))
        arrayList.add(CtvManagementFragment.newInstance(0, 2))
        arrayList.add(CtvManagementFragment.newInstance(0, 1))
        return arrayList
    }

    override fun setFragmentManager() = supportFragmentManager

    override fun init() {
        setUpToolBar()
        // Created before initTabLayout because onTabSelected calls fragmentHelper.showFragment,
        // and the lateinit field would throw if it were still unset.
        fragmentHelper = FragmentHelper(this, true)
        initTabLayout()
    }

    private fun setUpToolBar() {
        tv_title_menu.text = getStringMultiLanguage(R.string.shop_management_35)
        img_back.setOnClickListener { onBackPressed() }
    }

    // Counts are matched by tab kind rather than by position, so each label gets its own total.
    fun setCountMemberTabs(responseMember: BaseResponseMemberAffiliate<List<MemberAffiliate>>) {
        listTab.forEachIndexed { index, tab ->
            when (tab.first) {
                TAB.ALL -> setCountMemberTab(index, responseMember.iTotal.value())
                TAB.D1 -> setCountMemberTab(index, responseMember.iTotalLv1.value())
                TAB.D2 -> setCountMemberTab(index, responseMember.iTotalLv2.value())
                TAB.D3 -> setCountMemberTab(index, responseMember.iTotalLv3.value())
                TAB.D0_NORMAL -> setCountMemberTab(index, responseMember.iUserNew.value())
                TAB.D0_BUY -> setCountMemberTab(index, responseMember.iUserBuy.value())
            }
        }
    }

    private fun setCountMemberTab(index: Int, count: Int) {
        tabLayout.getTabAt(index)?.apply {
            // The label is rebuilt from the base label each time so counts never pile up, e.g. a
            // count of 12 gives the label followed by " (12)".
            text = listTab[index].third + " ($count)"
        }
    }

    private fun initTabLayout() {
        listTab.forEach {
            val tab = tabLayout.newTab()
            tab.setCustomView(R.layout.tab_item_layout_aff)
            tab.text = it.third
            tab.icon = ContextCompat.getDrawable(this, it.second)
            tabLayout.addTab(tab)
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                revertTabStyle(tab!!)
            }

            // The selected tab's position is used directly as the fragment index, and then the tab
            // is styled as selected.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
                highLightCurrentTab(tab!!)
            }

        })

        // With no tab_index extra, the ALL tab at position 0 is opened.
        val position = intent?.getIntExtra("tab_index",0)
        tabLayout.getTabAt(position.value())?.apply {
            select()
            // The style is applied directly so the starting tab is highlighted whichever listener
            // callback select() reaches, because the first added tab may already be selected.
            highLightCurrentTab(this)
        }
        // The tab strip is hidden once it is built; its selection and labels are still updated.
        tabLayout.gone()
    }

    // The selected style tints the icon pink and turns the custom view's text1 label black;
    // revertTabStyle undoes both with gray tones.
    private fun highLightCurrentTab(item: TabLayout.Tab) {
        item.icon?.setTint(ContextCompat.getColor(this, R.color.pink))
        item.customView?.run {
            findViewById<FontTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(this@CtvManagementActivity, R.color.black))
        }
    }

    private fun revertTabStyle(item: TabLayout.Tab) {
        item.icon?.setTint(ContextCompat.getColor(this, R.color.gray2))
        item.customView?.run {
            findViewById<FontTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(this@CtvManagementActivity, R.color.gray))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ctv_management

}
