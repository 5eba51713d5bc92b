/*
 * Hosts three child fragments of one give type under three tabs and switches between them through
 * FragmentHelper. newInstance stores the give type in the arguments under "type". initEventAndData
 * copies it to giveType, builds FragmentHelper and adds the tabs. The tab position picks the
 * fragment at the same index in initFragment.
 */
package com.solnoria.android.ui.shop_backend.discount_management

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.discount_management.manage.ManageDiscountFragment
import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_manage_discount_container.*

import java.util.ArrayList

class ManageDiscountContainerFragment: BaseFragmentViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction{
    /**
     * Stays null when the fragment was created without a "type" argument.
     */
    private var giveType: Int? = null
    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_manage_discount_container
    }

    lateinit var fragmentHelper: FragmentHelper
    override var containerId: Int = im.ene.toro.R.id.container
    companion object {
        fun newInstance(giveType: Int) : ManageDiscountContainerFragment {
            val fragmentDiscountContainerFragment = ManageDiscountContainerFragment()
            val args = Bundle()
            args.putInt("type", giveType)
            fragmentDiscountContainerFragment.arguments = args
            return fragmentDiscountContainerFragment
        }
    }

    override fun setFragmentManager(): FragmentManager {
        // The child manager makes the nested fragments belong to this fragment rather than to the
        // activity.
        return childFragmentManager
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        // Every entry dereferences giveType with !!, so this throws if it runs while giveType is
        // still null. The second argument 0, 1, 2 follows the order of the tabs added below.
        return arrayListOf(
            ManageDiscountFragment.newInstance(giveType!!, 0),
            ManageDiscountFragment.newInstance(giveType!!, 1),
            ManageDiscountFragment.newInstance(giveType!!, 2)
        )
    }

    override fun initEventAndData(view: View) {
        // Runs first so that giveType is set before anything can call initFragment.
        arguments?.apply {
            if (containsKey("type")){
                giveType = getInt("type")
            }
        }
        fragmentHelper = FragmentHelper(this, true)
        tlMain.addTab(tlMain.newTab().setText(getStringFromAPI(R.string.menu_coupon_4)))
        tlMain.addTab(tlMain.newTab().setText(getStringFromAPI(R.string.menu_coupon_5)))
        tlMain.addTab(tlMain.newTab().setText(getStringFromAPI(R.string.menu_coupon_6)))
        // Attached after the tabs are added, so the automatic selection of the first added tab
        // happens before the listener exists and does not call showFragment.
        tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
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
