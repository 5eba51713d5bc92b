/*
 * Hosts the goods-management screen for one group, with a tab bar above one or two
 * ManageGroupGoodsFragmentContainer pages. init reads group_id and role from the launching intent,
 * wires up the back button and title, and then creates the FragmentHelper, which takes its pages
 * from initFragment and switches between them when a tab is selected. When role.isAdmin() is
 * false, the tab bar is hidden and only the first page is built. Admins also get a second page
 * that carries the current user's ID.
 */
package com.solnoria.android.group.setting.manage_goods

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.splitapp.ktshanoi.R as SplitAppR

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.group.R as GroupR
import com.solnoria.android.group.setting.manage_goods.container.ManageGroupGoodsFragmentContainer
import com.solnoria.android.utils.isAdmin
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_manage_group_goods.*

class ManageGroupGoodsActivity :
    BaseActivityViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction {

    lateinit var fragmentHelper: FragmentHelper

    override var containerId: Int = GroupR.id.container

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    private var groupId: Int? = null

    private var role: Int? = null

    // The first page gets no user ID and the second gets Solnoria.instance.userID. The role!!
    // calls depend on init having assigned role before any page is built.
    override fun initFragment(): ArrayList<BaseFragment> {
        val mList = ArrayList<BaseFragment>()
        mList.add(
            ManageGroupGoodsFragmentContainer.newInstance(
                groupId.value(),
                role!!
            )
        )
        if (role.isAdmin())
            mList.add(
                ManageGroupGoodsFragmentContainer.newInstance(
                    groupId.value(),
                    role!!,
                    Solnoria.instance.userID
                )
            )
        return mList
    }

    private val toolbar_normal: ViewGroup by bindView(SplitAppR.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(SplitAppR.id.tv_title_menu)
    private val img_back: View by bindView(SplitAppR.id.img_back)

    override fun getLayoutId(): Int {
        return GroupR.layout.activity_manage_group_goods
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return null
    }

    // Missing extras fall back to group_id 0 and role 4. These reads must stay ahead of the
    // FragmentHelper setup, because initFragment reads both values.
    override fun init() {
        (intent?.getIntExtra("group_id", 0)).also { groupId = it }

        (intent?.getIntExtra("role", 4)).also { role = it }

        img_back.setOnClickListener {
            onBackPressed()
        }
        asyncText(tv_title_menu, getStringFromAPI(R.string.group_detail_6))

        if (!role.isAdmin())
            tlMain.gone()

        fragmentHelper = FragmentHelper(this, true)

        tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // The selected tab's position is what showFragment receives, so the tab order has to
            // stay in step with the order of the list from initFragment.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
            }
        })
        // Only the titles are set here, since the tabs are not created in this method. getTabAt
        // returns null for a position that does not exist, and ?. then skips the assignment.
        tlMain.getTabAt(0)?.text = getStringFromAPI(R.string.group_detail_52)
        tlMain.getTabAt(1)?.text =
            getStringFromAPI(R.string.chat_personal_room_taskbar_7)
    }
}
