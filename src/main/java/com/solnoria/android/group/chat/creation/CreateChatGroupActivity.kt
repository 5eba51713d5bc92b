/*
 * Hosts the group-creation screens in a fragment stack, starting with PickMemberFragment for the
 * group id passed in the intent. init reads that id before creating the FragmentHelper and showing
 * index 0. Back presses pop that stack first.
 */
package com.solnoria.android.group.chat.creation

import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R

class CreateChatGroupActivity : BaseActivityTab(), FragmentHelper.FragmentAction {

    private var fragmentHelper: FragmentHelper? = null
    /**
     * Stays -1 when the starting intent has no "group_id" extra.
     */
    private var groupId = -1

    override fun getLayoutId(): Int =
        R.layout.activity_create_chat_group

    override var containerId = R.id.container

    // Looks the header up again on every access
    override fun getToolbar(): ViewGroup? =
        lazy {
            findViewById<Toolbar>(R.id.header)
        }.value

    /**
     * The position in this list is the index that init passes to showFragment.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            PickMemberFragment.newInstance(groupId)
        )
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun init() {
        // initFragment passes groupId to PickMemberFragment, so groupId is assigned before the
        // helper is created.
        groupId = intent.getIntExtra("group_id", -1)

        fragmentHelper = FragmentHelper(this, true)
        fragmentHelper?.showFragment(0)
    }

    /**
     * Public, so screens inside this activity can push further steps onto the helper's stack.
     */
    fun pushFragment(fragment: BaseFragment) {
        fragmentHelper?.pushFragment(fragment)
    }

    private fun popFragment(): Boolean {
        return fragmentHelper?.popFragment().value()
    }

    /**
     * The activity's default back handling runs only when the helper pops nothing.
     */
    override fun onBackPressed() {
        if (!popFragment()) {
            super.onBackPressed()
        }
    }
}
