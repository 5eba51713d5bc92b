/*
 * Shows a searchable, paged, multi-select list of people taken from the user's chat threads, and
 * leaves out anyone already listed as a member by CreateGroupActivity. A search runs after typing
 * pauses for 700 ms or when the search key is pressed. It resets paging and asks GroupViewModel
 * for threads. Each observed response is filtered off the main thread, and the result either
 * replaces or extends the list depending on whether a page token was held. The next-page token
 * drives both the loading footer and the following request. Event bus messages act on rows matched
 * by key, and getSelectedUser returns the selected rows.
 */
package com.solnoria.chatv2.ui.historychat.group.fragment

import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.event.chatv2.group.CreateGroupEvent
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.CreateGroupActivity
import com.solnoria.chatv2.ui.contact.friendlist.binder.FriendsDataChatBinder
import com.solnoria.chatv2.ui.historychat.group.GroupViewModel

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_mention_user_to_group.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecentFriendFragment : BaseFragmentViewModel<GroupViewModel>() {

    companion object {
        fun newInstance(groupId: String? = null) =
            RecentFriendFragment().apply {
                this.groupId = groupId
            }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mention_user_to_group

    override fun initEventAndData(view: View) {
        registerEventBus()
        setupAdapter()
        event()
        // The first load is scheduled after 300 ms through delay, once the adapter, the observer
        // and the scroll listener are in place.
        300L.delay { getListThread() }
    }

    private var userBinder: FriendsDataChatBinder? = null
    private val adapterMentionUser = SelectableAdapter()

    private fun setupAdapter() {
        adapterMentionUser.setSelectionMode(3)
        // The row click listener is empty, so a tap triggers nothing in this fragment.
        userBinder = FriendsDataChatBinder(activity as BaseActivity, true, ItemViewHolder.OnItemClickListener<FriendsData> { _, _ -> })
        adapterMentionUser.registerBinder(userBinder)
        // userData is created here, so setupAdapter must run before event(). Otherwise the
        // null-safe call to setMultiSelectionChangedListener in event() would do nothing.
        userData = DataListManager(adapterMentionUser)
        adapterMentionUser.addDataManager(userData)

        with(rvUser) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterMentionUser
        }
    }

    private fun event() {
        txtSearch.addOnChangeDelay(700, {
            search()
        })

        txtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }

        viewModel.listThread().observe(this, Observer { response ->
            filterData(response.data?.listThread.value()) { friends ->
                if (currentPage == null) {
                    userData?.set(friends)
                } else {
                    userData?.addAll(friends)
                }
                // An empty or missing token hides the loading footer, which ends paging.
                currentPage = response.nextPageHash.value()
                infiniteLoadingHelper?.showLoading(currentPage.isNotNullAndEmpty())
            }
        })

        // Both the retry and the next-page callbacks reissue the request with the stored
        // currentPage. The page number passed to onLoadNextPage is ignored.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onTryAgain(className: String?) {
                loadMore()
            }

            override fun onLoadNextPage(page: Int) {
                loadMore()
            }
        }

        userData?.setMultiSelectionChangedListener { }

        adapterMentionUser.setInfiniteLoadingHelper(infiniteLoadingHelper)
        infiniteLoadingHelper?.scrollListener?.let { rvUser.addOnScrollListener(it) }
    }

    private var mKeyword = ""
    private fun search() {
        mKeyword = txtSearch.text.toString().trim()
        // Clearing currentPage makes the next response replace the list instead of appending to
        // it.
        currentPage = null
        getListThread()
    }

    fun getSelectedUser(): MutableList<FriendsData>? = userData?.selectedItems

    private fun loadMore() {
        getListThread()
    }

    private fun filterData(threads: List<ThreadChatV2>, onDone: (MutableList<FriendsData>) -> Unit) {
        // Group members are read from the host activity on every filter pass. If the host is not a
        // CreateGroupActivity, the list is null and nobody is excluded.
        listUserInGroup = (activity as? CreateGroupActivity)?.listMemberInGroup?.values?.toMutableList()
        Flowable.create<MutableList<FriendsData>>({
            val list = mutableListOf<FriendsData>()
            threads.forEach {
                // Threads whose secret equals 1 are left out.
                if (it.secret != 1) {
                    val data = it.toFriendData()
                    // The key is the user id, with "s" appended for shops. For example, id 42
                    // gives "42" for a person and "42s" for a shop. The event handlers match rows
                    // by this key.
                    data.key = "${data.useId}${if (data.isShop) "s" else ""}"
                    // A thread is dropped when a member has the same id and the same shop flag,
                    // with isShop compared as an Int.
                    if (listUserInGroup.isNotNullAndEmpty() && listUserInGroup!!.any { item -> item.userId == data.useId?.toLong() && item.isShop == data.isShop.toInt() }) {
                        //user da co trong group
                    } else {
                        list.add(data)
                    }
                }
            }
            it.onNext(list)
        }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            onDone.invoke(it)
        }, {
        })
    }

    fun getListThread() {
        // The request sends the logged-in user id, whether the chat role is business, the held
        // page token and the current keyword.
        viewModel.getListThread(BaseApplication.getInstance().userID.toLong(), false, BaseApplication.getInstance().roleChatFrom == ChatConstant.FROM_BUSINESS, false, currentPage, mKeyword)
    }

    private var currentPage: String? = null
    private var userData: DataListManager<FriendsData>? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var groupId: String? = null
    override fun getClassViewModel(): Class<GroupViewModel> = GroupViewModel::class.java
    private var listUserInGroup: MutableList<SimpleUser>? = null
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeUser(data: ChatEvents.RemoveFriendData) {
        data.friendData?.let {
            // A key with no matching row gives -1 and nothing happens. A match passes the row's
            // position to onItemSelectionToggled.
            val position = userData?.dataList?.indexOfFirst { item -> item.key == it.key } ?: -1
            if (position != -1) {
                adapterMentionUser.onItemSelectionToggled(position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSelectedItem(event: CreateGroupEvent) {
        event.friendData?.let {
            // This uses the same key lookup as removeUser, for the selection updates carried by
            // CreateGroupEvent.
            val position = userData?.dataList?.indexOfFirst { item -> item.key == it.key } ?: -1
            if (position > -1) {
                adapterMentionUser.onItemSelectionToggled(position)
            }
        }
    }
}
