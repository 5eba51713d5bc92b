/*
 * Shows contact search results as one vertical list in four categories: friends, strangers, shops
 * and groups, each with a title row, its item rows and an optional load-more row. search() clears
 * every paging cursor and asks the view model for all categories at once (type 0), while
 * onLoadMore asks for the next page of one category (codes 1 to 4). Each result the view model
 * emits goes through observer to the four handle functions, which replace or append rows, store
 * the returned nextPage cursor and show or hide the load-more row. typeSearch is shared by all of
 * these and decides whether categories missing from a response are cleared or kept. Tapping a row
 * opens a one-to-one or group chat through ChatNavigator.
 */
package com.solnoria.chatv2.ui.search.fragment

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.search.Friend
import solnoria.com.core_app.data.model.chatv2.search.Group
import solnoria.com.core_app.data.model.chatv2.search.SearchContactItem
import solnoria.com.core_app.data.model.chatv2.search.Shop
import solnoria.com.core_app.data.model.chatv2.search.Stranger
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.search.ISearchChat
import com.solnoria.chatv2.ui.search.SearchChatViewModel
import com.solnoria.chatv2.ui.search.adapter.SearchFriendBinder
import com.solnoria.chatv2.ui.search.adapter.SearchGroupBinder
import com.solnoria.chatv2.ui.search.adapter.SearchShopBinder
import com.solnoria.chatv2.ui.search.adapter.SearchStrangerBinder
import com.solnoria.chatv2.ui.search.adapter.loadmore.LoadMoreBinder
import com.solnoria.chatv2.ui.search.adapter.title.BaseTitleBinder
import com.solnoria.chatv2.utils.ChatNavigator

import kotlinx.android.synthetic.main.fragment_search.*

class SearchContactFragment : BaseFragmentViewModel<SearchChatViewModel>(), ISearchChat,
    LoadMoreBinder.LoadMoreListener {

    // Sections come in threes per category (title, items, load-more), and setupAdapter attaches
    // them in the order they are declared here.
    private val titleFriendSection by lazy {
        ItemSection<String>()
    }
    private val friendListSection by lazy {
        ListSection<Friend>()
    }
    // The load-more sections hold a category code (1 friend, 2 stranger, 4 shop, 3 group), which
    // is the same value onLoadMore switches on.
    private val loadMoreFriendSection by lazy {
        ItemSection<Int>()
    }

    private val titleStrangerSection by lazy {
        ItemSection<String>()
    }
    private val strangerListSection by lazy {
        ListSection<Stranger>()
    }
    private val loadMoreStrangerSection by lazy {
        ItemSection<Int>()
    }


    private val titleShopSection by lazy {
        ItemSection<String>()
    }
    private val shopListSection by lazy {
        ListSection<Shop>()
    }
    private val loadMoreShopSection by lazy {
        ItemSection<Int>()
    }

    private val titleGroupSection by lazy {
        ItemSection<String>()
    }
    private val groupListSection by lazy {
        ListSection<Group>()
    }
    private val loadMoreGroupSection by lazy {
        ItemSection<Int>()
    }


    // Server cursors for each category's next page. Null or empty means the next non-empty result
    // for that category counts as a first page and replaces its rows instead of appending.
    private var nextPageFriend: String? = null
    private var nextPageGroup: String? = null
    private var nextPageStranger: String? = null
    private var nextPageShop: String? = null
    // Kept so that onLoadMore asks for later pages of the same query.
    private var mKeyword: String = ""
    // 0 marks a full search across all categories, and 1 to 4 mark a load-more for one category.
    // The value stays as set by the last onLoadMore until search() resets it.
    private var typeSearch: Int = 0

    override fun getClassViewModel(): Class<SearchChatViewModel> {
        return SearchChatViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun initEventAndData(view: View) {
        setupAdapter()
        observer()
    }

    private fun setupAdapter() {
        // BaseTitleBinder and LoadMoreBinder are each registered four times, once per category,
        // and every LoadMoreBinder reports back to this fragment.
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(BaseTitleBinder())
        adapter.registerItemBinders(SearchFriendBinder(object : BaseListener.ItemClick<Friend> {
            override fun onItemClick(data: Friend, position: Int) {
                // Friends are always opened with role 0.
                openChatP2P(
                    data.userId.value(),
                    data.fullName.value(),
                    data.avatar.value(),
                    0
                )
            }
        }))

        adapter.registerItemBinders(LoadMoreBinder(this))
        adapter.registerItemBinders(BaseTitleBinder())
        adapter.registerItemBinders(SearchStrangerBinder(object : BaseListener.ItemClick<Stranger> {
            override fun onItemClick(data: Stranger, position: Int) {
                // A stranger flagged isShop == 1 is opened with role 1, and any other stranger
                // with role 0.
                openChatP2P(
                    data.userId.value(),
                    data.fullName.value(),
                    data.avatar.value(),
                    if (data.isShop == 1) 1 else 0
                )
            }
        }))
        adapter.registerItemBinders(LoadMoreBinder(this))
        adapter.registerItemBinders(BaseTitleBinder())
        adapter.registerItemBinders(SearchShopBinder(object : BaseListener.ItemClick<Shop> {
            override fun onItemClick(data: Shop, position: Int) {
                // Shops use their name and logo instead of fullName and avatar, and always open
                // with role 1.
                openChatP2P(
                    data.userId.value(),
                    data.name.value(),
                    data.logo.value(), 1
                )
            }
        }))
        adapter.registerItemBinders(LoadMoreBinder(this))
        adapter.registerItemBinders(BaseTitleBinder())
        adapter.registerItemBinders(SearchGroupBinder(object : BaseListener.ItemClick<Group> {
            override fun onItemClick(data: Group, position: Int) {
                // The admin flag is passed on as an Int and becomes a Boolean in openChatGroup.
                openChatGroup(
                    data.id.value(),
                    data.groupName.value(),
                    data.avatar.value(),
                    data.admin
                )
            }
        }))
        adapter.registerItemBinders(LoadMoreBinder(this))

        // This order sets the on-screen order of the categories.
        adapter.addSection(titleFriendSection)
        adapter.addSection(friendListSection)
        adapter.addSection(loadMoreFriendSection)
        adapter.addSection(titleStrangerSection)
        adapter.addSection(strangerListSection)
        adapter.addSection(loadMoreStrangerSection)
        adapter.addSection(titleShopSection)
        adapter.addSection(shopListSection)
        adapter.addSection(loadMoreShopSection)
        adapter.addSection(titleGroupSection)
        adapter.addSection(groupListSection)
        adapter.addSection(loadMoreGroupSection)

        rvSearch.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvSearch.adapter = adapter
    }

    private fun observer() {
        viewModel.searchContactData().observe(this, Observer {
            // Only a full search clears the cursors and toggles the empty-result view. A load-more
            // response leaves both alone, so the view cannot appear just because one extra page
            // came back empty.
            if (typeSearch == 0) {
                nextPageFriend = null
                nextPageStranger = null
                nextPageGroup = null
                nextPageShop = null
                // The empty view appears only when all four lists are null or empty.
                if (it.listStranger?.data.isNullOrEmpty() && it.listFriend?.data.isNullOrEmpty() && it.listGroup?.data.isNullOrEmpty() && it.listShop?.data.isNullOrEmpty()) {
                    llEmptyResult.visible()
                } else
                    llEmptyResult.gone()
            }
            // All four handlers run on every result. While typeSearch is nonzero, a category with
            // no data in the response keeps its rows unchanged.
            handleFriendData(it.listFriend)
            handleStrangerData(it.listStranger)
            handleShopData(it.listShop)
            handleGroupData(it.listGroup)
        })
    }

    // toRole comes from the click handlers and is 0 or 1.
    private fun openChatP2P(userId: Long, name: String, avatar: String, toRole: Int) {
        val user = BaseApplication.getInstance().user
        // Do not open a chat with the logged-in user
        if (userId == user?.use_id.value().toLong()) {
            return
        }
        ChatNavigator.joinChatRoom(
            requireContext(),
            userId,
            name,
            avatar,
            null,
            toRole
        )
    }

    private fun openChatGroup(id: String, name: String, avatar: String, admin: Int) {
        // The group is opened with admin rights only when admin equals 1.
        ChatNavigator.openChatGroup(requireContext(), id, name, avatar, admin == 1)
    }

    private fun handleFriendData(friendData: SearchContactItem<Friend>?) {
        // Example: a full search returns 20 friends and a non-empty nextPage. The cursor is null,
        // so the title is set, the list is replaced, the cursor is saved and a load-more row with
        // code 1 appears. A later page with 5 friends and an empty nextPage finds a non-empty
        // cursor, so the rows are appended, the cursor is cleared and the load-more row is
        // removed.
        if (friendData?.data.isNotNullAndEmpty()) {
            if (nextPageFriend.isNullOrEmpty()) {
                titleFriendSection.setItem(R.string.chat_header_search_8.getStringFromAPI())
                friendListSection.set(friendData!!.data)
            } else {
                friendListSection.addAll(friendData!!.data.value())
            }
            // The cursor is saved only after the replace-or-append choice, so that choice depends
            // on the previous page's cursor.
            nextPageFriend = friendData.nextPage
            if (friendData.nextPage.isNotNullAndEmpty()) {
                loadMoreFriendSection.setItem(1)
            } else {
                loadMoreFriendSection.removeItem()
            }
        } else if (typeSearch == 0) {
            titleFriendSection.removeItem()
            loadMoreFriendSection.removeItem()
            friendListSection.set(emptyList())
        }
    }

    private fun handleStrangerData(strangerData: SearchContactItem<Stranger>?) {
        // Works the same way as handleFriendData, using load-more code 2.
        if (strangerData?.data.isNotNullAndEmpty()) {
            if (nextPageStranger.isNullOrEmpty()) {
                titleStrangerSection.setItem(R.string.chat_header_search_9.getStringFromAPI())
                strangerListSection.set(strangerData!!.data)
            } else {
                strangerListSection.addAll(strangerData!!.data.value())
            }
            // After a full search, nextPageStranger is already null here, because observer cleared
            // it before the handlers ran.
            nextPageStranger = strangerData.nextPage
            if (strangerData.nextPage.isNotNullAndEmpty()) {
                loadMoreStrangerSection.setItem(2)
            } else {
                loadMoreStrangerSection.removeItem()
            }
        } else if (typeSearch == 0) {
            titleStrangerSection.removeItem()
            loadMoreStrangerSection.removeItem()
            strangerListSection.set(emptyList())
        }
    }

    private fun handleShopData(shopData: SearchContactItem<Shop>?) {
        // Works the same way as handleFriendData, using load-more code 4.
        if (shopData?.data.isNotNullAndEmpty()) {
            if (nextPageShop.isNullOrEmpty()) {
                titleShopSection.setItem(R.string.chat_header_search_10.getStringFromAPI())
                shopListSection.set(shopData!!.data)
            } else {
                shopListSection.addAll(shopData!!.data.value())
            }
            nextPageShop = shopData.nextPage
            if (shopData.nextPage.isNotNullAndEmpty()) {
                // Shops use code 4 and groups use code 3, so the codes do not follow the display
                // order.
                loadMoreShopSection.setItem(4)
            } else {
                loadMoreShopSection.removeItem()
            }
        } else if (typeSearch == 0) {
            titleShopSection.removeItem()
            loadMoreShopSection.removeItem()
            shopListSection.set(emptyList())
        }
    }

    private fun handleGroupData(groupData: SearchContactItem<Group>?) {
        // Works the same way as handleFriendData, using load-more code 3.
        if (groupData?.data.isNotNullAndEmpty()) {
            if (nextPageGroup.isNullOrEmpty()) {
                titleGroupSection.setItem(R.string.chat_header_search_11.getStringFromAPI())
                groupListSection.set(groupData!!.data)
            } else {
                groupListSection.addAll(groupData!!.data.value())
            }
            nextPageGroup = groupData.nextPage
            if (groupData.nextPage.isNotNullAndEmpty()) {
                loadMoreGroupSection.setItem(3)
            } else {
                loadMoreGroupSection.removeItem()
            }
        } else if (typeSearch == 0) {
            titleGroupSection.removeItem()
            loadMoreGroupSection.removeItem()
            groupListSection.set(emptyList())
        }
    }


    // Clearing the cursors here makes the next result replace every category's rows instead of
    // appending to the previous keyword's results.
    override fun search(keyword: String) {
        mKeyword = keyword
        typeSearch = 0
        nextPageFriend = null
        nextPageGroup = null
        nextPageStranger = null
        nextPageShop = null
        viewModel.searchContact(keyword, typeSearch)
    }

    // typeSearch is set before the request so that the handlers keep the categories this response
    // does not cover. A code outside 1 to 4 sends no request but still changes typeSearch.
    override fun onLoadMore(type: Int) {
        typeSearch = type
        when (type) {
            // Each branch sends the stored cursor for its own category. It may be null if no
            // further page was reported.
            1 -> viewModel.searchContact(mKeyword, type, nextPageFriend)
            2 -> viewModel.searchContact(mKeyword, type, nextPageStranger)
            3 -> viewModel.searchContact(mKeyword, type, nextPageGroup)
            4 -> viewModel.searchContact(mKeyword, type, nextPageShop)
        }
    }
}
