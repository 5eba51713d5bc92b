/*
 * Shows a paged, searchable list of one group thread's members and keeps it in step with server
 * events. The view model loads each page. The observer either replaces or appends rows, depending
 * on whether nextPage was empty when the result arrived, then stores the next page hash. Search
 * clears nextPage before asking again, so its result replaces the list instead of extending it.
 * EventBus handlers, registered in initEventAndData and unregistered in onDestroy, remove or
 * update the row whose userId and isShop match the event's receiver, but only for events about
 * this fragment's threadId.
 */
package com.solnoria.chatv2.ui.member.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.group.ManageGroup
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.member.GroupMemberViewModel
import com.solnoria.chatv2.ui.member.adapter.MemberBinder
import kotlinx.android.synthetic.main.fragment_member.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberFragment : BaseFragmentMember() {
    companion object {
        fun newInstance(threadId: String): MemberFragment {
            val fragment = MemberFragment()
            fragment.threadId = threadId
            return fragment
        }
    }

    /**
     * One section holds every row; the adapter, the observer, menu and the event handlers all read
     * or change this same list.
     */
    private val memberListSection by lazy {
        ListSection<SimpleUser>()
    }
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Server hash for the next page; null or empty means the next result is a first page. For
     * example, after a search sets it to null, the response replaces the list, and a returned hash
     * is sent with the next scroll request so that page is appended.
     */
    private var nextPage: String? = null
    private var mKeyword = ""

    override fun getClassViewModel(): Class<GroupMemberViewModel> =
        GroupMemberViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_member

    /**
     * The adapter is set up before the observer, so infiniteLoadingHelper exists when the first
     * result arrives.
     */
    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        registerEventBus()
        setupAdapter()
        event()
        observer()
        viewModel.getListMemberInGroup(threadId, nextPage, keyword = mKeyword)
    }

    private fun event() {
        // Typing calls search after the 700 delay given to addOnChangeDelay, while the keyboard
        // search action below calls it at once.
        txtSearch.addOnChangeDelay(700, {
            search()
        })
        txtSearch.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                search()
                // Returning true consumes the search action; any other action is left to the
                // default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initEventAndData, so subscribers stop receiving events
        // once the fragment is destroyed.
        unregisterEventBus()
    }

    private fun observer() {
        viewModel.listMember().observe(this, {
            // An empty nextPage marks a first page or a new search, so the rows are replaced;
            // otherwise the page is appended.
            if (nextPage.isNullOrEmpty()) {
                memberListSection.set(it.data.value())
            } else {
                memberListSection.addAll(it.data.value())
            }
            nextPage = it.nextPageHash.value()
            // The loading footer shows only while the server reports another page.
            infiniteLoadingHelper?.showLoading(nextPage.isNotNullAndEmpty())
        })

    }

    private fun setupAdapter() {
        val multiViewAdapter = MultiViewAdapter().apply {
            registerItemBinders(
                MemberBinder(object : MemberBinder.Listener {
                    override fun onItemClick(item: SimpleUser) {
                        startChat(item)
                    }

                    override fun onMenuClick(item: SimpleUser) {
                        menu(item)
                    }
                })
            )
            addSection(memberListSection)
        }
        rvMember.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvMember.adapter = multiViewAdapter

        // Retry and next page both request the page whose hash is stored in nextPage.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvMember) {
            override fun onTryAgain(className: String?) {
                viewModel.getListMemberInGroup(threadId, nextPage)
            }

            override fun onLoadNextPage(page: Int) {
                viewModel.getListMemberInGroup(threadId, nextPage)
            }
        }
        // The helper was assigned just above, so it is non-null here.
        multiViewAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
    }

    private fun search() {
        mKeyword = txtSearch.text.toString().trim()
        // Clearing nextPage makes the observer replace the list with the search result.
        nextPage = null
        viewModel.getListMemberInGroup(threadId, nextPage, keyword = mKeyword)
    }

    /**
     * Uses the cached myUser if present. Otherwise it looks for the logged-in user among the
     * loaded rows, and shows no menu if that user is not loaded.
     */
    private fun menu(item: SimpleUser){
        if(myUser == null){
            // Without a cached user, look up the current user in the loaded member list
            val data = memberListSection.data
            val userId = BaseApplication.getInstance().userID.value().toLong()
            val find = data.find { it.userId == userId }
            if(find != null){
                showMenu(item, find)
            }
        } else showMenu(item, myUser!!)
    }

    /**
     * Runs on the main thread, so the section is changed on the UI thread. A row matches only if
     * both userId and isShop equal the event's receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerRemoveMember(group: ChatEvents.ServerRemoveMemberGroup) {
        if (threadId == (group.data?.data as ManageGroup).threadId) {
            val data = group.data?.data as ManageGroup
            val indexOfFind = memberListSection.data.indexOfFirst {
                it.userId == data.userIdReceiver && it.isShop == data.isShop
            }
            if (indexOfFind > -1) {
                memberListSection.remove(indexOfFind)
            }
        }
    }


    /**
     * A blocked user leaves the list the same way a removed member does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerBlockUser(group: ChatEvents.ServerBlockUserGroup) {
        if (threadId == (group.data?.data as ManageGroup).threadId) {
            val data = group.data?.data as ManageGroup
            val indexOfFind = memberListSection.data.indexOfFirst {
                it.userId == data.userIdReceiver && it.isShop == data.isShop
            }
            if (indexOfFind > -1) {
                memberListSection.remove(indexOfFind)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeRole(group: ChatEvents.ServerChangeRoleGroup) {
        if (threadId == (group.data?.data as ManageGroup).threadId) {
            val data = group.data?.data as ManageGroup
            val indexOfFind = memberListSection.data.indexOfFirst {
                it.userId == data.userIdReceiver && it.isShop == data.isShop
            }
            if (indexOfFind > -1) {
                // The role is changed in place, then set again at the same index so the adapter
                // rebinds that row.
                memberListSection.data[indexOfFind].role = data.typeAdmin
                memberListSection.set(
                    indexOfFind,
                    memberListSection.data[indexOfFind]
                )
            }
        }
    }

}
