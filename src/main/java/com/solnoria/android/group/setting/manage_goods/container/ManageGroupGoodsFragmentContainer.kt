/*
 * Shows one group's goods as three tabbed ManageGroupGoodsFragment pages nested in this fragment.
 * newInstance packs group_id, role and an optional user_id into the arguments. initEventAndData
 * unpacks them, creates the FragmentHelper, adds three tabs and maps tab selection to page
 * switching. All three pages receive the same group, role and user ID and differ only in their
 * third argument: null, 1 and 0, in tab order.
 */
package com.solnoria.android.group.setting.manage_goods.container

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
import com.solnoria.android.group.R as GroupR
import com.solnoria.android.group.setting.manage_goods.manage.ManageGroupGoodsFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_manage_group_goods_container.*

class ManageGroupGoodsFragmentContainer :
    BaseFragmentViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction {

    lateinit var fragmentHelper: FragmentHelper

    override var containerId: Int = GroupR.id.container

    // Pages are managed by childFragmentManager, so they are nested under this fragment rather
    // than added to the activity's manager.
    override fun setFragmentManager(): FragmentManager = childFragmentManager

    private var groupId: Int? = null

    private var role: Int? = null

    private var userId: Int? = null

    // Pages are built in the same order as the tabs added in initEventAndData. The role!! calls
    // rely on the arguments holding a role, which newInstance always writes.
    override fun initFragment(): ArrayList<BaseFragment> {
        val mList = ArrayList<BaseFragment>()
        mList.add(
            ManageGroupGoodsFragment.newInstance(
                groupId.value(),
                role!!,
                null,
                userId
            )
        )
        mList.add(
            ManageGroupGoodsFragment.newInstance(
                groupId.value(),
                role!!,
                1,
                userId
            )
        )
        mList.add(
            ManageGroupGoodsFragment.newInstance(
                groupId.value(),
                role!!,
                0,
                userId
            )
        )

        return mList
    }

    override fun getLayoutId(): Int {
        return GroupR.layout.fragment_manage_group_goods_container
    }

    override fun initEventAndData(view: View) {
        // Bundle.getInt gives 0 when group_id is absent. role and user_id are read only when
        // present, so userId stays null unless newInstance received one, and that null is passed
        // on to every page.
        arguments?.getInt("group_id").also { groupId = it }
        if (arguments?.containsKey("role").value()){
            arguments?.getInt("role").also { role = it }
        }
        if (arguments?.containsKey("user_id").value()){
            arguments?.getInt("user_id").also { userId = it }
        }
        fragmentHelper = FragmentHelper(this, true)

        // The titles are added in the order of the initFragment list, because the tab position is
        // what showFragment receives.
        tlMain.addTab(tlMain.newTab().setText(getStringFromAPI(R.string.group_detail_7)))
        tlMain.addTab(tlMain.newTab().setText(getStringFromAPI(R.string.group_detail_8)))
        tlMain.addTab(tlMain.newTab().setText(getStringFromAPI(R.string.group_detail_9)))

        tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
            }
        })

    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    companion object {
        fun newInstance(
            groupId: Int,
            role: Int,
            userId: Int? = null
        ): ManageGroupGoodsFragmentContainer {
            return ManageGroupGoodsFragmentContainer().apply {
                arguments = Bundle().also {
                    it.putInt("group_id", groupId)
                    it.putInt("role", role)
                    // user_id is written only when it is given, which lets initEventAndData use
                    // containsKey to tell a missing user apart from a real ID.
                    userId?.let { userID ->
                        it.putInt("user_id", userID)
                    }
                }
            }
        }
    }
}
