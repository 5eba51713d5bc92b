/*
 * Shows a list of actions the acting member may take on another group member, picked from both
 * roles, and runs the tapped one. The tapped label is matched back to its action by string
 * comparison, then passed to MembersManagementViewModel or to a navigator. Banning from posting
 * first opens BanPostingActivity and finishes in onActivityResult. When a view-model response
 * arrives, its observer posts a MemberChangeEvent on the default EventBus and closes the dialog.
 * The role, member and group id live only in the fragment arguments and are read back on every
 * access.
 */
package com.solnoria.android.group.members_management.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.detail.BanPostingActivity
import com.solnoria.android.group.members_management.MembersManagementViewModel
import com.solnoria.android.group.members_management.eventBus.MemberChangeEvent
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel
import com.solnoria.android.utils.DataFactory
import com.solnoria.chatv2.utils.ChatNavigator
import kotlinx.android.synthetic.main.dialog_setting_member.*
import org.greenrobot.eventbus.EventBus

class SettingMemberDialog() :
    DialogFragmentBaseViewModel<MembersManagementViewModel>() {
    // Kept in the arguments, so a dialog the system rebuilds acts on the same member.
    constructor(myRole: Int, target: GroupMember, groupId: Int) : this() {
        arguments = Bundle().apply {
            putInt("bundle_my_role", myRole)
            putParcelable("bundle_member", target)
            putInt("group_id", groupId)
        }
    }

    private val myRole get() = requireArguments().getInt("bundle_my_role")
    /**
     * Throws if the dialog was made with the no-argument constructor and never given arguments, or
     * if the member entry is missing. target.role is therefore whatever role the arguments held
     * when the dialog opened.
     */
    val target: GroupMember get() = requireArguments().getParcelable("bundle_member")!!
    val groupId get() = requireArguments().getInt("group_id")
    private lateinit var mAdapter: SettingMemberAdapter

    override fun getClassViewModel(): Class<MembersManagementViewModel> =
        MembersManagementViewModel::class.java

    override fun getLayoutId(): Int =
        com.solnoria.android.group.R.layout.dialog_setting_member

    override fun init() {
        llRoot.setTextForViews()
        tvTitle.text = target.userName.value()
        setUpRecyclerView()
        observe()
        btnCancel.setOnClickListener { dialog?.dismiss() }
    }

    private fun observe() {
        // Every observer is tied to the dialog's lifecycle. Each response, except the posting
        // restriction, is broadcast with the same target before the dialog closes.
        viewModel.responseDeleteMember.observe(this, {
            EventBus.getDefault().post(MemberChangeEvent(MemberChangeEvent.Companion.TYPE.DELETE_MEMBER, target))
            dialog?.dismiss()
        })

        // No event is posted for a posting restriction; the dialog only closes.
        viewModel.responseRestrictMemberPost.observe(this, {
            dialog?.dismiss()
        })

        viewModel.responseBlockMember.observe(this, {
            EventBus.getDefault().post(MemberChangeEvent(MemberChangeEvent.Companion.TYPE.BLOCK_MEMBER, target))
            dialog?.dismiss()
        })

        viewModel.responseCancelInviteRequest.observe(this, {
            EventBus.getDefault().post(MemberChangeEvent(MemberChangeEvent.Companion.TYPE.CANCEL_INVITE_REQUEST, target))
            dialog?.dismiss()
        })

        viewModel.responseBlockUser.observe(this, {
            EventBus.getDefault().post(MemberChangeEvent(MemberChangeEvent.Companion.TYPE.BLOCK_USER, target))
            dialog?.dismiss()
        })

        viewModel.responseSetRole.observe(this, {
            // The event carries both the role stored in the arguments and targetRole, the role
            // just picked in SetRoleDialog.
            EventBus.getDefault().post(MemberChangeEvent(MemberChangeEvent.Companion.TYPE.SET_ROLE, target, target.role, targetRole))
            dialog?.dismiss()
        })
    }

    private fun setUpRecyclerView() {
        // The adapter hands back the tapped label. The when compares it with the same
        // getStringFromAPI calls that built the list, so a label must be produced the same way in
        // both places or the tap matches no branch and does nothing. If two branches produce equal
        // text, the first one wins.
        mAdapter = SettingMemberAdapter(layoutInflater) {
            when (it) {
                getStringFromAPI(R.string.group_detail_57, R.string.view_page) -> {
                    Navigator.openPage(requireContext(), target.userId.value(), 2)
                }
                getStringFromAPI(R.string.group_detail_69, R.string.set_role) -> {
                    SetRoleDialog(myRole, target.role.value(), { r ->
                        this.targetRole = r
                        viewModel.setRole(groupId, target.userId.value(), targetRole)
                    }).showDialog(childFragmentManager)
                }
                getStringFromAPI(R.string.group_detail_66, R.string.delete_member) -> {
                    viewModel.deleteMember(groupId, target.userId.value())
                }
                getStringFromAPI(R.string.group_detail_47, R.string.ban_member_from_posting) -> {
                    // 176: request code for the ban-posting screen, handled in onActivityResult
                    startActivityForResult(Intent(context, BanPostingActivity::class.java), 176)
                }
                getStringFromAPI(R.string.group_detail_67,R.string.block_member) -> {
                    viewModel.blockMember(groupId, target.userId.value())
                }
                getStringFromAPI(R.string.group_detail_58,R.string.message) -> {
                    ChatNavigator.joinChatRoom(requireContext(), target.userId.value().toLong(), target.userName.value(), target.avatar.value(), null)
                }
                // Matched by getString, not getStringFromAPI, and no list built by getListSetting
                // contains this label.
                getString(R.string.send_reminder) -> {
                    toast("Chức năng chưa hoàn thiện")
                }
                getStringFromAPI(R.string.group_detail_61,R.string.cancel_the_invitation) -> {
                    viewModel.cancelInviteRequest(groupId, target.userId.value())
                }
                getStringFromAPI(R.string.personal_page_friend_12,R.string.block_user) -> {
                    viewModel.blockUser(groupId, target.userId.value())
                }
            }
        }
        rvListSetting.adapter = mAdapter
        // The items depend on both the viewer's role and the target's role, and they are fixed for
        // the life of the dialog.
        mAdapter.setDataSource(getListSetting(myRole, target.role.value()))
    }

    /**
     * Branches are tried in order. An acting role of 0 or 4 gets only view page and message,
     * whatever the target. Target roles 7 and 6 get their own two-item lists. After that,
     * management actions need compareGroupRole to be positive; otherwise the list falls back to
     * view page and message.
     */
    private fun getListSetting(myLevel: Int, targetLevel: Int): ArrayList<String> {
        return when {
            listOf(0, 4).contains(myLevel) -> {
                arrayListOf(
                    getStringFromAPI(R.string.group_detail_57,R.string.view_page),
                    getStringFromAPI(R.string.group_detail_58,R.string.message)
                )
            }
            targetLevel == 7 -> {
                arrayListOf(
                    getStringFromAPI(R.string.group_detail_57,R.string.view_page),
                    getStringFromAPI(R.string.group_detail_61,R.string.cancel_the_invitation)
                )
            }
            targetLevel == 6 -> {
                arrayListOf(
                    getStringFromAPI(R.string.group_detail_57,R.string.view_page),
                    getStringFromAPI(R.string.personal_page_friend_12,R.string.block_user)
                )
            }
            DataFactory.compareGroupRole(myLevel, targetLevel) > 0 -> {
                val listSetting = arrayListOf(
                    getStringFromAPI(R.string.group_detail_57,R.string.view_page),
                    getStringFromAPI(R.string.group_detail_66,R.string.delete_member),
                    getStringFromAPI(R.string.group_detail_47,R.string.ban_member_from_posting),
                    getStringFromAPI(R.string.group_detail_67,R.string.block_member),
                    getStringFromAPI(R.string.group_detail_58,R.string.message)
                )
                // Inserting at index 1 places set role right after view page. Example: myLevel 3
                // with a positive comparison yields view page, set role, delete member, ban from
                // posting, block member, message.
                if (listOf(3, 1).contains(myLevel)) {
                    listSetting.add(1, getStringFromAPI(R.string.group_detail_69,R.string.set_role))
                }
                listSetting
            }
            else -> {
                arrayListOf(
                    getStringFromAPI(R.string.group_detail_57,R.string.view_page),
                    getStringFromAPI(R.string.group_detail_58,R.string.message)
                )
            }
        }
    }

    /**
     * Zero until a role is picked. It is written by the SetRoleDialog callback and read by the
     * responseSetRole observer.
     */
    var targetRole = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored. A result whose intent has no time
        // extra sends 0.
        if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
            viewModel.restrictMemberPost(groupId, target.userId.value(), data?.getIntExtra("time",0).value())
        }
    }
}
