/*
 * initEventAndData builds one adapter of five sections in a fixed order (create-group row,
 * invitation header, invitations, strangers' row, threads), registers for EventBus and loads the
 * saved strangers' row on an IO coroutine. Pages of group threads come through the view model: the
 * first page replaces invitations, strangers and threads and refreshes the saved strangers' row,
 * later pages only append threads. Swipe refresh, an accepted group and a new invitation all reset
 * the cursor and reload from the first page, while deleted threads and rejected invitations are
 * removed in place.
 */
package com.solnoria.chatv2.ui.historychat.group

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.InviteGroup
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import solnoria.com.core_app.data.model.chatv2.request.AcceptGroupRequest
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.ui.group.AcceptCallGroupMiddleActivity
import com.solnoria.chatv2.ui.CreateGroupActivity
import com.solnoria.chatv2.ui.historychat.ThreadChatListener
import com.solnoria.chatv2.ui.historychat.group.binder.CreateGroupBinder
import com.solnoria.chatv2.ui.historychat.group.binder.InviteGroupBinder
import com.solnoria.chatv2.ui.historychat.group.binder.InviteGroupItemBinder
import com.solnoria.chatv2.ui.historychat.p2p.ThreadChatViewModel
import com.solnoria.chatv2.ui.historychat.p2p.binder.StrangerBinder
import com.solnoria.chatv2.ui.historychat.p2p.binder.ThreadBinder
import com.solnoria.chatv2.utils.ChatNavigator
import kotlinx.android.synthetic.main.fragment_history_chat_p2p.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The group tab of the chat home: a create-group row, the pending invitations (accept or reject
 * in place, all of them in AllInvitationGroupActivity), the strangers' row and the group threads.
 * The strangers' row of the current role is kept in SharedPrefs so it shows before the list loads.
 */
class ThreadGroupFragment : BaseFragmentViewModel<ThreadChatViewModel>(), ThreadChatListener,
    CreateGroupBinder.Listener, InviteGroupBinder.Listener, InviteGroupItemBinder.Listener,
    SwipeRefreshLayout.OnRefreshListener {

    private val createGroupSection = CreateGroupSectionFactory()
    private val inviteGroupSection = InviteGroupSectionFactory()
    private val listGroupInviteSection = ListGroupInviteSectionFactory()
    val itemStrangerSection = ItemStrangerSectionFactory()
    private val listThreadSection = ListThreadGroupSectionFactory()
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Cursor of the next page; only null marks the next result as the first page, and onRefresh
     * restores null.
     */
    private var currentPage: String? = null

    override fun getClassViewModel() = ThreadChatViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_history_chat_p2p

    override fun initEventAndData(view: View) {
        setupAdapter()
        registerEventBus()
        // Runs in lifecycleScope on Dispatchers.IO, so reading the saved row stays off the main
        // thread and ends with the fragment's lifecycle.
        with(StrangerLoader(StrangerEventHandler(this))) { lifecycleScope.launch(Dispatchers.IO) { load() } }
        viewModel.listThreadGroup().observe(viewLifecycleOwner) {
            // Any result ends the pull-to-refresh spinner.
            swipeRefresh?.isRefreshing = false
            it.data?.run {
                // Invitations and strangers are taken only from the first page.
                if (currentPage == null) {
                    // A null list deletes the saved row, so no older copy is left saved.
                    listStranger?.let { stranger -> StrangerSaver(stranger).save() } ?: StrangerRemover().remove()
                    // The fresh list, possibly null, goes through the same handler as the saved
                    // one.
                    StrangerEventHandler(this@ThreadGroupFragment)(listStranger)
                    setInvites(listInvite.value())
                    listThreadSection.set(listThread.value())
                } else {
                    listThreadSection.addAll(listThread.value())
                }
            }
            // The next cursor is stored even when data is null.
            currentPage = it.nextPageHash.value()
            infiniteLoadingHelper?.showLoading(currentPage.isNotNullAndEmpty())
        }
        swipeRefresh.setOnRefreshListener(this)
        loadThreads()
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(
            CreateGroupBinder(this),
            InviteGroupBinder(this),
            InviteGroupItemBinder(this),
            StrangerBinder(object : BaseListener.ItemClick<ThreadStranger> {
                override fun onItemClick(data: ThreadStranger, position: Int) {
                    ChatNavigator.openThreadStranger(requireContext())
                }
            }),
            ThreadBinder(this)
        )
        createGroupSection.item = "create-group"
        listGroupInviteSection.setPayloadProvider(InviteGroupPayloadProvider())
        listThreadSection.setPayloadProvider(ThreadPayloadProvider())
        adapter.addSection(createGroupSection)
        adapter.addSection(inviteGroupSection)
        adapter.addSection(listGroupInviteSection)
        adapter.addSection(itemStrangerSection)
        adapter.addSection(listThreadSection)
        rvChat.layoutManager = SmoothLinearLayoutManager(requireContext())
        rvChat.adapter = adapter
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvChat) {
            // Retry and next-page both reload from currentPage; the page number is not used.
            override fun onTryAgain(className: String) {
                loadThreads()
            }

            override fun onLoadNextPage(page: Int) {
                loadThreads()
            }
        }
        adapter.infiniteLoadingHelper = infiniteLoadingHelper
    }

    private fun loadThreads() {
        // Only the user id and cursor are sent; the inbox role plays no part here.
        viewModel.getListThreadGroup(BaseApplication.instance.userID.toLong(), currentPage)
    }

    private fun setInvites(invites: List<InviteGroup>) {
        listGroupInviteSection.set(invites)
        // The header row is dropped when there are no invitations, so it does not stand over an
        // empty list.
        if (invites.isEmpty()) inviteGroupSection.removeItem() else inviteGroupSection.item = "invitation_group"
    }

    override fun onRefresh() {
        currentPage = null
        loadThreads()
    }

    override fun joinCall(thread: ThreadChatV2) {
        // The thread id goes as the group_id extra.
        startActivity(Intent(requireContext(), AcceptCallGroupMiddleActivity::class.java).putExtra("group_id", thread.id))
    }

    override fun joinRoom(thread: ThreadChatV2) {
        // Only admin == 1 is passed as true.
        ChatNavigator.openChatGroup(requireContext(), thread.id, thread.nameThread.value(), thread.avatar.value(), thread.admin == 1)
    }

    override fun sortGroup() {
    }

    override fun createGroup() {
        startActivity(Intent(requireContext(), CreateGroupActivity::class.java))
    }

    override fun viewAllInvitation() {
        ChatNavigator.openListInvitationGroup(requireContext())
    }

    override fun onAccept(item: InviteGroup) {
        viewModel.acceptGroup(inviteRequest(item))
    }

    override fun onReject(item: InviteGroup) {
        viewModel.rejectGroup(inviteRequest(item))
    }

    private fun inviteRequest(item: InviteGroup) = AcceptGroupRequest().apply {
        userIdSend = BaseApplication.instance.userID.toLong()
        threadId = item.threadId
        // isShop takes the raw role value from BaseApplication.
        isShop = BaseApplication.instance.roleChatFrom
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteThread(deleteThread: ChatEvents.ServerDeleteThread) {
        // ThreadDeleteMatcher serves as the predicate; the first matching thread is removed, none
        // if nothing matches.
        listThreadSection.data.indexOfFirst(ThreadDeleteMatcher(deleteThread)).takeIf { it >= 0 }?.let { listThreadSection.remove(it) }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRejectGroup(event: ChatEvents.ServerRejectGroup) {
        listGroupInviteSection.data.indexOfFirst(RejectGroupMatcher(event)).takeIf { it >= 0 }?.let { listGroupInviteSection.remove(it) }
        // The header goes once the last invitation is removed, as setInvites does for an empty
        // list.
        if (listGroupInviteSection.data.isEmpty()) inviteGroupSection.removeItem()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAcceptGroup(event: ChatEvents.ServerAcceptGroup) {
        // Instead of removing the invitation in place, everything is reloaded from the first page.
        onRefresh()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInviteGroup(event: ChatEvents.ServerInviteGroup) {
        // A new invitation reloads too, since invitations arrive only with the first page.
        onRefresh()
    }

    override fun onDestroy() {
        // Unregistering matches the registration in initEventAndData.
        unregisterEventBus()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ThreadGroupFragment()
    }
}
