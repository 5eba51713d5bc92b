/*
 * Shows a paged list of users for one profile tab, grouped under initial-letter headers, and swaps
 * in a paged search result list while the search box holds text. initEventAndData reads the
 * arguments, builds two FriendsListAdapter instances, observes the view model's list and search
 * LiveData, and wires up scrolling and search. Each response page becomes rows in which a header
 * row (type 0) comes before the first user of each new letter. Paging state lives in
 * currentPage/maxPage and currentPageSearch/maxSearchPage, and isShowSearch picks which pair the
 * scroll listener advances. Menu and button callbacks act on whichever adapter rvFriends currently
 * holds, changing rows locally before calling the view model.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.all_friend_tab

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_personal.menu.FriendEditFragment
import com.solnoria.android.ui.detail_personal.menu.NotFriendEditFragment
import com.solnoria.android.ui.detail_personal.menu.OnClickMenuUser
import com.solnoria.android.ui.detail_personal.menu.OnListenerFriendMenu
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_person_friends.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ListUserFragment : BaseFragmentViewModel<PersonalFriendsViewModel>(),
    FriendsListAdapter.OnClickFriend, OnListenerFriendMenu, OnClickMenuUser {

    /**
     * Adapter for the tab's own list; kept while search results are shown so switching back
     * restores its loaded pages without a reload.
     */
    private var listFriendsAdapter: FriendsListAdapter? = null
    /**
     * Holds only the rows built from the latest response page, not the whole list; the adapter
     * accumulates pages.
     */
    private var listIndexData: ArrayList<FriendsData>? = null
    private var listSearchResultAdapter: FriendsListAdapter? = null
    private var listIndexSearchResultData: ArrayList<FriendsData>? = null
    /**
     * Read from the "is_my_shop" argument; it is passed to the list requests and decides whether
     * the friend-request shortcut appears.
     */
    private var isMyPage: Boolean = false
    /**
     * Tab code from the "friend_tab" argument; handleGetData and handleGetSearchResult map it to a
     * request.
     */
    private var typeTab: Int? = 0
    /**
     * Page numbers start at 1; page 1 replaces the adapter contents, and higher pages append.
     */
    private var currentPage = 1
    private var currentPageSearch = 1
    /**
     * Set from last_page of each response and caps how far scroll paging goes.
     */
    private var maxPage = 1
    private var maxSearchPage = 1
    /**
     * True while the debounced search key is non-empty; it routes scroll paging to the search
     * request.
     */
    private var isShowSearch = false

    /**
     * Lowercased, trimmed key of the current search, sent with every search page request.
     */
    var searchText = ""


    override fun getLayoutId(): Int =
        R.layout.fragment_person_friends

    override fun initEventAndData(view: View) {
        // last index letter of the friend list, kept across pages
        var lastIndex = ""
        // last index letter of the search result, kept across the pages of one search
        var lastSearchIndex = ""

        // requireArguments throws if the fragment has no arguments; newInstance always sets them.
        isMyPage = requireArguments().getBoolean("is_my_shop", false)
        typeTab = arguments?.getInt("friend_tab", 0)
        listFriendsAdapter = FriendsListAdapter(layoutInflater, this, false)
        // tab 4 is the block list
        if (typeTab == 4) {
            listFriendsAdapter?.setBlockList(true)
        }

        // Separate adapter for search results, so a search never overwrites the tab list's rows.
        listSearchResultAdapter = FriendsListAdapter(layoutInflater, this, false)
        listSearchResultAdapter?.setTypeSearchList(true)

        if (typeTab == 4) {
            listFriendsAdapter?.setBlockList(true)
        }



        rvFriends.layoutManager = LinearLayoutManager(rvFriends.context, LinearLayoutManager.VERTICAL, false)
        rvFriends.setNestedScrollingEnabled(true)
        rvFriends.setHasFixedSize(true)
        rvFriends.adapter = listFriendsAdapter


        // Builds rows for one page. For example, "anna", "Alan", "bob" become [A header, anna,
        // Alan, B header, bob]. lastIndex is a captured local that outlives the callback, so a
        // next page starting with "Ben" adds no second B header.
        viewModel.getListFriend().observe(this, Observer { reponse ->

            if (isMyPage) {
                // The incoming request count is shown only on the user's own page.
                asyncText(countFriendsRequest, getString(R.string.count_friend_request, reponse.friendRequestToMe.toString()))
                llShowListAddFriend.visible()

            } else {
                llShowListAddFriend.gone()
            }

            maxPage = reponse.last_page.value()

            if (reponse.data.isNotNullAndEmpty()) {
                tvNoFriend.gone()

                listIndexData = arrayListOf()
                reponse.data?.forEach {
                    // Initials are trimmed and uppercased, so " alan" and "Anna" share the A
                    // header.
                    val indexChar: Char =
                        if (!it.useFullname.value().trim().isEmpty()) {
                            it.useFullname.value().trim().first().toUpperCase()
                        } else {
                            // A blank name is grouped under the uppercased first character of this
                            // resource string; the !! throws if getStringFromAPI returns null.
                            getStringFromAPI(R.string.personal_page_friend_16)!!.first().toUpperCase()
                        }
                    if (!TextUtils.equals(lastIndex, indexChar.toString())) {
                        // index header row (type 0)
                        listIndexData?.add(FriendsData(0, "", 0, "", "", false, false, false, indexChar.toString(), 0))
                        lastIndex = indexChar.toString()
                    }
                    // Type 1 marks a user row as distinct from a header; the unblock and block
                    // handlers rely on this when removing headers.
                    it.type = 1
                    listIndexData?.add(it)
                }
                // Page 1 clears the adapter before setting data; later pages append, so rows keep
                // the order in which pages arrived.
                if (currentPage == 1) {
                    listFriendsAdapter?.clearAll()
                    listFriendsAdapter?.setDataSource(listIndexData!!)
                } else {
                    listFriendsAdapter?.appendItems(listIndexData!!)
                }
            } else {

                // An empty later page leaves the shown rows as they are; only an empty first page
                // shows the no-friend text.
                if (currentPage == 1) {
                    tvNoFriend.visible()
                    asyncText(tvNoFriend, getStringFromAPI(R.string.personal_page_friend_13))
                    listFriendsAdapter?.setDataSource(emptyList())
                }
            }
        })

        // Groups search pages into letter headers the same way as the tab list.
        viewModel.getSearchResult().observe(this, Observer { reponse ->
            maxSearchPage = reponse.last_page.value()

            if (reponse.data.isNotNullAndEmpty()) {
                tvNoFriend.gone()
                // The header tracker is reset only on a new search's first page, so headers
                // continue correctly across the pages of one search.
                if (currentPageSearch == 1) {
                    lastSearchIndex = ""
                }
                listIndexSearchResultData = arrayListOf()
                reponse.data?.forEach {
                    val char = if (!it.useFullname.isNullOrEmpty()) {
                        it.useFullname.value().first().toUpperCase()
                    } else {
                        getStringFromAPI(R.string.personal_page_friend_16)!!.first().toUpperCase()
                    }
                    if (!TextUtils.equals(lastSearchIndex, char.toString())) {
                        listIndexSearchResultData?.add(FriendsData(0, "", 0, "", "", false, false, false, char.toString(), 0))
                        lastSearchIndex = char.toString()
                    }
                    it.type = 1
                    listIndexSearchResultData?.add(it)
                }
                if (currentPageSearch == 1) {
                    listSearchResultAdapter?.clearAll()
                    listSearchResultAdapter?.setDataSource(listIndexSearchResultData!!)
                    // The search adapter is attached only when page 1 arrives, so the tab list
                    // stays visible until the first result.
                    rvFriends.adapter = listSearchResultAdapter

                } else {
                    listSearchResultAdapter?.appendItems(listIndexSearchResultData!!)
                }
            } else {
                if (currentPageSearch == 1) {
                    tvNoFriend.visible()
                    asyncText(tvNoFriend, getStringFromAPI(R.string.personal_page_friend_13))
                    // An empty first result still attaches the search adapter, cleared, so stale
                    // tab rows are not shown under the no-result text.
                    rvFriends.adapter = listSearchResultAdapter
                    listSearchResultAdapter?.setDataSource(emptyList())
                }
            }
        })


        // Page 1 is requested after both observers are registered, so its response is delivered to
        // them.
        handleGetData()

        //add friend
        viewModel.addFriend()
            ?.observe(this, Observer {

            })
        //reject friend
        viewModel.rejectFriend()
            ?.observe(this, Observer {

            })
        //accept friend
        viewModel.acceptFriend()
            ?.observe(this, Observer {

            })
        //delete one friend
        viewModel.deleteFriend()
            ?.observe(this, Observer {

            })
        viewModel.unBlockUser()
            ?.observe(this, Observer {

            })




        // open the list of friend requests
        llShowListAddFriend.setOnClickListener {
            Navigator.openMyRequestActivity(requireContext())
        }
        // Starts listening to the search box; see handleSearchUser.
        handleSearchUser()

        // Fires only at the very bottom, when scrollY equals content height minus viewport height.
        // For example, content 3000 px in a 1200 px viewport triggers at 1800. The page counter is
        // raised before the request, and the max-page check stops requests after the last page.
        mainNested.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                if (isShowSearch) {
                    if (currentPageSearch < maxSearchPage) {
                        currentPageSearch++
                        handleGetSearchResult()
                    }
                } else if (!isShowSearch) {
                    if (currentPage < maxPage) {
                        currentPage++
                        handleGetData()
                    }
                }
            }
        }


    }


    //load the list of the current tab
    fun handleGetData() {
        // The id argument is stored as a Long and narrowed to Int for the requests.
        val id = arguments?.getLong("id", 0)?.toInt()
        // Tab codes select requests: 5 user friends, 0 followings, 1 followers, 2 priority
        // followings (no id), 3 mutual friends, 4 block list.
        when (typeTab) {
            5 -> viewModel.getUserFriend(id.value(), currentPage, isMyPage)
            0 -> viewModel.getFollowings(id.value(), currentPage, isMyPage)
            1 -> viewModel.getFollowers(id.value(), currentPage, isMyPage)
            2 -> viewModel.getPriorityFollowings(currentPage)
            3 -> viewModel.getListMutualFriends(id.value(), currentPage)
            4 -> {
                viewModel.getBlockList(id.value(), currentPage)
                // Hiding the search box on the block tab means that tab never enters search mode.
                clSearch.gone()
            }
        }
    }

    //get search result
    fun handleGetSearchResult() {
        val listType = listOf<String>("user-followings", "user-followers", "user-same-friends")

        // Only tabs 0, 1 and 3 have their own search type; tabs 2, 4 and 5 all search with
        // "user-friends".
        val typeSearch = when (typeTab) {
            0 -> listType[0]
            1 -> listType[1]
            3 -> listType[2]
            else -> "user-friends"
        }
        val id = arguments?.getLong("id", 0)?.toInt()
        viewModel.getSearchResult(id.value(), typeSearch, currentPageSearch, searchText)
    }


    /**
     * Removes the row and, when it was the only user under its letter, the header above it. A
     * group is lone when the row above is a header and the row is either the last row or followed
     * by another header. For example, in [A, anna, B, bob], position 3 removes bob and then header
     * B. The method relies on position being at least 1, which holds because every user row
     * follows a header.
     */
    override fun onClickUnblock(position: Int) {
        viewModel.unBlockUser(listFriendsAdapter?.dataSource?.get(position)?.useId.value())
        val checkIsFriend: Boolean
        if ((listFriendsAdapter?.dataSource?.get(position - 1)?.type) == 0) {
            if (position != listFriendsAdapter?.dataSource?.size.value() - 1) {
                if (listFriendsAdapter?.dataSource?.get(position + 1)?.type == 0) {
                    checkIsFriend = true
                } else {

                    checkIsFriend = false
                }
            } else {
                checkIsFriend = true
            }
        } else {
            checkIsFriend = false
        }
        // The user row is removed first; the header at position - 1 sits above it, so its index is
        // unchanged by that removal.
        listFriendsAdapter?.removeAtPosition(position)

        if (checkIsFriend) {
            listFriendsAdapter?.removeAtPosition(position - 1)
        }
    }

    /**
     * Set by onClickMenu before a menu dialog opens; every menu callback below acts on this row of
     * the shown adapter.
     */
    var positionMenuUser = 0
    /**
     * Uses the same lone-header removal as onClickUnblock, but on the shown adapter at
     * positionMenuUser.
     */
    override fun onClickBlockUser() {
        viewModel.unBlockUser(shownAdapter()?.dataSource?.get(positionMenuUser)?.useId.value())
        val checkIsFriend: Boolean
        if ((shownAdapter()?.dataSource?.get(positionMenuUser - 1)?.type) == 0) {
            if (positionMenuUser != shownAdapter()?.dataSource?.size.value() - 1) {
                if (shownAdapter()?.dataSource?.get(positionMenuUser + 1)?.type == 0) {
                    checkIsFriend = true
                } else {
                    checkIsFriend = false
                }
            } else {
                checkIsFriend = true
            }
        } else {
            checkIsFriend = false
        }
        shownAdapter()?.removeAtPosition(positionMenuUser)
        if (checkIsFriend) {
            shownAdapter()?.removeAtPosition(positionMenuUser - 1)
        }
    }

    override fun onClickSeeListFriend() {
        // Opens the page of the selected row's user.
        context?.let { Navigator.openPage(it, shownAdapter()?.dataSource?.get(positionMenuUser)?.useId.value(), 2) }
    }

    override fun onClickSendMessage() {

    }

    override fun onClickDeleteFollow() {

    }

    /**
     * The row stays in the list with all friendship flags cleared and is redrawn before
     * deleteFriend is called.
     */
    override fun onClickDeleteFriend() {
        shownAdapter()?.dataSource?.get(positionMenuUser)?.isFriend = false
        shownAdapter()?.dataSource?.get(positionMenuUser)?.my_request = false
        shownAdapter()?.dataSource?.get(positionMenuUser)?.request = false
        shownAdapter()?.notifyItemChanged(positionMenuUser)
        viewModel.deleteFriend(shownAdapter()?.dataSource?.get(positionMenuUser)?.useId.value())
    }

    /**
     * Uses the same lone-header removal as onClickBlockUser.
     */
    override fun onClickBlockFriend() {
        viewModel.unBlockUser(shownAdapter()?.dataSource?.get(positionMenuUser)?.useId.value())
        val checkIsFriend: Boolean
        if ((shownAdapter()?.dataSource?.get(positionMenuUser - 1)?.type) == 0) {
            if (positionMenuUser != shownAdapter()?.dataSource?.size.value() - 1) {
                if (shownAdapter()?.dataSource?.get(positionMenuUser + 1)?.type == 0) {
                    checkIsFriend = true
                } else {
                    checkIsFriend = false
                }
            } else {
                checkIsFriend = true
            }
        } else {
            checkIsFriend = false
        }
        shownAdapter()?.removeAtPosition(positionMenuUser)
        if (checkIsFriend) {
            shownAdapter()?.removeAtPosition(positionMenuUser - 1)
        }
    }


    /**
     * Chooses the menu dialog from the row's isFriend flag; the !! throws if no FriendsListAdapter
     * is attached.
     */
    override fun onClickMenu(position: Int) {
        positionMenuUser = position
        if (shownAdapter()?.dataSource?.get(position)!!.isFriend.value()) {
            val menuDialogTest = FriendEditFragment()
            menuDialogTest.setListener(this)
            menuDialogTest.show(childFragmentManager, menuDialogTest.tag)
        } else {
            val menuDialogTest = NotFriendEditFragment()
            menuDialogTest.setListener(this)
            menuDialogTest.show(childFragmentManager, menuDialogTest.tag)
        }
    }

    /**
     * Marks the row as an outgoing request of this user and redraws it before sending the request
     * to the view model.
     */
    override fun onClickAddFriend(position: Int) {
        shownAdapter()?.dataSource?.get(position)?.isFriend = false
        shownAdapter()?.dataSource?.get(position)?.my_request = true
        shownAdapter()?.dataSource?.get(position)?.request = false
        shownAdapter()?.notifyItemChanged(position)
        viewModel.addFriend(shownAdapter()?.dataSource?.get(position)!!.useId)
    }

    /**
     * Marks the row as a friend with no pending request, redraws it, then calls acceptFriend.
     */
    override fun onClickAcceptFriend(position: Int) {
        shownAdapter()?.dataSource?.get(position)?.isFriend = true
        shownAdapter()?.dataSource?.get(position)?.my_request = false
        shownAdapter()?.dataSource?.get(position)?.request = false
        shownAdapter()?.notifyItemChanged(position)
        viewModel.acceptFriend(shownAdapter()?.dataSource?.get(position)!!.useId)
    }

    /**
     * Clears all flags so the row returns to a no-relation state before rejectFriend is called.
     */
    override fun onClickRejectFriend(position: Int) {
        shownAdapter()?.dataSource?.get(position)?.isFriend = false
        shownAdapter()?.dataSource?.get(position)?.my_request = false
        shownAdapter()?.dataSource?.get(position)?.request = false
        shownAdapter()?.notifyItemChanged(position)
        viewModel.rejectFriend(shownAdapter()?.dataSource?.get(position)!!.useId)
    }

    /**
     * Returns null if rvFriends is not available or its adapter is not a FriendsListAdapter;
     * callers then do nothing through their safe calls.
     */
    private fun shownAdapter(): FriendsListAdapter? =
        rvFriends?.adapter as? FriendsListAdapter

    override fun getClassViewModel(): Class<PersonalFriendsViewModel> {
        return PersonalFriendsViewModel::class.java
    }

    /**
     * Each text change emits the trimmed text, which is lowercased. The debounce lets a key
     * through only after 700 ms without typing. distinctUntilChanged then drops a key equal to the
     * last one, so pausing twice on "bob" sends one search.
     */
    fun handleSearchUser() {
        Observable
            .create<String> { emitter ->
                edtSearch.addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {}

                        override fun beforeTextChanged(
                            s: CharSequence, start: Int, count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence, start: Int,
                            before: Int, count: Int
                        ) {
                            emitter.onNext(edtSearch.text.toString().value().trim())
                        }
                    })
            }
            .map { t: String -> t.toLowerCase().trim() }
            .debounce(700, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribe { searchKey ->
                if (searchKey.isNotNullAndEmpty()) {
                    // A new key restarts search paging at page 1, which makes the observer reset
                    // its headers and attach the search adapter.
                    isShowSearch = true
                    currentPageSearch = 1
                    searchText = searchKey.value()
                    handleGetSearchResult()
                } else {
                    isShowSearch = false
                    // RxJava's debounce emits on its computation scheduler by default, so the
                    // adapter swap back to the tab list is posted to the UI thread.
                    getActivityMe()?.runOnUiThread {
                        rvFriends?.adapter = listFriendsAdapter
                    }
                }
            }
    }


    companion object {
        /**
         * Packs the three arguments under the keys that initEventAndData, handleGetData and
         * handleGetSearchResult read back.
         */
        fun newInstance(useId: Long, isMyShop: Boolean, typeTab: Int): ListUserFragment {
            val reviewTabFragment = ListUserFragment()
            val bundle = Bundle()
            bundle.putLong("id", useId)
            bundle.putBoolean("is_my_shop", isMyShop)
            bundle.putInt("friend_tab", typeTab)
            reviewTabFragment.arguments = bundle
            return reviewTabFragment
        }
    }
}
