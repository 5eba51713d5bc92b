/*
 * Shows a paged list of one-to-one chat threads, with an optional stranger item and a divider line
 * above it, and keeps that list current from EventBus socket events. initEventAndData sets up the
 * recycler and its three adapter sections, starts observing the view model's thread list,
 * registers for events and requests the first page. Each page arrives through the observer in
 * event(); currentPage decides whether the page replaces the list or is appended to it. Socket
 * handlers change ThreadChatV2 rows of listThreadSection in place. threadChatSelected holds the
 * thread last opened so that its incoming messages do not raise unread counts; onStart clears it.
 */
package com.solnoria.chatv2.ui.historychat.p2p

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.response.chat.ChangeSecretResponse
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import solnoria.com.core_app.data.model.chatv2.socket.response.EventSetNameUserP2P
import solnoria.com.core_app.data.model.chatv2.socket.response.ThreadStatus
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.socket.CountMessageUnreadManager
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.ChatV2Activity
import com.solnoria.chatv2.ui.helper.SwipeToDeleteCallback
import com.solnoria.chatv2.ui.historychat.ThreadChatListener
import com.solnoria.chatv2.ui.historychat.p2p.binder.LineBinder
import com.solnoria.chatv2.ui.historychat.p2p.binder.StrangerBinder
import com.solnoria.chatv2.ui.historychat.p2p.binder.ThreadBinder
import com.solnoria.chatv2.utils.ChatNavigator
import kotlinx.android.synthetic.main.fragment_history_chat_p2p.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ThreadP2PFragment : BaseFragmentViewModel<ThreadChatViewModel>(), ThreadChatListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in setUpRecyclerViewThreads; the observer shows its loader only while another page
     * hash is present.
     */
    var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Passed as the last flag to every getListThread call in this fragment; it is open so a
     * subclass can override it.
     */
    open var isGroup: Boolean = false
    private val itemStrangerSection by lazy { ItemSection<ThreadStranger>() }
    private val listThreadSection by lazy { ListSection<ThreadChatV2>() }
    private val lineSection by lazy { ItemSection<String>() }
    /**
     * Hash of the next page. While it is null, the next response replaces the list instead of
     * being appended. onRefresh and onChangeRole reset it to null.
     */
    private var currentPage: String? = null
    var threadAdapter: MultiViewAdapter? = null

    private val recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Role taken from BaseApplication and later replaced by onChangeRole. When it equals 1,
     * getListThread receives true as its third argument.
     */
    var senderFrom = 0
    /**
     * Id of the thread last opened through joinRoom. onMessageReceived does not count unread
     * messages for this thread, and onStart resets it.
     */
    private var threadChatSelected = ""

    override fun getClassViewModel(): Class<ThreadChatViewModel> {
        return ThreadChatViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_history_chat_p2p
    }

    /**
     * The recycler, sections and infiniteLoadingHelper must exist before event() starts observing,
     * because the observer writes into all of them. Registration also happens before the first
     * fetch.
     */
    override fun initEventAndData(view: View) {
        senderFrom = BaseApplication.instance.roleChatFrom
        setUpRecyclerViewThreads()
        event()
        registerEventBus()
        // This first request has no page argument, so it fetches the first page.
        viewModel.getListThread(BaseApplication.instance.userID.toLong(), false, senderFrom == 1, isGroup)
        view.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener(this)
    }

    private fun event() {
        // A result is dropped when the swipeRefresh view cannot be found, so nothing touches the
        // sections once the view is gone.
        viewModel.listThread().observe(viewLifecycleOwner) {
            if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh) != null) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                it.data?.run {
                    // First page. The stranger item, and with it the divider line, is set only
                    // when listStranger is non-null. listThread replaces the whole thread section.
                    if (currentPage == null) {
                        listStranger?.run {
                            itemStrangerSection.item = this
                            lineSection.item = "line"
                        }
                        if (listThread != null) {
                            listThreadSection.set(listThread!!.value())
                        }
                    } else {
                        // A later page is appended only when it holds at least one thread.
                        if (listThread?.size.value() > 0) {
                            listThreadSection.addAll(listThread.value())
                        }
                    }
                }

                // The stored hash drives both the next request and the loader: a missing or empty
                // hash hides the loader and ends paging.
                currentPage = it.nextPageHash.value()
                infiniteLoadingHelper?.showLoading(currentPage.isNotNullAndEmpty())
            }
        }
    }

    /**
     * Adapter positions follow the section order: stranger item, line, then threads. Only ThreadVH
     * rows can be swiped; swiping one asks for confirmation before the thread is deleted.
     */
    private fun setUpRecyclerViewThreads() {
        val layoutManager = SmoothLinearLayoutManager(requireContext())
        rvChat?.layoutManager = layoutManager
        threadAdapter = MultiViewAdapter()
        rvChat.setRecycledViewPool(recycledViewPool)
        val itemTouchHelper = ItemTouchHelper(
            SwipeToDeleteCallback(requireContext(), object : SwipeToDeleteCallback.Listener {
                override fun onSwipe(position: Int) {
                    BaseDialogFactory.showConfirmDialogCancelCallback(
                        requireContext(), getString(R.string.confirm_delete_conversation), {
                            // the stranger item and its divider line sit above the thread list
                            val threadIndex =
                                position - if (itemStrangerSection.item == null) 0 else 2
                            // Example: with the stranger item shown, adapter position 5 maps to
                            // thread index 3. Deletion is requested through the view model, and
                            // the row is removed locally right after the request.
                            viewModel.deleteThread(listThreadSection[threadIndex].id.value())
                            listThreadSection.remove(threadIndex)
                        },
                        {
                            // Cancel: redrawing the swiped row moves it back into place.
                            threadAdapter?.notifyItemChanged(position)
                        })
                }

            }, swipableViewHolders = *arrayOf(ThreadBinder.ThreadVH::class))
        )
        itemTouchHelper.attachToRecyclerView(rvChat)

        threadAdapter?.apply {
            // Any click on the stranger item opens the stranger thread screen; the clicked data is
            // not used.
            registerItemBinders(StrangerBinder(object : BaseListener.ItemClick<ThreadStranger> {
                override fun onItemClick(data: ThreadStranger, position: Int) {
                    ChatNavigator.openThreadStranger(requireContext())
                }

            }))

            registerItemBinders(LineBinder())

            // The fragment acts as the ThreadChatListener, so thread clicks reach joinRoom and
            // joinCall below.
            registerItemBinders(ThreadBinder(this@ThreadP2PFragment))
            // Adding order fixes the position offset of 2 used by the swipe handler.
            addSection(itemStrangerSection)
            addSection(lineSection)
            addSection(listThreadSection)
        }
        rvChat?.adapter = threadAdapter
        infiniteLoadingHelper =
            object : InfiniteLoadingHelper(rvChat) {
                // Both the retry and the next-page callbacks ignore their argument and request the
                // page stored in currentPage.
                override fun onTryAgain(className: String) {
                    loadMoreData(this@ThreadP2PFragment.currentPage)
                }

                override fun onLoadNextPage(page: Int) {
                    loadMoreData(this@ThreadP2PFragment.currentPage)
                }
            }
        threadAdapter?.infiniteLoadingHelper = infiniteLoadingHelper
    }

    /**
     * Because currentPage is non-null when this runs, the response reaches the append branch of
     * the observer.
     */
    private fun loadMoreData(page: String?) {
        viewModel.getListThread(
            BaseApplication.instance.userID.toLong(),
            false,
            senderFrom == 1,
            isGroup,
            page
        )
    }

    override fun joinCall(thread: ThreadChatV2) {
    }

    /**
     * Marks the thread as open, clears its unread badge, then navigates. Example: countMessage 3
     * sets blankChat to 1, and the matching row gets count 0 and is written back so the section
     * rebinds it.
     */
    override fun joinRoom(item: ThreadChatV2) {
        threadChatSelected = item.id.value()
        var blankChat = 0
        val countMessage = item.countMessage.value()
        if (countMessage > 0) {
            blankChat = 1
            for ((index, threads) in listThreadSection.data.withIndex()) {
                if (threads.id == item.id) {
                    listThreadSection[index] = threads.apply {
                        this.countMessage = 0
                    }
                    break
                }
            }
        }
        // Threads with secret equal to 1 open the secret chat with the secret avatar and name;
        // blankChat reaches only the normal chat room call.
        if (item.secret == 1) {
            ChatNavigator.openChatSecret(
                requireContext(),
                item.requesterID.value(),
                item.nameThread.value(),
                item.avatar.value(),
                item.id,
                item.isshopRequester.value(),
                item.secretAvatar,
                item.secretName
            )
        } else {
            ChatNavigator.joinChatRoom(
                requireContext(),
                item.requesterID.value(),
                item.nameThread.value(),
                item.avatar.value(),
                item.id.value(),
                item.isshopRequester.value(),
                item.threadIdSecret,
                blankChat == 1
            )
        }

    }


    /**
     * Matches the registration made in initEventAndData.
     */
    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeRole(role: ChatEvents.FromRole) {
        // Changing role starts again from the first page; the observer then replaces the list.
        senderFrom = role.fromRole
        currentPage = null
        viewModel.getListThread(BaseApplication.instance.userID.toLong(), false, senderFrom == 1, isGroup)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ThreadP2PFragment()
    }

    override fun onRefresh() {
        // Besides reloading page one, this asks the host activity to reload its unread count.
        currentPage = null
        (activity as? ChatV2Activity)?.reloadCountUnreadMessage()
        viewModel.getListThread(BaseApplication.instance.userID.toLong(), false, senderFrom == 1, isGroup)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteThread(deleteThread: ChatEvents.ServerDeleteThread) {
        // Removes from the section each index the search emits for rows whose id matches the
        // deleted thread id; errors are only printed.
        listThreadSection.dataList?.searchAllIndex {
            return@searchAllIndex it.id == deleteThread.serverDeleteThread.data.threadId
        }
            ?.subscribe({ index -> listThreadSection.remove(index) }, { e -> e.printStackTrace() })
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceived(receiveMessage: ChatEvents.ServerSendNewMessage) {
        // Group messages and messages that fail the role check are ignored. For a thread already
        // listed, its preview, type and time text are updated and the thread moves to the top. For
        // an unknown thread, it is added only when the event carries infoThread.
        val data = receiveMessage.serverSendNewMessage.data
        if (data.isGroupChat()) {
            return
        }

        if (!data.isCheckApplyMessageWithRole()) {
            return
        }
        val indexThreadChat = listThreadSection.data.indexOfFirst { it?.id == data.threadId }
        if (indexThreadChat >= 0) {
            val thread = listThreadSection.data[indexThreadChat]
            // When no text message can be built, the preview is built from the raw event data.
            val message = data.createChatTextMessage()
            thread.text = generateTextFromMessage(message ?: data)
            thread.typeData = data.typeData
            thread.time = getString(R.string.few_second_ago)
            if (threadChatSelected != data.threadId) {
                // A message with a null ownerID counts as sent by the other party, so it raises
                // the unread count.
                if (data.ownerID == null || data.ownerID != BaseApplication.instance.userID.toLong()) {
                    // The global counter and the tab counter rise only when a thread goes from 0
                    // unread to some. Example: counts 0, then 1, then 2 raise the global counter
                    // once, so it counts threads rather than messages.
                    if (0 == thread.countMessage.value()) {
                        CountMessageUnreadManager.instance.upCountMessageWithRole()
                        (activity as? ChatV2Activity)?.upCountTabP2P()
                    }
                    thread.countMessage = thread.countMessage.value() + 1
                }
            }
            // Moves the row to the top. A row already at index 0 is written back in place so it is
            // redrawn.
            if (indexThreadChat > 0) {
                listThreadSection.apply {
                    remove(indexThreadChat)
                    add(0, thread)
                }
            } else {
                listThreadSection[0] = thread
            }
        } else {
            // A thread not yet listed counts as one more unread thread and is put at the top.
            if (data.infoThread != null) {
                data.infoThread?.text = generateTextFromMessage(data)
                CountMessageUnreadManager.instance.upCountMessageWithRole()
                (activity as? ChatV2Activity)?.upCountTabP2P()
                listThreadSection.add(0, data.infoThread)
            }
        }
    }

    /**
     * Builds the preview line. Media types choose between a "you sent" text and a template filled
     * with the sender's fullName. Calls choose the word audio or video, then use statusCall: 2
     * incoming, 1 outgoing, 3 missed, any other value an empty string. All other types show the
     * message text.
     */
    fun generateTextFromMessage(chatMessage: ChatMessage): String {
        val typeMessage = chatMessage.typeData.value()
        return when {
            typeMessage == ChatType.IMAGE.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_an_image),
                    getString(R.string.send_an_image)
                )
            }
            typeMessage == ChatType.MULTI_IMAGE.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_multiple_image),
                    getString(R.string.send_multiple_image)
                )
            }
            typeMessage == ChatType.VIDEO.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_a_video),
                    getString(R.string.send_a_video)
                )
            }
            typeMessage == ChatType.LINK.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_a_link),
                    getString(R.string.send_a_link)
                )
            }
            typeMessage == ChatType.FILE.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_a_file),
                    getString(R.string.send_a_file)
                )
            }
            typeMessage == ChatType.SHARE_LOCATION.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_a_location),
                    getString(R.string.send_a_location)
                )
            }
            typeMessage == ChatType.PRODUCT.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_a_product),
                    getString(R.string.send_a_product)
                )
            }
            typeMessage == ChatType.RECORD.value -> {
                getLastMessage(
                    chatMessage,
                    getString(R.string.you_send_a_record),
                    getString(R.string.send_a_record)
                )
            }
            typeMessage == ChatType.AUDIO_CALL.value || typeMessage == ChatType.VIDEO_CALL.value -> {
                // The lowercased call word fills the first placeholder of the call templates, and
                // fullName fills the second.
                var stringCall = getString(R.string.audio_call).toLowerCase()
                if (chatMessage.typeData.value() == ChatType.VIDEO_CALL.value) {
                    stringCall = getString(R.string.video_call).toLowerCase()
                }
                when {
                    chatMessage.statusCall == 2 -> String.format(
                        getString(
                            R.string.incoming_call_message
                        ), stringCall, chatMessage.fullName
                    )
                    chatMessage.statusCall == 1 -> String.format(
                        getString(
                            R.string.outgoing_call_message
                        ), stringCall, chatMessage.fullName
                    )
                    chatMessage.statusCall == 3 -> String.format(
                        getString(
                            R.string.miss_call_message
                        ), stringCall, chatMessage.fullName
                    )
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                chatMessage.text.value()
            }
        }
    }

    private fun getLastMessage(
        chatMessage: ChatMessage,
        youMessage: String,
        friendMessage: String
    ): String {
        // Only an exact match with the current user id gives the "you" text; a null ownerID falls
        // through to the sender template.
        return if (BaseApplication.instance.userID.toLong() == chatMessage.ownerID
        ) {
            youMessage
        } else {
            String.format(friendMessage, chatMessage.fullName)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUpdateNameUser(response: ChatEvents.ServerUpdateNameUser) {
        val eventData = response.serverUpdateNameUser.data
        // Applies only to non-group threads, and only when the current user sent the rename, so an
        // alias set by this user shows in their own list. The loop stops at the first match.
        if (!eventData.isNotGroup()) {
            return
        }
        for ((index, threadChat) in listThreadSection.data.withIndex()) {
            if (threadChat.id == eventData.threadId && BaseApplication.instance.userID.toLong() == eventData.userIdSend) {
                threadChat.nameThread = eventData.nameAlias
                listThreadSection[index] = threadChat
                return
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkAvailable(event: ChatEvents.NetworkAvailable) {
        onRefresh()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeAvatarSecret(response: ChatEvents.ServerChangeAvatarSecret) {
        // If the current user made the change, only secretAvatar is updated. Otherwise the visible
        // avatar changes and the row is written back to the section.
        val eventData = response.data.data
        for ((index, threadP2PVM) in listThreadSection.data.withIndex()) {
            if (threadP2PVM.id == eventData.threadId) {
                if (BaseApplication.instance.userID.toLong() == eventData.userIdSend) {
                    threadP2PVM.secretAvatar = eventData.avatar
                } else {
                    threadP2PVM.avatar = eventData.avatar
                    listThreadSection[index] = threadP2PVM
                }
                break
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeNameSecret(response: ChatEvents.ServerChangeNameSecret) {
        // Works the same way as the avatar handler: the secret name for the user's own change,
        // otherwise nameThread with a write-back.
        val eventData = response.data.data
        for ((index, threadP2PVM) in listThreadSection.data.withIndex()) {
            if (threadP2PVM.id == eventData.threadId) {
                if (BaseApplication.instance.userID.toLong() == eventData.userIdSend) {
                    threadP2PVM.secretName = eventData.name
                } else {
                    threadP2PVM.nameThread = eventData.name
                    listThreadSection[index] = threadP2PVM
                }
                break
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning from a chat room clears the open thread, so its messages raise unread counts
        // again.
        threadChatSelected = ""
    }

    override fun showError(msg: String) {
        // While online, errors go to the base handler. While offline, a server-500 or internet
        // error on the first page clears the stranger item and the threads and hides the loader.
        // Any other offline error is dropped.
        if (BaseApplication.isConnectInternet()) {
            super.showError(msg)
        } else {
            if (msg == HandelError.errorServer500 || msg == HandelError.errorInternet) {
                if (currentPage == null) {
                    itemStrangerSection.removeItem()
                    listThreadSection.set(emptyList())
                    infiniteLoadingHelper?.showLoading(false)
                }
            }
        }
    }
}
