/*
 * Shows the chat threads of one group, whose id comes from the launching intent, and lets the user
 * open a thread's chat or start a group video call. init sets up the toolbar, the list and the
 * observer before the first request, so the first result already has a section to fill. The role
 * read from the intent decides whether the create-group button appears and which empty-state
 * message is shown. Pull to refresh and the loading callbacks share one refresh indicator.
 */
package com.solnoria.android.group.chat

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.group.ChatThread
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.group.R
import com.solnoria.android.group.chat.creation.CreateChatGroupActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.Solnoria
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.utils.ChatNavigator
import kotlinx.android.synthetic.main.activity_group_chat_list.*

class ListGroupChatActivity : BaseActivityViewModel<ListGroupChatViewModel>() {

    private var groupId: Int = -1
    // Defaults to 4 when the intent carries no level, and is only ever compared against level 1.
    private var role = 4

    // These header views are resolved by id from other modules' resource classes and are looked up
    // on first use, which happens in setToolbar.
    private val ivBack by lazy { findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivBack) }
    private val tvName by lazy { findViewById<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tvName) }
    private val tvDone by lazy { findViewById<FontTextView>(com.solnoria.findaround.R.id.tvDone) }

    private var sectionChatThreads = ListSection<ChatThread>()

    override fun getLayoutId(): Int = R.layout.activity_group_chat_list

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)


    override fun init() {
        groupId = intent?.getIntExtra("group_id", -1).value()
        role = intent?.getIntExtra("bundle_level", 4).value()
        setToolbar()
        setRecyclerView()
        observe()
        callAPI()
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvName.text = getString(com.solnoria.android.R.string.group_meeting)

        val btnNext = tvDone
        if (isGroupAdminOrOwner()) {
            btnNext.visible()
            btnNext.text = getString(com.solnoria.android.R.string.create_chat_group)
            btnNext.setOnClickListener {
                startActivity(Intent(btnNext.context, CreateChatGroupActivity::class.java).putExtra("group_id", groupId))
            }
        } else btnNext.gone()
    }

    private fun setRecyclerView() {
        srReload.setOnRefreshListener { callAPI() }
        rvListChatThreads.layoutManager = LinearLayoutManager(rvListChatThreads.context)
        rvListChatThreads.adapter = MultiViewAdapter().apply {
            registerItemBinders(ChatThreadBinder(object : ChatThreadBinder.Listener {
                override fun sms(item: ChatThread) {
                    // The thread id is sent as a string, and the final flag is true only when the
                    // thread's owner id equals the app's current userID.
                    ChatNavigator.openChatGroup(this@ListGroupChatActivity, item.id.toString(), item.groupName.value(), item.avatarPath.value(), item.ownerId == Solnoria.instance.userID)
                }

                override fun callVideo(item: ChatThread) {
                    // Unlike the chat action, this call always passes true as the final flag.
                    CallNavigator.openOutgoingCallGroupActivity(this@ListGroupChatActivity, item.id.toString(), item.groupName.value(), item.avatarPath.value(), true)
                }
            }))
            addSection(sectionChatThreads)
        }
    }


    // True when compareGroupRole returns a positive value for this role against level 1.
    private fun isGroupAdminOrOwner() = DataFactory.compareGroupRole(role, 1) > 0

    private fun observe() {
        viewModel.groupChats.observe(this, Observer { onGroupChatsChanged(it) })
    }

    // A non-empty list hides both empty messages and replaces the section's contents. An empty
    // list hides the list view but leaves the section's previous items in place.
    private fun onGroupChatsChanged(list: List<ChatThread>) {
        if (list.isNotEmpty()) {
            llMsgOwner.gone()
            tvMsgMember.gone()
            rvListChatThreads.visible()
            sectionChatThreads.set(list)
        } else {
            showEmptyConversationMsg()
        }
    }

    // Exactly one of the two messages is visible: admins or owners see llMsgOwner, and everyone
    // else sees tvMsgMember.
    private fun showEmptyConversationMsg() {
        rvListChatThreads.gone()
        if (isGroupAdminOrOwner()) {
            llMsgOwner.visible()
            tvMsgMember.gone()
        } else {
            llMsgOwner.gone()
            tvMsgMember.visible()
        }
    }

    // Runs at start and on every pull to refresh, each time requesting again with the current
    // groupId.
    private fun callAPI() {
        viewModel.getGroupChats(groupId)
    }

    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    override fun getClassViewModel(): Class<ListGroupChatViewModel> = ListGroupChatViewModel::class.java

}
