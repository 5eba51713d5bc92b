/*
 * Screen listing a group thread's members in tabs, and the set of tabs depends on the current
 * user's role in that thread. init reads the thread id from the intent and then asks the view
 * model for the role. One of two observers answers by building the pager. A role of 1 or 2 adds a
 * third tab, and a failed role check falls back to the two-tab layout. The activity is on the
 * event bus from init until onDestroy, so it can close itself when asked.
 */
package com.solnoria.chatv2.ui.member

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.BasePager2Adapter
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.member.fragment.AdminGroupFragment
import com.solnoria.chatv2.ui.member.fragment.BaseFragmentMember
import com.solnoria.chatv2.ui.member.fragment.BlockFragment
import com.solnoria.chatv2.ui.member.fragment.MemberFragment
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.android.synthetic.main.activity_group_member.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupMemberActivity : BaseActivityViewModel<GroupMemberViewModel>() {

    override fun getClassViewModel() = GroupMemberViewModel::class.java

    override fun getLayoutId() = R.layout.activity_group_member

    override fun getToolbar() = header

    /**
     * Empty until init reads the thread_id extra; every fragment and the role request use it.
     */
    private var threadId = ""

    override fun init() {
        registerEventBus(this)
        threadId = intent.getStringExtra("thread_id").value()
        event()
        // chatFrom 1 means the chat was opened as a shop
        getViewModel().checkRoleUser(
            BaseApplication.getInstance().userID.value().toLong(),
            BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS,
            threadId
        )
        tvTitle.text = getStringFromAPI(R.string.chat_group_room_config_34)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterEventBus(this)
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }

        getViewModel().simpleUser().observe(this, {
            myUser = it
            // Roles 1 and 2 get the admin tabs
            if (it.role == 1 || it.role == 2) {
                setupAdapter(true)
            } else {
                setupAdapter(false)
            }
        })

        // A role-check error still shows the first two tabs instead of leaving the pager empty.
        getViewModel().errorCheckRole().observe(this, {
            setupAdapter(false)
        })
    }

    var myUser: SimpleUser? = null

    /**
     * Fragments and titles are kept in matching order because the tab mediator reads listTitle by
     * pager position. For an admin, positions 0 to 2 map to MemberFragment, AdminGroupFragment and
     * BlockFragment. Otherwise only positions 0 and 1 exist.
     */
    private fun setupAdapter(isAdmin: Boolean) {
        val listFragment = mutableListOf<BaseFragmentMember>()
        listFragment.add(MemberFragment.newInstance(threadId))
        listFragment.add(AdminGroupFragment.newInstance(threadId))

        val listTitle = mutableListOf(
            getStringFromAPI(R.string.common_43),
            getStringFromAPI(R.string.chat_group_room_config_37),
        )

        if (isAdmin) {
            listFragment.add(BlockFragment.newInstance(threadId))
            listTitle.add(getStringFromAPI(R.string.chat_group_room_config_39))
            vpMember.adapter = BasePager2Adapter(
                this,
                listFragment
            )
        } else {
            vpMember.adapter = BasePager2Adapter(
                this,
                listFragment
            )
        }

        TabLayoutMediator(tlMain, vpMember) { tab, position ->
            tab.text = listTitle[position]
        }.attach()

    }

    /**
     * Runs on the main thread when a ChatFromListMember event is posted while registered, and
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatFromListMember(event: ChatEvents.ChatFromListMember){
        finish()
    }
}
