/*
 * Lists stranger chat threads page by page: onResume() reloads from the first page, and loadMore()
 * requests the page named by currentPage. Both requests end in the listThread observer. It
 * replaces the section when no page hash is held and appends otherwise, then stores the next hash
 * and shows the loading footer only while one exists. An empty first page posts a zero stranger
 * count over EventBus, and tapping a thread opens its chat room through ChatNavigator.
 */
package com.solnoria.chatv2.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import solnoria.com.core_app.data.model.chatv2.base.ChatBaseResponse
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.ThreadChatListener
import com.solnoria.chatv2.ui.historychat.p2p.ThreadChatViewModel
import com.solnoria.chatv2.ui.historychat.p2p.binder.ThreadBinder
import com.solnoria.chatv2.utils.ChatNavigator
import kotlinx.android.synthetic.main.activity_strangers_message.*
import org.greenrobot.eventbus.EventBus

class StrangersMessageActivity: BaseActivityViewModel<ThreadChatViewModel>(), ThreadChatListener {
    override fun getLayoutId() = R.layout.activity_strangers_message
    private val listThreadSection by lazy { ListSection<ThreadChatV2>() }
    /**
     * Hash of the next page to fetch; when it is null or empty, the next response is treated as
     * page one.
     */
    private var currentPage: String? = null
    var infiniteLoadingHelper: InfiniteLoadingHelper? = null

    override fun getToolbar(): ViewGroup? {
        return header
    }

    override fun init() {
        setupAdapter()
        event()
        tvTitle.text = getStringFromAPI(R.string.chat_list_9)
    }

    override fun getClassViewModel() = ThreadChatViewModel::class.java

    override fun onResume() {
        super.onResume()

        // Clearing the hash makes the observer replace the list instead of appending to rows
        // already shown.
        currentPage = null

        viewModel.getListThread(
            BaseApplication.instance.userID.toLong(),
            true,
            BaseApplication.instance.roleChatFrom == ChatConstant.FROM_BUSINESS,
            false
        )
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()

        rvThread.setRecycledViewPool(RecyclerView.RecycledViewPool())

        adapter.registerItemBinders(
            ThreadBinder(this)
        )

        //data
        adapter.addSection(listThreadSection)

        rvThread.layoutManager = SmoothLinearLayoutManager(this)
        rvThread.adapter = adapter

        // A retry and a next-page trigger both call loadMore(); the page number passed in is
        // ignored, since paging follows currentPage.
        infiniteLoadingHelper = object: InfiniteLoadingHelper(rvThread) {
            override fun onTryAgain(className: String?) {
                loadMore()
            }

            override fun onLoadNextPage(page: Int) {
                loadMore()
            }
        }

        adapter.infiniteLoadingHelper = infiniteLoadingHelper!!
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }

        viewModel.listThread().observe(this) {
            // Read before currentPage is overwritten below, so the empty-list check still knows
            // whether this response was the first page.
            val isFirstPage = currentPage.isNullOrEmpty()
            if (currentPage.isNullOrEmpty()) {
                listThreadSection.set(it.data?.listThread.value())
            }else{
                listThreadSection.addAll(it.data?.listThread.value())
            }

            // Example: a first response with hash "p2" sets the list and shows the loader;
            // loadMore() then sends "p2", that page is appended, and an empty hash in its response
            // hides the loader.
            currentPage = it.nextPageHash.value()
            infiniteLoadingHelper?.showLoading(currentPage.isNotNullAndEmpty())

            //Xử lý nếu hiện tại k còn strangers thì reset
            if (isFirstPage && it.data?.listThread?.size.value() == 0) {
                // This fires only when the first page comes back empty. It posts a stranger
                // count of 0.
                EventBus.getDefault().post(ChatEvents.ServerCountListStranger(ChatBaseResponse(data = ThreadStranger(0, ""))))
            }
        }
    }

    fun loadMore() {
        viewModel.getListThread(
            BaseApplication.instance.userID.toLong(),
            true,
            BaseApplication.instance.roleChatFrom == ChatConstant.FROM_BUSINESS,
            false,
            currentPage
        )
    }

    override fun joinCall(thread: ThreadChatV2) {
        //không dùng
    }

    /**
     * Opens the room with the thread's requester id, name, avatar, thread id and shop flag.
     */
    override fun joinRoom(thread: ThreadChatV2) {
        ChatNavigator.joinChatRoom(
            this,
            thread.requesterID.value(),
            thread.nameThread.value(),
            thread.avatar.value(),
            thread.id.value(),
            thread.isshopRequester.value()
        )
    }
}
