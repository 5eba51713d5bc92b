/*
 * Shows a screen with a back button, a title and two tabs, each switching to a container fragment
 * for give type 1 or 2. FragmentHelper is created in init with this activity as its
 * FragmentAction. Tab selection passes the tab position to showFragment, so the order of the list
 * from initFragment must match the tab order.
 */
package com.solnoria.android.ui.shop_backend.discount_management

import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.activity_manage_discount.*

import java.util.ArrayList

class ManageDiscountActivity: BaseActivityViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction{
    override fun getLayoutId(): Int {
        return R.layout.activity_manage_discount
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return null
    }

    /**
     * Assigned in init before the tab listener is added. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentHelper: FragmentHelper
    override var containerId: Int = im.ene.toro.R.id.container

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        // Index 0 gets give type 1 and index 1 gets give type 2, matching the first and second
        // tab.
        return arrayListOf(
            ManageDiscountContainerFragment.newInstance(1),
            ManageDiscountContainerFragment.newInstance(2)
        )
    }

    override fun init() {
        img_back.setOnClickListener { onBackPressed() }
        tv_title_menu.asyncText( getStringFromAPI(R.string.menu_coupon_1))

        fragmentHelper = FragmentHelper(this, true)
        // Only relabels tabs that already exist. getTabAt returns null for a missing index, and
        // the safe call then skips the label.
        tlMain.getTabAt(0)?.text = getStringFromAPI(R.string.menu_coupon_2)
        tlMain.getTabAt(1)?.text = getStringFromAPI(R.string.menu_coupon_3)
        tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value(0))
            }
        })
    }

}
