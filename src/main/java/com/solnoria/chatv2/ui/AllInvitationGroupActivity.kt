/*
 * init wires a sectioned adapter with an infinite-loading helper and observes the view model's
 * invitation pages. loadInvitation asks for the page after currentPage, and each response either
 * replaces the section (empty cursor) or appends to it, then stores the next cursor. Accept and
 * reject only send a request; the list changes when ServerAcceptGroup or ServerRejectGroup arrives
 * through EventBus, registered in init and unregistered in onDestroy.
 */
package com.solnoria.chatv2.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.InviteGroup
import solnoria.com.core_app.data.model.chatv2.request.AcceptGroupRequest
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.group.InviteGroupPayloadProvider
import com.solnoria.chatv2.ui.historychat.group.binder.InviteGroupItemBinder
import com.solnoria.chatv2.ui.historychat.p2p.ThreadChatViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every pending group invitation of the current inbox, page by page; each is accepted or rejected
 * in place and leaves the list when the server confirms.
 */
class AllInvitationGroupActivity : BaseActivityViewModel<ThreadChatViewModel>(), InviteGroupItemBinder.Listener {

    private val listInviteSection = ListSection(InviteGroupPayloadProvider())
    /**
     * Cursor of the next page from the server; null or empty means the next result is treated as
     * the first page.
     */
    private var currentPage: String? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null

    override fun getLayoutId() = R.layout.activity_all_invitation_group

    override fun getToolbar(): ViewGroup? = findViewById(R.id.header)

    override fun getClassViewModel() = ThreadChatViewModel::class.java

    override fun init() {
        registerEventBus()
        findViewById<TextView>(R.id.tvTitle).text = getStringFromAPI(R.string.chat_group_room_43)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val rvInvitation = findViewById<RecyclerView>(R.id.rvInvitation)
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(InviteGroupItemBinder(this))
        adapter.addSection(listInviteSection)
        rvInvitation.layoutManager = SmoothLinearLayoutManager(this)
        rvInvitation.adapter = adapter
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvInvitation) {
            // Both retry and next-page reload from currentPage; the page number the helper passes
            // is not used.
            override fun onTryAgain(className: String?) {
                loadInvitation()
            }

            override fun onLoadNextPage(page: Int) {
                loadInvitation()
            }
        }
        adapter.infiniteLoadingHelper = infiniteLoadingHelper!!
        viewModel.invitationGroup().observe(this) {
            // An empty cursor replaces the list, so a first load never duplicates rows; otherwise
            // rows are appended.
            if (currentPage.isNullOrEmpty()) listInviteSection.set(it.data.value()) else listInviteSection.addAll(it.data.value())
            currentPage = it.nextPageHash.value()
            // The loading row stays only while another page exists.
            infiniteLoadingHelper?.showLoading(currentPage.isNotNullAndEmpty())
        }
        loadInvitation()
    }

    private fun loadInvitation() {
        // The flag is true only for the business inbox; the user id is sent as a Long.
        viewModel.getInvitationGroup(BaseApplication.instance.userID.toLong(), BaseApplication.instance.roleChatFrom == ChatConstant.FROM_BUSINESS, currentPage)
    }

    override fun onAccept(item: InviteGroup) {
        viewModel.acceptGroup(request(item))
    }

    override fun onReject(item: InviteGroup) {
        viewModel.rejectGroup(request(item))
    }

    private fun request(item: InviteGroup) = AcceptGroupRequest().apply {
        userIdSend = BaseApplication.instance.userID.toLong()
        threadId = item.threadId
        // isShop takes the raw role value, unlike the Boolean sent when loading.
        isShop = BaseApplication.instance.roleChatFrom
    }

    private fun removeInvite(threadId: String?) {
        // Removes the first row whose threadId matches; no match leaves the list unchanged, and a
        // null id matches only a row with a null threadId.
        listInviteSection.data.indexOfFirst { it.threadId == threadId }.takeIf { it >= 0 }?.let { listInviteSection.remove(it) }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAcceptGroup(event: ChatEvents.ServerAcceptGroup) {
        // Runs on the main thread, where the adapter's data may be changed.
        removeInvite(event.data.data?.threadId)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRejectGroup(event: ChatEvents.ServerRejectGroup) {
        removeInvite(event.data.data?.threadId)
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }
}
