/*
 * Shows the admins of one chat group as a main-admin row and a paged vice-admin list, both
 * filtered by a search keyword. initEventAndData registers for EventBus, builds the four-section
 * adapter, wires search and the LiveData observer, then asks for the first page. Every request
 * goes through getAdmin, which sends threadId, the nextPage cursor and mKeyword to the view model.
 * The observer treats a response as a first page while nextPage is null or empty, and otherwise
 * appends it. Server events received over EventBus remove vice admins from the list while the
 * screen is open.
 */
package com.solnoria.chatv2.ui.member.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.group.ManageGroup
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.member.GroupMemberViewModel
import com.solnoria.chatv2.ui.member.adapter.MemberBinder
import com.solnoria.chatv2.ui.search.adapter.title.BaseTitleBinder
import kotlinx.android.synthetic.main.fragment_member.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdminGroupFragment : BaseFragmentMember(), MemberBinder.Listener {

    companion object {
        fun newInstance(threadId: String): AdminGroupFragment {
            return AdminGroupFragment().apply {
                this.threadId = threadId
            }
        }
    }

    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Cursor from the last response. While it is null or empty, the next response replaces every
     * section; otherwise the response is appended.
     */
    private var nextPage: String? = null
    private val viceAdminListSection by lazy { ListSection<SimpleUser>() }
    private val adminSection by lazy { ItemSection<SimpleUser>() }
    private val titleAdminSection by lazy { ItemSection<String>() }
    private val titleViceAdminSection by lazy { ItemSection<String>() }
    /**
     * Trimmed keyword that is sent with every request, including next-page and retry loads.
     */
    private var mKeyword: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_member
    override fun getClassViewModel(): Class<GroupMemberViewModel> = GroupMemberViewModel::class.java

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        // Registered before any data arrives and unregistered in onDestroy.
        registerEventBus(this)
        setupAdapter()
        event()
        getAdmin()
    }

    private fun event() {
        // Typing runs search after a 700 ms delay, and the IME search action also calls search, so
        // one query can be requested twice.
        txtSearch.addOnChangeDelay(700) { search() }
        txtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        viewModel.listMember().observe(this) {
            // First page. For example, data [A role 2, B role 1, C role 2] puts B in adminSection
            // and [A, C] in the vice-admin list.
            if (nextPage.isNullOrEmpty()) {
                // lần đầu tiên
                val list = it.data.value().toMutableList()
                // Only the first member with role 1 is taken as main admin; any other role-1
                // members stay in the vice list.
                val index = list.indexOfFirst { it.role == 1 }
                if (index > -1) {
                    // admin chính
                    titleAdminSection.item = getStringFromAPI(R.string.chat_group_room_config_41)
                    adminSection.item = list.removeAt(index)
                } else {
                    // không tìm thấy admin->(tìm kem theo từ khóa)
                    titleAdminSection.removeItem()
                    adminSection.removeItem()
                }

                // When nothing is left after the main admin is taken out, the vice title is hidden
                // and the list is emptied, so an earlier search leaves no stale rows.
                if (list.isNotEmpty()) {
                    // admin phụ
                    titleViceAdminSection.item = getStringFromAPI(R.string.chat_group_room_config_42)
                    viceAdminListSection.set(list)
                } else {
                    // không tìm thấy admin phụ->(tìm kem theo từ khóa)
                    titleViceAdminSection.removeItem()
                    viceAdminListSection.clear()
                }
            } else {
                // thêm phần tử
                viceAdminListSection.addAll(it.data.value())
            }

            // Stored after the branch above, so the first-page check always sees the cursor from
            // the previous response.
            nextPage = it.nextPageHash.value()
            // Hiển thị nút tải thêm
            infiniteLoadingHelper?.showLoading(nextPage.isNotNullAndEmpty())
        }
    }

    private fun search() {
        mKeyword = txtSearch.text.toString().trim()
        // Resetting the cursor makes the coming response count as a first page, which replaces the
        // old results.
        nextPage = null
        getAdmin()
    }

    private fun setupAdapter() {
        // Sections are added in display order: admin title, admin, vice title, vice list.
        val adapter = MultiViewAdapter().apply {
            registerItemBinders(BaseTitleBinder())
            registerItemBinders(MemberBinder(this@AdminGroupFragment, false))
            registerItemBinders(BaseTitleBinder())
            registerItemBinders(MemberBinder(this@AdminGroupFragment, false))
            addSection(titleAdminSection)
            addSection(adminSection)
            addSection(titleViceAdminSection)
            addSection(viceAdminListSection)
        }
        rvMember.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvMember.adapter = adapter

        // Both retry and next-page loads call getAdmin with whatever nextPage and mKeyword hold at
        // that moment.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvMember) {
            override fun onTryAgain(className: String) {
                getAdmin()
            }

            override fun onLoadNextPage(page: Int) {
                getAdmin()
            }
        }
        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
    }

    override fun onItemClick(item: SimpleUser) {
        startChat(item)
    }

    override fun onMenuClick(item: SimpleUser) {
        menu(item)
    }

    /**
     * Uses myUser when it is set. Otherwise it looks for the current user among the loaded main
     * admin and vice admins. If the user is in neither, no menu is shown.
     */
    private fun menu(item: SimpleUser) {
        val admin = myUser
        if (admin != null) {
            showMenu(item, admin)
        } else {
            // user - lấy admin
            val temp = adminSection.item?.takeIf { data -> data.userId == BaseApplication.getInstance().getUserID().value().toLong() }
            val role = temp ?: viceAdminListSection.data.firstOrNull { data -> data.userId == BaseApplication.getInstance().getUserID().value().toLong() }
            role?.let {
                showMenu(item, it)
            }
        }
    }

    private fun getAdmin() {
        // The third argument is always 1 here, and nextPage decides whether the request is for a
        // first page or for a later one.
        viewModel.getListMemberInGroup(threadId, nextPage, 1, mKeyword)
    }

    /**
     * Tài khoản bị xóa khỏi nhóm
     * -> xóa khỏi danh sách admin
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerRemoveMember(group: ChatEvents.ServerRemoveMemberGroup) {
        val data = group.data.data
        // Only the vice-admin list is searched, so a main admin is never removed here. A match
        // needs both userId and isShop to be equal.
        if (threadId == data.threadId) {
            val index = viceAdminListSection.data.indexOfFirst { it.userId == data.userIdReceiver && it.isShop == data.isShop }
            if (index > -1) {
                viceAdminListSection.remove(index)
                // Hides the vice-admin title once its last row is gone.
                if (viceAdminListSection.data.isNullOrEmpty()) {
                    titleViceAdminSection.removeItem()
                }
            }
        }
    }

    /**
     * Tài khoản bị cấm khỏi nhóm
     * -> xóa khỏi danh sách admin
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerBlockUser(group: ChatEvents.ServerBlockUserGroup) {
        val data = group.data.data
        // Same matching and title handling as the member-removal event.
        if (threadId == data.threadId) {
            val index = viceAdminListSection.data.indexOfFirst { it.userId == data.userIdReceiver && it.isShop == data.isShop }
            if (index > -1) {
                viceAdminListSection.remove(index)
                if (viceAdminListSection.data.isNullOrEmpty()) {
                    titleViceAdminSection.removeItem()
                }
            }
        }
    }

    /**
     * User revoke role admin subgroup
     * -> xóa khỏi danh sách admin
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeRole(group: ChatEvents.ServerChangeRoleGroup) {
        val data = group.data.data
        if (threadId == data.threadId) {
            val index = viceAdminListSection.data.indexOfFirst { it.userId == data.userIdReceiver && it.isShop == data.isShop }
            // The row is kept when typeAdmin is 2; every other typeAdmin removes the matched user.
            if (index > -1 && data.typeAdmin != 2) {
                viceAdminListSection.remove(index)
                if (viceAdminListSection.data.isNullOrEmpty()) {
                    titleViceAdminSection.removeItem()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops the EventBus handlers from editing the sections after the
        // fragment is destroyed.
        unregisterEventBus(this)
    }
}
