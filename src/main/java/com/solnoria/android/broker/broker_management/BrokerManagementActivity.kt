/*
 * Hosts a toolbar and a three-tab layout whose tabs each switch to a BrokerManagementFragment
 * built for one level filter: none, Invited or Approval. On init the toolbar gets its back action
 * and title, the tabs get their labels and a selection listener, and the first fragment is shown.
 * A selected tab's position is used directly as the fragment index, so the tab order in the layout
 * and the list order in initFragment have to match.
 */
package com.solnoria.android.broker.broker_management

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_broker_management.tabLayout

class BrokerManagementActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    private val toolbar_normal_new: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    /**
     * Created lazily on first use in init, with this activity as its FragmentAction.
     */
    private val fragmentHelper: FragmentHelper by lazy {
        FragmentHelper(
            this,
            true
        )
    }

    override var containerId: Int = R.id.container

    override fun getLayoutId(): Int = R.layout.activity_broker_management
    override fun getToolbar(): ViewGroup = toolbar_normal_new

    /**
     * Index 0 has no level filter, 1 is Invited and 2 is Approval; these are the indexes that tab
     * positions select.
     */
    override fun initFragment(): ArrayList<BaseFragment> =
        arrayListOf(
            BrokerManagementFragment.newInstance(null),
            BrokerManagementFragment.newInstance(Broker.Companion.Level.Invited),
            BrokerManagementFragment.newInstance(Broker.Companion.Level.Approval)
        )

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    override fun init() {
        setToolbar()
        setUpTabLayout()
        // The tab listener only reacts to later selection changes, so the first fragment is shown
        // here explicitly.
        fragmentHelper.showFragment(0)
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_7)
    }

    private fun setUpTabLayout() {
        // getTabAt returns null for a missing tab, so the safe call skips the label rather than
        // throwing.
        tabLayout.getTabAt(0)?.text =
            getStringFromAPI(solnoria.com.resources_app.R.string.broker_54, solnoria.com.resources_app.R.string.operator)
        tabLayout.getTabAt(1)?.text =
            getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_list_18)
        tabLayout.getTabAt(2)?.text =
            getStringMultiLanguage(solnoria.com.resources_app.R.string.general_26)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
            }
        })
    }
}
