/*
 * Shows the members blocked in one group thread, loaded page by page and filtered by a search
 * keyword. Setup registers for EventBus, builds the adapter and paging helper, wires the observer
 * and search box, then requests the first page. nextPage holds the paging hash. When it is null or
 * empty, the next result replaces the list; otherwise the result is appended. An unblock event for
 * this thread removes the matching row. The EventBus registration is undone in onDestroy.
 */
package com.solnoria.chatv2.ui.member.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.group.ManageGroup
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.addOnChangeDelay
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.DialogMenuChat
import com.solnoria.chatv2.ui.member.adapter.MemberBinder
import com.solnoria.chatv2.utils.DataChatFactory
import kotlinx.android.synthetic.main.fragment_member.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlockFragment : BaseFragmentMember() {

    companion object {
        /**
         * This factory is the only place shown that sets threadId. A BlockFragment made with the
         * bare constructor sends an empty thread id.
         */
        fun newInstance(threadId: String): BlockFragment {
            val f = BlockFragment()
            f.threadId = threadId
            return f
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_member

    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Starts null, so the first response replaces the section rather than appending.
     */
    private var nextPage: String? = null
    private val blockMemberListSection by lazy { ListSection<SimpleUser>() }
    /**
     * Empty until the user searches, and sent as-is with every request.
     */
    private var mKeyword = ""


    override fun initEventAndData(view: View) {
        // Runs the base setup first so myUser is filled before anything else.
        super.initEventAndData(view)
        registerEventBus()
        setupAdapter()
        event()
        getBlockMember()
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(MemberBinder(object : MemberBinder.Listener {
            override fun onItemClick(item: SimpleUser) {
                startChat(item)
            }

            override fun onMenuClick(item: SimpleUser) {
                // This menu comes from getMenuUnBlockMember and does not need myUser, unlike
                // showMenu in the base class.
                DialogMenuChat.newsInstance(
                    item.fullName.value().trim(),
                    DataChatFactory.getMenuUnBlockMember()
                ) {
                    handleMenu(it.id, item)
                }.showDialog(childFragmentManager)
            }
        }, false))

        adapter.addSection(blockMemberListSection)
        rvMember.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvMember.adapter = adapter

        // Retry and next-page both call getBlockMember. The page number passed in is ignored,
        // because the position comes from nextPage.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvMember) {
            override fun onTryAgain(className: String) {
                getBlockMember()
            }

            override fun onLoadNextPage(page: Int) {
                getBlockMember()
            }
        }

        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
        // At setup nextPage is still null, so this hides the loading footer.
        infiniteLoadingHelper?.showLoading(nextPage.isNotNullAndEmpty())
    }

    private fun getBlockMember() {
        viewModel.getListMemberInGroup(threadId, nextPage, 3, mKeyword)
    }

    private fun event() {
        viewModel.listMember().observe(this) {
            // Example: after a search resets nextPage to null, page one replaces the old rows. If
            // that response carried a non-empty hash, the next load appends.
            if (nextPage.isNullOrEmpty())
                blockMemberListSection.set(it.data.value())
            else
                blockMemberListSection.addAll(it.data.value())
            // The last page returns an empty hash, so showLoading(false) stops further page
            // requests from the helper.
            nextPage = it.nextPageHash.value()
            infiniteLoadingHelper?.showLoading(nextPage.isNotNullAndEmpty())
        }

        // Typing waits 700 ms before searching. A search key press also searches, so both paths
        // can send a request for the same text.
        txtSearch.addOnChangeDelay(700L, {
            search()
        })

        txtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun search() {
        mKeyword = txtSearch.text.toString().trim()
        // Clearing the hash makes the result replace the rows left over from the previous keyword.
        nextPage = null
        getBlockMember()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nServerUnblockMember(event: ChatEvents.ServerUnblockMemberGroup) {
        val manageGroup = event.data.data
        // Events for other threads are ignored. A row matches only when both userIdReceiver and
        // isShop agree.
        if (manageGroup.threadId == threadId) {
            val index =
                blockMemberListSection.data.indexOfFirst { it.userId == manageGroup.userIdReceiver && it.isShop == manageGroup.isShop }
            // When no row matches, the list stays unchanged.
            if (index > -1)
                blockMemberListSection.remove(index)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initEventAndData, so the event handler stops receiving
        // once the fragment is destroyed.
        unregisterEventBus()
    }

}
