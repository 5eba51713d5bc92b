/*
 * Shows a paged, searchable list of friends, or of friends and shops, in which several rows can be
 * selected, and leaves out people who are already members of the group held by
 * CreateGroupActivity. initEventAndData builds the RecyclerView first, then wires search and the
 * two LiveData observers, and finally requests the first page after a 300 ms delay. getFriends
 * picks the view model call from isFromCreateGroup, and whichever observer answers filters the
 * result off the main thread before it replaces or extends the list. currentPage and mKeyword are
 * shared by searching, paging and both observers. EventBus events toggle or clear the selection
 * from outside.
 */
package com.solnoria.chatv2.ui.contact.friendlist

import android.Manifest
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.BaseDataManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.event.chatv2.group.CreateGroupEvent
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.CreateGroupActivity
import com.solnoria.chatv2.ui.contact.friendlist.binder.FriendsDataChatBinder
import com.solnoria.chatv2.utils.ChatNavigator.joinChatRoom
import com.github.florent37.runtimepermission.kotlin.askPermission
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendListFragment : BaseFragmentViewModel<InviteUserToGroupViewModel>(),
    ItemViewHolder.OnItemClickListener<FriendsData> {

    /**
     * Holds both the rows and the current selection; it stays null until setUpRecyclerView runs,
     * so readers use safe calls.
     */
    var dataManagerMentionUser: DataListManager<FriendsData>? = null
    private var groupId: String? = null

    var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var inviteUserBinder: FriendsDataChatBinder? = null
    override fun getLayoutId(): Int = R.layout.fragment_mention_user_to_group

    private val adapterMentionUser = SelectableAdapter()

    /**
     * Page sent with the next request. Only the observers move it forward after a response, and
     * page 1 means the response replaces the list instead of being appended.
     */
    var currentPage = 1

    private var mKeyword: String = ""

    /**
     * Chooses between searchFriendAndShop and getMyFriend, and is also passed to the binder.
     * newInstance always overwrites it, with false unless a caller says otherwise.
     */
    private var isFromCreateGroup: Boolean = true

    override fun getClassViewModel(): Class<InviteUserToGroupViewModel> =
        InviteUserToGroupViewModel::class.java

    companion object {

        /**
         * @param isFromCreateGroup true to search friends and shops, false to load only the user's friends
         */
        @JvmStatic
        fun newInstance(isFromCreateGroup: Boolean = false, groupId: String? = null) =
            FriendListFragment().apply {
                // These are set before the fragment is attached, so setUpRecyclerView and
                // getFriends see them.
                this.isFromCreateGroup = isFromCreateGroup
                this.groupId = groupId
            }
    }

    override fun initEventAndData(view: View) {
        //Register Event Bus
        registerEventBus(this)
        // The data manager must exist before the observers in events() can write to it.
        setUpRecyclerView()
        events()
        delay(300L) {
            getFriends()
        }

    }

    private fun getFriends() {
        if (isFromCreateGroup) {
            // Both calls send the same keyword and page, so a search and a page load differ only
            // in the values of mKeyword and currentPage.
            viewModel.searchFriendAndShop(mKeyword, currentPage)
        } else {
            viewModel.getMyFriend(mKeyword, page = currentPage)
        }
    }

    private fun setUpRecyclerView() {
        adapterMentionUser.selectionMode = 3
        dataManagerMentionUser = DataListManager(adapterMentionUser)
        inviteUserBinder = FriendsDataChatBinder(
            activity as BaseActivity,
            isFromCreateGroup, this
        )
        // The binder and the data manager are attached to the same adapter, so selection state
        // lives in the data manager the observers fill.
        adapterMentionUser.registerBinder(inviteUserBinder as ItemBinder<*, *>)
        adapterMentionUser.addDataManager(dataManagerMentionUser as BaseDataManager<*>)

        // This needs the fragment view to exist already, which holds when it is called from
        // initEventAndData.
        view?.findViewById<RecyclerView>(R.id.rvUser)!!.apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            adapter = adapterMentionUser

            infiniteLoadingHelper = object : InfiniteLoadingHelper() {

                // Retrying re-sends currentPage, because that value has not moved since the
                // request that failed.
                override fun onTryAgain(className: String?) {
                    getFriends()
                }

                // The page argument is ignored, because currentPage has already been advanced by
                // the observer that showed the loading row.
                override fun onLoadNextPage(page: Int) {
                    getFriends()
                }
            }
            adapterMentionUser.setInfiniteLoadingHelper(infiniteLoadingHelper)

            // The scroll listener is attached only when the helper provides one. Without it, no
            // further pages load on scroll.
            if (infiniteLoadingHelper?.scrollListener != null) {
                view?.findViewById<RecyclerView>(R.id.rvUser)!!
                    .addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)
            }
        }
    }

    /**
     * Returns null if called before setUpRecyclerView has created the data manager.
     */
    fun getSelectedUser(): MutableList<FriendsData>? {
        return dataManagerMentionUser?.selectedItems
    }

    override fun onItemClick(view: View?, item: FriendsData?) {
        // Clicks without an item are ignored.
        item ?: return
        when (view?.id) {
            R.id.ivAvatar -> {
                BaseApplication.instance.callNavigate(
                    requireContext(),
                    1,
                    item.useId.value()
                )
            }

            R.id.tvNameUser -> {
                // Opening the chat requires useId to parse as a Long, and passes the app's current
                // roleChatFrom as the target role.
                joinChatRoom(
                    view.context, item.useId.value().toLong(), item.useFullname.value(),
                    item.avatar.value(), threadID = null,
                    toRole = BaseApplication.instance.roleChatFrom
                )
            }
            R.id.ivAudioCall, R.id.ivVideoCall -> {
                // Camera and microphone are requested for both audio and video calls, and the call
                // screen opens from the callback of askPermission.
                this.askPermission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ) {
                    // The two branches differ only in which CallType.matrixCall entry they pass.
                    // Audio or video is decided by which icon was clicked.
                    if (BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS) {
                        CallNavigator.openOutgoingCallActivity(
                            requireActivity(),
                            receiverId = item.useId.value().toLong(),
                            receiverName = item.useFullname.value(),
                            receiverAvatar = item.avatar.value(),
                            isVideoCall = view.id == R.id.ivVideoCall,
                            callType = CallType.matrixCall[1][0]
                        )
                    } else {
                        CallNavigator.openOutgoingCallActivity(
                            requireActivity(),
                            receiverId = item.useId.value().toLong(),
                            receiverName = item.useFullname.value(),
                            receiverAvatar = item.avatar.value(),
                            isVideoCall = view.id == R.id.ivVideoCall,
                            callType = CallType.matrixCall[0][0]
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the subscriber that initEventAndData registered, so the @Subscribe
        // handlers stop once the fragment is destroyed.
        unregisterEventBus(this)
    }

    private fun events() {
        // Typing starts a search through addOnChangeDelay with a 700 ms setting, so the keyword is
        // read from the field each time it fires.
        view!!.findViewById<EditText>(R.id.txtSearch)!!
            .addOnChangeDelay(700) {
                search()
            }

        // Receives getMyFriend results. Paging here is driven by the boolean nextPage, not by a
        // page count.
        viewModel.getListFriend().observe(this, Observer { reponse ->
            filterData(reponse.data.value()) { listFilter ->
                if (currentPage == 1)
                    dataManagerMentionUser?.set(listFilter)
                else
                    dataManagerMentionUser?.addAll(listFilter)
                // For example, a page 1 response with nextPage true sets the list, moves
                // currentPage to 2 and keeps the loading row, so the next scroll asks for page 2.
                // With nextPage false, the page stays put and loading stops.
                if (reponse.nextPage)
                    currentPage += 1
                infiniteLoadingHelper?.showLoading(reponse.nextPage)
            }
        })
        // Receives searchFriendAndShop results, which are InviteUser rows converted to
        // FriendsData. Paging compares against lastPage.
        viewModel.searchFriend().observe(this, Observer { response ->
            parseDataFriend(response.data.value()) { listFriend ->
                if (currentPage == 1)
                    dataManagerMentionUser?.set(listFriend)
                else
                    dataManagerMentionUser?.addAll(listFriend)
                // For example, with currentPage 2 and lastPage 3, the page moves to 3 and loading
                // continues. With 3 and 3, loading stops.
                if (currentPage < response.lastPage) {
                    currentPage++
                    infiniteLoadingHelper?.showLoading(true)
                } else {
                    infiniteLoadingHelper?.showLoading(false)
                }

            }
        })

        // The keyboard search action runs the search at once and returns true to consume the
        // action. Other actions fall through.
        view!!.findViewById<FontEditText>(R.id.txtSearch)!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun search() {
        mKeyword = view!!.findViewById<FontEditText>(R.id.txtSearch)!!.text.toString()
        // Resetting to page 1 makes the next response replace the list instead of appending to
        // stale results.
        currentPage = 1
        getFriends()
    }


    private fun parseDataFriend(listFriendShop: List<InviteUser>, onDone: (List<FriendsData>) -> Unit) {
        // The member snapshot is read on the main thread, before the work moves to the io
        // scheduler.
        val listNativeUser: Collection<SimpleUser>? =
            (activity as? CreateGroupActivity)?.listMemberInGroup?.values
        Flowable.fromCallable {
            if (listNativeUser.isNullOrEmpty()) {
                listFriendShop.map {
                    it.toFriendData()
                }
            } else {
                // Rows are dropped when their userId matches any group member. Unlike filterData,
                // isShop is not compared here.
                listFriendShop.filter { inviteuser ->
                    !listNativeUser.any { data ->
                        data.userId == inviteuser.userId.value().toLong()
                    }
                }.map {
                    it.toFriendData()
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The error callback is empty, so if the conversion throws, onDone is never called
                // and the list stays as it was.
                onDone(it)
            }, {

            })
    }

    private fun filterData(listFriend: List<FriendsData>, onDone: (List<FriendsData>) -> Unit) {
        // Outside CreateGroupActivity, or when the group has no members, this is null or empty,
        // and the list is passed through unchanged and synchronously.
        val nativeList: Collection<SimpleUser>? =
            (activity as? CreateGroupActivity)?.listMemberInGroup?.values
        if (nativeList.isNullOrEmpty()) {
            onDone(listFriend)
            return
        }
        //remove member exists.
        Flowable.create<ArrayList<FriendsData>>({ emit ->
            emit.onNext(listFriend.filter { data ->
                nativeList?.any { user ->
                    user.userId == data.useId?.toLong() && user.isShop == data.isShop.toInt()
                } == false
            } as ArrayList<FriendsData>)
        }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When members exist, rows matching a member on both userId and isShop are removed
                // on the io thread before onDone runs on the main thread.
                onDone(it)
            }, {

            })
    }


    /**
     * A removal announced elsewhere is mirrored by toggling the row with the same key.
     * indexOfFirst gives -1 when nothing matches, and value(-1) covers a null list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeUser(event: ChatEvents.RemoveFriendData) {
        event.friendData?.apply {
            val indexDataRemove =
                dataManagerMentionUser?.dataList?.indexOfFirst {
                    it.key == this.key
                }.value(-1)
            if (indexDataRemove != -1) {
                adapterMentionUser.onItemSelectionToggled(indexDataRemove)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCreateGroup(event: ChatEvents.ServerCreateGroup) {
        toast(getString(R.string.success))
        // After the server confirms the new group, the selection is cleared but the loaded rows
        // are kept.
        dataManagerMentionUser?.clearSelectedItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSelectedItem(event: CreateGroupEvent) {
        event.friendData?.also {
            dataManagerMentionUser?.dataList?.indexOfFirst { data -> data.key == it.key }
                ?.also { index ->
                    val index = index.value(-1)
                    if (index > -1) {
                        adapterMentionUser.onItemSelectionToggled(index)
                    }
                }

        }
    }
}
