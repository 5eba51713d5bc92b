/*
 * Base class for the group-member list fragments. On setup it takes the current user from a
 * hosting GroupMemberActivity. showMenu opens a DialogMenuChat titled with the member's trimmed
 * name, with items from DataChatFactory, and passes the picked item's id to handleMenu. handleMenu
 * maps that id to one of three things: opening the profile, starting a direct chat, or a
 * GroupMemberViewModel call carrying threadId. startChat skips the logged-in user, and otherwise
 * posts ChatEvents.ChatFromListMember on the EventBus before opening the room.
 */
package com.solnoria.chatv2.ui.member.fragment

import android.view.View
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.DialogMenuChat
import com.solnoria.chatv2.ui.member.GroupMemberActivity
import com.solnoria.chatv2.ui.member.GroupMemberViewModel
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.utils.DataChatFactory
import org.greenrobot.eventbus.EventBus

abstract class BaseFragmentMember : BaseFragmentViewModel<GroupMemberViewModel>() {
    /**
     * Stays null when the host is not a GroupMemberActivity, and until initEventAndData runs.
     */
    protected var myUser: SimpleUser? = null
    /**
     * Stays empty until a subclass factory assigns it. Every group call in handleMenu sends this
     * value. Kept in the arguments, so a fragment the system recreates still has it.
     */
    protected var threadId: String
        get() = arguments?.getString("thread_id").value()
        set(value) {
            // The whole arguments bundle is reassigned here, not just one key put into the
            // existing one.
            arguments = bundleOf("thread_id" to value)
        }
    override fun initEventAndData(view: View) {
        // The safe cast means another host activity leaves myUser null instead of throwing.
        myUser = (activity as? GroupMemberActivity)?.myUser
    }


    /**
     * myUser must be non-null here, so callers have to unwrap the nullable field first.
     */
    protected fun showMenu(data: SimpleUser, myUser: SimpleUser) {
        DialogMenuChat.newsInstance(
            data.fullName.value().trim(),
            DataChatFactory.getMenuMemberGroup(data, myUser)
        ) {
            // The chosen item's id is a string resource id, which handleMenu matches against its
            // branches.
            handleMenu(it.id, data)
        }.showDialog(childFragmentManager)
    }

    /**
     * An id that matches no branch does nothing. The role values 2 and 3 are passed to
     * changeRoleMember as they stand.
     */
    protected fun handleMenu(id: Int, data: SimpleUser) {
        when {
            id == R.string.chat_group_room_config_44 -> {
                ChatNavigator.openProfile(
                    requireContext(),
                    data.userId.value().toInt(),
                    data.isShop == 1
                )
            }

            id == R.string.chat_group_room_config_50 -> {
                startChat(data)
            }

            id == R.string.chat_group_room_config_47 -> {
                viewModel.removeMemberGroup(data.userId.value(), threadId, data.isShop)
            }

            id == R.string.chat_group_room_config_48 -> {
                viewModel.blockUserGroup(threadId, data.userId.value(), data.isShop)
            }

            id == R.string.chat_group_room_config_45 -> {
                viewModel.changeRoleMember(
                    threadId,
                    data.userId.value(),
                    data.isShop,
                    2
                )
            }

            id == R.string.chat_group_room_config_46 -> {
                viewModel.changeRoleMember(
                    threadId,
                    data.userId.value(),
                    data.isShop,
                    3
                )
            }

            id == R.string.chat_group_room_config_49 -> {
                viewModel.unblockMember(threadId, data.userId.value(), data.isShop)
            }
        }
    }

    protected fun startChat(data: SimpleUser) {

        // No chat with oneself
        if (data.userId != BaseApplication.getInstance().getUserID().toLong()) {
            EventBus.getDefault().post(ChatEvents.ChatFromListMember())
            ChatNavigator.joinChatRoom(
                requireContext(),
                data.userId.value(),
                data.fullName.value(),
                data.avatar.value(),
                null,
                if (data.isShop == 1) 1 else 0
            )
        }
    }

    /**
     * Tells the base fragment which ViewModel class to create as viewModel.
     */
    override fun getClassViewModel(): Class<GroupMemberViewModel> = GroupMemberViewModel::class.java
}
