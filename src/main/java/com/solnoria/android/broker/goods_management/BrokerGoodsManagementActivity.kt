/*
 * Runs a broker goods management screen with three tabs, each showing a
 * BrokerGoodsManagementFragment. init reads the role and app owner from the launch intent, sets
 * the toolbar, and creates a FragmentHelper. The helper gets its fragments from initFragment and
 * its manager from setFragmentManager, and swaps what is shown in containerId as tabs are
 * selected. The intent extras are read before the helper exists, so the fragments receive them.
 */
package com.solnoria.android.broker.goods_management

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.google.android.material.tabs.TabLayout

class BrokerGoodsManagementActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    /**
     * Null when the launch intent has no "bundle_type_role" extra; it is passed unchanged to every
     * fragment, like appOwner.
     */
    private var typeRole: String? = null
    private var appOwner: String? = null

    private lateinit var fragmentHelper: FragmentHelper

    private val toolbarNormalNew: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    override fun getToolbar(): ViewGroup {
        return toolbarNormalNew
    }

    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    override var containerId: Int = R.id.container

    override fun getLayoutId(): Int = R.layout.activity_broker_goods_management

    override fun init() {
        typeRole = intent.getStringExtra("bundle_type_role")
        appOwner = intent.getStringExtra("bundle_app_owner")
        setToolbar()
        fragmentHelper = FragmentHelper(this, true)
        setTabLayout()
        // Shows the first fragment directly, because the tab listener only reacts to selections
        // made after it is added.
        fragmentHelper.showFragment(0)
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_product_1)
    }

    /**
     * The list order matches the tabs, but the numbers passed are 0, 2 and 3, so tab 1 shows the
     * fragment created with 2.
     */
    override fun initFragment(): ArrayList<BaseFragment> =
        arrayListOf(
            BrokerGoodsManagementFragment.newInstance(0, typeRole, appOwner),
            BrokerGoodsManagementFragment.newInstance(2, typeRole, appOwner),
            BrokerGoodsManagementFragment.newInstance(3, typeRole, appOwner)
        )

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    private fun setTabLayout() {
        // getTabAt returns null when the layout has fewer tabs, and the safe call then skips that
        // label.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_product_3)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_product_4)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_product_9)

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used as the index into the list built by initFragment.
                fragmentHelper.showFragment(tab?.position.value())
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }
}
