/*
 * Shows a three-tab statistics screen with overall, revenue and order tabs. init reads the launch
 * extras: the id, the Type enum ordinal, the role string and the app owner. initFragment passes
 * these values into every fragment it builds. The tab listener then shows the fragment whose index
 * equals the selected tab position, so the order of the fragment list and the order of the tabs
 * must stay aligned.
 */
package com.solnoria.android.ui.statistical

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.statistical.fragments.OverallFragment
import com.solnoria.android.ui.statistical.fragments.RevenueAndOrderFragment
import com.google.android.material.tabs.TabLayout

class GroupStatisticalActivity : BaseActivity(), FragmentHelper.FragmentAction {

    /**
     * Supplied through the FragmentAction interface as the container for the fragments, so the
     * inflated layout must contain a view with this id.
     */
    override var containerId: Int = im.ene.toro.R.id.container
    private var fragmentHelper: FragmentHelper? = null
    /**
     * Stays -1 when the launching intent has no "id" extra, and that -1 is passed on to every
     * fragment.
     */
    private var mId = -1
    private var type: Type = Type.GROUP
    private var brokerRole: String? = null
    private var appOwner: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_group_statistical
    }

    /**
     * The list order is the tab order: 0 is overall, 1 is revenue and 2 is order. Both
     * RevenueAndOrderFragment instances differ only in their TypeChart value.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            OverallFragment.newInstance(mId, type, brokerRole, appOwner),
            RevenueAndOrderFragment.newInstance(
                mId,
                TypeChart.TYPE_REVENUE,
                type,
                brokerRole,
                appOwner
            ),
            RevenueAndOrderFragment.newInstance(
                mId,
                TypeChart.TYPE_ORDER,
                type,
                brokerRole,
                appOwner
            ),
        )
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * initFragment reads mId, type, brokerRole and appOwner, so all four are assigned before
     * FragmentHelper is created below. Before that point they still hold -1, GROUP and null.
     */
    override fun init() {
        brokerRole = intent.getStringExtra("bundle_type_role")
        appOwner = intent.getStringExtra("bundle_app_owner")
        // The type is passed as the enum ordinal; -1 or a missing extra falls back to GROUP
        type = intent.getIntExtra(Type::class.qualifiedName, -1).takeIf { it != -1 }?.let {
            Type::class.java.enumConstants?.get(it)
        } ?: Type.GROUP
        mId = intent.getIntExtra("id", -1)
        findViewById<FontTextView>(R.id.tv_title_menu).text =
            getStringFromAPI(R.string.group_detail_74, R.string.statistic)
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            this.onBackPressed()
        }

        setTabLayout()
        // Created only after the extras and tabs are set up. Showing index 0 starts the screen on
        // the overall fragment, matching the default first tab.
        fragmentHelper = FragmentHelper(this, true)
        fragmentHelper?.showFragment(0)
    }

    private fun setTabLayout() {

        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.text =
            getStringFromAPI(R.string.shop_management_consignment_statistic_2, R.string.tab_overall)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.text =
            getStringFromAPI(R.string.shop_management_consignment_statistic_3, R.string.tab_revenue)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.text =
            getStringFromAPI(R.string.shop_management_consignment_statistic_4, R.string.order)

        // The TabLayout is looked up by id again on every call instead of being cached.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Uses the TabLayout's selectedTabPosition rather than the tab argument. Tab 2,
                // for example, shows the order fragment.
                fragmentHelper?.showFragment(findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Left empty, so tapping the tab that is already selected does not call showFragment
            // again.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }
}
