/*
 * Hosts the shop statistics screen: a tab bar over four fragments (overall, revenue, sub page,
 * agent) that share one container through FragmentHelper. The fragment list and the tab list are
 * built in the same order and skip the sub page entry together for branch shops, so a tab's
 * position is also its fragment's index. Selecting a tab shows that fragment and restyles the
 * tabs; the sub page and agent tabs first pass a package check for the user. init must create
 * fragmentHelper before the tabs are built, because selecting the starting tab already calls it.
 */
package com.solnoria.android.ui.shop_backend.statistical

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.shop_backend.statistical.tab_agent.AgentFragment
import com.solnoria.android.ui.shop_backend.statistical.tab_overall.OverallFragment
import com.solnoria.android.ui.shop_backend.statistical.tab_revenue.RevenueFragment
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.SubPageFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_statistical.*

class StatisticalActivity : BaseActivityViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction {
    lateinit var fragmentHelper: FragmentHelper
    // Read and replaced by FragmentHelper through the FragmentAction overrides below.
    override var containerId = R.id.container

    // Falls back to the logged-in user when no user_id extra is given
    @get:JvmName("shopUserId")
    val userId: Int by lazy {
        if (intent?.hasExtra("user_id").value()) {
            // The extra is read as a Long and narrowed to Int; a missing value becomes 0 through
            // value().
            intent?.getLongExtra("user_id", 0)?.toInt().value()

        } else {
            Solnoria.getInstance().userID
        }
    }

    // Read lazily from the intent; it decides both which fragments exist and which tabs are drawn.
    val isBranch: Boolean by lazy {
        intent?.getBooleanExtra("bundle_is_branch", false).value()
    }

    // Each entry holds the tab kind, its icon and its translated label; list order sets tab order
    // and must match initFragment.
    var listTab: List<Triple<TAB, Int, String>> = mutableListOf<Triple<TAB, Int, String>>().apply {
        add(Triple(TAB.OVERALL, R.drawable.ic_tab_overal,  R.string.shop_management_statistic_2.getStringMultiLanguage().value()))
        add(Triple(TAB.REVENUE, R.drawable.ic_tab_revenue,  R.string.shop_management_statistic_15.getStringMultiLanguage().value()))
        add(Triple(TAB.SUB_PAGE, R.drawable.ic_tab_sub_page,  R.string.shop_management_statistic_12.getStringMultiLanguage().value()))
        add(Triple(TAB.AGENT, R.drawable.ic_tab_agent,  R.string.shop_management_statistic_22.getStringMultiLanguage().value()))
    }

    companion object {
        enum class TAB{
            OVERALL,
            REVENUE,
            SUB_PAGE,
            AGENT
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_statistical
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }



    // Order must match listTab after filtering: a branch shop gets Overall 0, Revenue 1, Agent 2,
    // and the tab at position 2 then shows AgentFragment.
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf<BaseFragment>(OverallFragment(), RevenueFragment())
            .apply {
                if(!isBranch) add(SubPageFragment())
                add(AgentFragment())
            }
    }

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    override fun getToolbar(): ViewGroup? = toolbar_normal

    override fun init() {
        setToolbar()
        // Created here, before initTabLayout, because the first tab selection calls showFragment.
        fragmentHelper = FragmentHelper(this, true)
        initTabLayout()
    }

    private fun setToolbar() {
        img_back.setOnClickListener { onBackPressed() }
        tv_title_menu.text = R.string.shop_management_statistic_1.getStringMultiLanguage()
    }

    private fun initTabLayout() {
        // Branch shops have no sub page tab
        listTab.forEach {triple ->
            if(triple.first != TAB.SUB_PAGE || !isBranch) {
                tabLayout.newTab().let { tab ->
                    tab.setCustomView(R.layout.tab_item_layout_aff)
                    tab.setIcon(getDrawable(triple.second))
                    tab.setText(triple.third)
                    // The tag carries the TAB kind so the selection listener can tell gated tabs
                    // apart.
                    tab.tag = triple.first
                    tabLayout.addTab(tab, false)
                }
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(item: TabLayout.Tab?) {
                revertTabStyle(item!!)
            }

            // The tab position is passed as the fragment index, which works only because both
            // lists skip the same entry.
            override fun onTabSelected(item: TabLayout.Tab?) {
                when (item?.tag) {
                    TAB.SUB_PAGE -> {
                        // The fragment is shown and the tab highlighted only when the "branch"
                        // package check calls back.
                        checkPackage("branch") {
                            fragmentHelper.showFragment(item?.position.value())
                            highLightCurrentTab(item!!)
                        }
                    }
                    TAB.AGENT -> {
                        // Same gate as the sub page tab, using the "affiliate" package.
                        checkPackage("affiliate") {
                            fragmentHelper.showFragment(item?.position.value())
                            highLightCurrentTab(item!!)
                        }
                    }
                    else -> {
                        fragmentHelper.showFragment(item?.position.value())
                        highLightCurrentTab(item!!)
                    }
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The index counts visible tabs only, so on a branch shop 2 selects Agent. A missing extra
        // gives 0, and an index past the end gives no tab, so nothing is selected.
        val tabIndex = intent?.getIntExtra("tab_index", 0)
        tabLayout.getTabAt(tabIndex.value())?.select()
    }

    fun highLightCurrentTab(item: TabLayout.Tab) {
        // Selected look: pink icon tint and black label text on the custom view's text1.
        item.icon?.setTint(ContextCompat.getColor(this, R.color.pink))
        item.customView?.findViewById<FontTextView>(android.R.id.text1)?.apply {
            this.setTextColor(ContextCompat.getColor(this@StatisticalActivity, R.color.black))
        }
    }

    private fun revertTabStyle(item: TabLayout.Tab) {
        // Unselected look: gray2 icon tint and gray label text.
        item.icon?.setTint(ContextCompat.getColor(this, R.color.gray2))
        item.customView?.findViewById<FontTextView>(android.R.id.text1)?.apply {
            this.setTextColor(ContextCompat.getColor(this@StatisticalActivity, R.color.gray))
        }
    }

    private fun checkPackage(packageType: String, onSuccess: () -> Unit) {
        // onSuccess runs only from the callback passed to Navigator.
        Navigator.checkUserCanUsePackage(this, userId, packageType, {
            onSuccess()
        })
    }
}
