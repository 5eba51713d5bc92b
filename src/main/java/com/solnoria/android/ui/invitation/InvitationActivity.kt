/*
 * Hosts invitation screens as tabs, built from whichever of two optional fragment classes are
 * present in the build. getFragments creates each one by reflection through its static
 * newInstance. The resulting list is built lazily once and shared by initFragment, the tab setup
 * and the tab listener. Tab positions are used directly as indexes into that list, so tabs are
 * added in the same order as the fragments. With one fragment the tab bar is hidden, and with none
 * no fragment is shown.
 */
package com.solnoria.android.ui.invitation

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.navigation.AffiliateDynamicFeature
import solnoria.com.core_app.navigation.BrokerDynamicFeature
import solnoria.com.core_app.navigation.isClassAvailableInProject
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invokeStaticMethod
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout

class InvitationActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    private val fragmentHelper: FragmentHelper by lazy { FragmentHelper(this, true) }
    /**
     * Lazily built once, so every caller sees the same fragment instances and the same order.
     */
    val listFragments: ArrayList<BaseFragment> by lazy { getFragments() }

    override var containerId: Int = R.id.container

    override fun getLayoutId(): Int = R.layout.activity_invitation

    override fun getToolbar(): ViewGroup? = this.findViewById<ConstraintLayout>(R.id.toolbar_normal_new)

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        return listFragments
    }

    override fun init() {
        setToolbar()
        setTabLayout()
        // Only shows index 0, and only when at least one feature fragment was found.
        if (listFragments.isNotEmpty()) {
            fragmentHelper.showFragment(0)
        }
    }

    private fun setToolbar() {
        this.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        // The title comes from LanguageAppManager, keyed by the string resource value.
        this.findViewById<FontTextView>(R.id.tvTitle).setText(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.invitation_1)))
    }

    private fun setTabLayout() {
        // Zero or one fragment needs no tabs, so the bar is hidden and no listener or tab is
        // added.
        if (listFragments.size <= 1) {
            this.findViewById<TabLayout>(R.id.tabLayout).gone()
            return
        }
        this.findViewById<TabLayout>(R.id.tabLayout).visible()
        this.findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // The tab position is used as the fragment index; a null tab goes through
                        // value() to get an index.
                        fragmentHelper.showFragment(tab?.position.value())
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }
                })

        // Each tab is labelled by matching the fragment's class name against a feature path, so
        // tab i labels listFragments[i]; a fragment matching neither path gets no tab.
        listFragments.forEach { fragment ->
            when (fragment.javaClass.name) {
                AffiliateDynamicFeature.ListInvitedAffFragment.pathActivityClass -> {
                    // The listener is registered before any tab exists, so adding the first tab
                    // selects it and calls showFragment(0) before init does the same.
                    findViewById<TabLayout>(R.id.tabLayout).addTab(
                            findViewById<TabLayout>(R.id.tabLayout)
                                    .newTab()
                                    .setText(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.invitation_3)))
                    )
                }
                BrokerDynamicFeature.InviteBrokerFragment.pathActivityClass -> {
                    findViewById<TabLayout>(R.id.tabLayout).addTab(
                            findViewById<TabLayout>(R.id.tabLayout)
                                    .newTab()
                                    .setText(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.invitation_6)))
                    )
                }
            }
        }
    }

    private fun getFragments() : ArrayList<BaseFragment> {
        var inviteAffFragment: BaseFragment? = null
        // The block runs only when the feature class is available; the as? cast leaves null if
        // newInstance does not return a BaseFragment.
        AffiliateDynamicFeature.ListInvitedAffFragment.isClassAvailableInProject {
            inviteAffFragment = it.invokeStaticMethod("newInstance") as? BaseFragment
        }
        var inviteBrokerFragment: BaseFragment? = null
        BrokerDynamicFeature.InviteBrokerFragment.isClassAvailableInProject {
            inviteBrokerFragment = it.invokeStaticMethod("newInstance") as? BaseFragment
        }

        // Affiliate comes first, then broker, which fixes the tab order. For example, if only the
        // broker class is present the list has size 1, the tab bar is hidden and the broker
        // fragment is shown at index 0.
        val listFragment = arrayListOf<BaseFragment>()
        inviteAffFragment?.let { listFragment.add(it) }
        inviteBrokerFragment?.let { listFragment.add(it) }
        return listFragment
    }
}
