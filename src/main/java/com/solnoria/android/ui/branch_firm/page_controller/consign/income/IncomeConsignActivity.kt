/*
 * Hosts a two-tab screen whose title and tab labels come from getStringMultiLanguage, with the
 * tabs switching between two IncomeConsignFragment instances built for CURRENT_HAVE and TEMPORARY.
 * initFragment supplies the fragments. FragmentHelper is created in init with this activity as its
 * FragmentAction, so it places them in R.id.container. Each tab selection forwards the tab
 * position to fragmentHelper.showFragment.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.income

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout

class IncomeConsignActivity : BaseActivityViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction {

    lateinit var fragmentHelper: FragmentHelper
    override var containerId: Int = R.id.container

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    override fun initFragment(): ArrayList<BaseFragment> {

        // List order matters because the tab position goes straight to showFragment: index 0 lines
        // up with tab 0 (CURRENT_HAVE) and index 1 with tab 1 (TEMPORARY), so reordering either
        // side swaps the content under the labels.
        return arrayListOf<BaseFragment>(
            IncomeConsignFragment.newInstance(IncomeConsignFragment.CURRENT_HAVE),
            IncomeConsignFragment.newInstance(IncomeConsignFragment.TEMPORARY)
        )
    }

    override fun init() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }

        findViewById<FontTextView>(R.id.tv_title_menu).text = getStringMultiLanguage(R.string.shop_management_consignment_income_1)
        // Assigned before the tab listener is added, because the listener reads this lateinit
        // field and would throw if a tab were selected before assignment.
        fragmentHelper = FragmentHelper(this, true)
        val tabs = findViewById<TabLayout>(R.id.tlMain)
        tabs.getTabAt(0)?.text = getStringMultiLanguage(R.string.shop_management_consignment_income_2)
        tabs.getTabAt(1)?.text = getStringMultiLanguage(R.string.shop_management_consignment_income_3)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
            }

        })
    }

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_consign_order

    override fun getToolbar(): ViewGroup? = null
}
