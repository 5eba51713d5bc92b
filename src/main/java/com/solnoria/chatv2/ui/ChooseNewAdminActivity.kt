/*
 * Lets a group admin hand the admin role to another member before leaving a group chat. The member
 * list comes from GroupViewModel and is shown through ListSection and MultiViewAdapter, with the
 * current admin's own entry removed. Tapping a member asks for confirmation, and confirming sends
 * the appointment for this thread. When the server confirms the appointment on the event bus, the
 * screen asks to leave the group. It closes once the server reports that this user has left.
 */
package com.solnoria.chatv2.ui

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.group.GroupViewModel
import com.solnoria.chatv2.ui.historychat.group.binder.BaseMemberBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseNewAdminActivity : BaseActivityViewModel<GroupViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_choose_new_admin

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)

    override fun getClassViewModel(): Class<GroupViewModel> = GroupViewModel::class.java

    private var threadId = ""
    private val listMemberSection = ListSection<SimpleUser>()

    /**
     * The screen is registered on the event bus here and unregistered in onDestroy, so the two
     * server event handlers below run only while the screen exists.
     */
    override fun init() {
        registerEventBus(this)
        // The thread id is read once, and every later request and event filter compares against
        // it.
        threadId = intent.getStringExtra("thread_id").value()
        setupAdapter()
        event()
        viewModel.getListMemberInGroup(threadId, null, 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterEventBus(this)
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()
        val binder = BaseMemberBinder(object : BaseListener.ItemClick<SimpleUser> {
            override fun onItemClick(data: SimpleUser, position: Int) {
                appointAdmin(data)
            }
        })
        adapter.registerItemBinders(binder)
        adapter.addSection(listMemberSection)
        findViewById<RecyclerView>(R.id.rvMember).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvMember).adapter = adapter

    }

    /**
     * Nothing is sent until the user confirms, and confirming only sends the appointment; leaving
     * the group happens later, in onServerAppointAdmin.
     */
    private fun appointAdmin(data: SimpleUser) {
        DialogFactory.showOptionalDialog(this,
            null,
            getString(R.string.ms_appoint_admin_it, data.fullName),
            getString(R.string.leave_group_chat),
            getString(R.string.cancel), {
                viewModel.appointAdmin(threadId, data.userId.value(), data.isShop)
            })
    }

    private fun event() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        viewModel.listMember().observe(this, {
            // Only the first member that matches all three checks is removed, so the same user id
            // with a different isShop flag stays in the list.
            val members = it.data.value().toMutableList()
            // Exclude the current admin account from the candidates
            val position = members.indexOfFirst { member ->
                member.role == 1 && member.userId == BaseApplication.instance.userID.toLong() && member.isShop == BaseApplication.chatFrom
            }
            if (position > -1) {
                members.removeAt(position)
            }
            // If no other member is left, the admin role cannot be handed over, so a dialog the
            // user must accept closes the screen.
            if (members.isNotEmpty()) {
                listMemberSection.set(members)
            } else {
                DialogFactory.showForceActionDialog(this@ChooseNewAdminActivity, getString(R.string.ms_cannot_leave_group), {
                    finish()
                })
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerAppointAdmin(admin: ChatEvents.ServerAppointAdmin) {
        // Events for other threads are ignored; for this thread, a confirmed appointment leads
        // straight to the leave request.
        if (threadId == admin.data.data.threadId) {
            viewModel.leaveGroup(threadId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerLeaveGroup(group: ChatEvents.ServerLeaveGroup) {
        // The screen closes only when the leave event is for this thread and was sent by the
        // current user in the same chat mode, so other members leaving keep it open.
        if (threadId == group.data.data.threadId
            && BaseApplication.instance.userID.toLong() == group.data.data.userIdSend
            && BaseApplication.chatFrom == group.data.data.isShop
        ) {
            finish()
        }
    }
}
