/*
 * Shows a paged call-history list in a swipe-to-refresh RecyclerView, filled from
 * CallViewModel.historyCallLiveData. initEventAndData reads the filter and the stored role, builds
 * the adapters, starts observing and then asks for the first page. Later pages come through
 * onLoadMoreRequested, and refresh or retry go back to page one. The nextPage field is the shared
 * cursor: while it is null, the next result replaces the list, and otherwise the result is
 * appended. Tapping a row starts an outgoing call once camera and audio permission are granted,
 * swiping deletes after a confirmation, and EventBus name events, subscribed from initEventAndData
 * until hide, rename matching rows.
 */
package com.solnoria.chatv2.call.log

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.chat.HistoryCall
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerUpdateInfoGroup
import solnoria.com.core_app.data.model.chatv2.socket.response.EventSetNameUserP2P
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.helper.SwipeToDeleteCallback
import com.solnoria.chatv2.utils.ChatNavigator
import com.github.florent37.runtimepermission.kotlin.askPermission
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OPTabLogCallFragment: BaseFragmentViewModel<CallViewModel>(), SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    internal lateinit var logCallAdapter: LogCallAdapter
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null
    /**
     * Holds the cursor from the last response's nextPageHash. Only loadDataPage1 and removeAllData
     * set it back to null, and that null is what makes the next result replace the list.
     */
    var nextPage: String? = null

    var sort: Int = 0       //0 all, 1 miss, 2 answer
    private var showCallLogWithRole: Int? = null  //0 group, 1 personal

    override fun getClassViewModel(): Class<CallViewModel> {
        return CallViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.fragment_chat_call_list

    override fun initEventAndData(view: View) {
        registerEventBus()
        // The filter comes from the "type" argument written by newInstance and falls back to 0
        // (all) when the argument is absent.
        sort = arguments?.getInt("type", 0).value()
        // The role is read from the "log_call" preference with a default of 0. callRole turns it
        // into the request parameter.
        showCallLogWithRole = SharedPrefs.getInstance()?.get(
                "log_call",
                Int::class.java,
                0
        ).value()

        // The adapters must exist before event() runs, because the observers use logCallAdapter
        // and loadMoreAdapter. The first request is sent last, so its result always finds the
        // observer in place.
        setupAdapter()
        event()

        viewModel.getCallHistory(callRole, callTypeDisplay, null)
    }

    override fun showError(msg: String) {
    }

    private fun event() {
        // Every result stops the pull-to-refresh spinner, whether or not it carries data.
        viewModel.historyCallLiveData().observe(requireActivity(), Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            if (it.data != null) {
                // The choice between replacing and appending uses the cursor from before this
                // response. For example, after onRefresh sets nextPage to null, page one replaces
                // the old rows.
                if (nextPage == null) {
                    logCallAdapter.setDataSource(it.data!!)

                } else {
                    logCallAdapter.appendItems(it.data!!)
                }
                // Tells the endless adapter whether to offer another page, based on whether this
                // response has a non-empty nextPageHash.
                loadMoreAdapter?.onDataReady(it.nextPageHash.isNotNullAndEmpty())
            } else {
                // A response with null data clears the list and stops any further load-more.
                logCallAdapter.setDataSource(emptyList())
                loadMoreAdapter?.onDataReady(false)
            }
            // The cursor is updated only after the replace-or-append decision, so the next
            // response is the one that appends.
            nextPage = it.nextPageHash.value()
        })

        // This only confirms the deletion. The row was already removed locally in the swipe
        // handler.
        viewModel.deleteLogLiveData().observe(requireActivity(), Observer {
            getString(R.string.delete_success).toast()
        })
    }

    private fun setupAdapter() {
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager

        logCallAdapter = LogCallAdapter(layoutInflater)
        // Wraps logCallAdapter so that reaching the end of the list calls back into this
        // fragment's onLoadMoreRequested or onTryAgain.
        loadMoreAdapter = EndlessRecyclerViewAdapter(requireActivity(), requireView().findViewById<RecyclerView>(R.id.recycler_view), logCallAdapter, this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = loadMoreAdapter

        // Confirming sends the delete request and removes the row. Cancelling calls
        // notifyItemChanged so the swiped row is redrawn in place.
        val swipeHandler = SwipeToDeleteCallback(requireContext(), object : SwipeToDeleteCallback.Listener{
            override fun onSwipe(position: Int) {
                BaseDialogFactory.showConfirmDialogCancelCallback(activity!!, getString(R.string.confirm_delete_log_call), {
                    // The item id is read before removeAtPosition runs. Reversing these two lines
                    // would send the id of the row that slides into this position.
                    viewModel.deleteCallLog(logCallAdapter.getItem(position)?.id, BaseApplication.instance.getUserID())
                    logCallAdapter.removeAtPosition(position)
                }, {
                    logCallAdapter.notifyItemChanged(position)
                })
            }
        }, -1)

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(this)

        logCallAdapter.setListener(object : LogCallAdapter.Listener {
            @SuppressLint("CheckResult")
            override fun onItemClick(position: Int, isVideoCall: Boolean) {
                // Both permissions are requested, and the block only runs on the all-granted path.
                this@OPTabLogCallFragment
                        .askPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) {
                            //allGranted
                            logCallAdapter.dataSource[position].let {
                                // Records the row being called.
                                lastItem = it
                                // Group rows start a group call on group_id. Other rows start a
                                // one-to-one call to user_id_receive.
                                if (it.isGroup == 1) {
                                    CallNavigator.openOutgoingCallGroupActivity(
                                            requireContext(),
                                            it.group_id.value(),
                                            it.name.value(),
                                            it.avatar.value(),
                                            isVideoCall
                            )
                                } else {
                                    // The first index into matrixCall is 1 when chatFrom is
                                    // FROM_BUSINESS and 0 otherwise, and the second comes from
                                    // getCallType. For example, a shop row in the business app
                                    // uses matrixCall[1][1].
                                    if (BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS) {
                                        CallNavigator.openOutgoingCallActivity(
                                                requireActivity(),
                                                it.user_id_receive,
                                                it.name.value(),
                                                it.avatar.value(),
                                                isVideoCall,
                                                callType = CallType.matrixCall[1][getCallType(it.is_shop)]
                                        )
                                    } else {
                                        CallNavigator.openOutgoingCallActivity(
                                                requireActivity(),
                                                it.user_id_receive,
                                                it.name.value(),
                                                it.avatar.value(),
                                                isVideoCall,
                                                callType = CallType.matrixCall[0][getCallType(it.is_shop)]
                                        )
                                    }
                                }
                            }
                        }
            }

            override fun onGoToRoomChat(data: HistoryCall) {
                if (data.isGroup == 1) {
                    // open group
                    ChatNavigator.openChatGroup(
                            requireContext(),
                            data.group_id!!,
                            data.name.value(),
                            data.avatar.value()
                    )
                } else {
                    //chat p2p
                    if (data.user_id_receive != BaseApplication.instance.user?.use_id.value().toLong()) {
                        ChatNavigator.joinChatRoom(
                                context = requireContext(),
                                userID = data.user_id_receive,
                                recipientName = data.name.value(),
                                avatarRecipient = data.avatar.value(),
                                threadID = data.group_id,
                                toRole = if(data.is_shop == 1) 1 else 0
                        )
                    }
                }
            }

            override fun openProfile(data: HistoryCall) {
                // Profiles open only for one-to-one rows. The shop flag decides which profile kind
                // is shown.
                if(data.isGroup == 0) {
                    ChatNavigator.openProfile(requireContext(), data.user_id_receive.toInt(), data.is_shop == 1)
                }
            }
        })
    }

    override fun onLoadMoreRequested() {
        // The local variable shadows the field. A cursor that is a full URL starting with "http"
        // is reduced to its nextPage query parameter, so "…/history?nextPage=abc" becomes "abc",
        // while any other cursor is passed on unchanged.
        var nextPage: String? = this.nextPage
        if(nextPage.value().startsWith("http")) {
            nextPage = Uri.parse(this.nextPage).getQueryParameter("nextPage").value()
        }
        viewModel.getCallHistory(callRole, callTypeDisplay, nextPage)
    }

    /**
     * A retry restarts from page one with the current role instead of repeating the failed page.
     */
    override fun onTryAgain(className: String?) {
        loadDataPage1(showCallLogWithRole)
    }

    override fun onRefresh() {
        loadDataPage1(showCallLogWithRole)
    }

    /**
     * Resets the cursor so the next result replaces the list, and stores the role for callRole.
     * The request is sent only after setupAdapter has run, so this is safe to call before the view
     * exists.
     */
    fun loadDataPage1(role: Int?) {
        nextPage = null
        showCallLogWithRole = role

        // Refresh Tab
        if (this::logCallAdapter.isInitialized && viewModel != null)
            viewModel.getCallHistory(callRole, callTypeDisplay, null)
    }

    /**
     * Clears the cursor and the rows without sending a new request.
     */
    fun removeAllData() {
        nextPage = null
        // Remove All Old Data
        if (this::logCallAdapter.isInitialized && viewModel != null) {
            logCallAdapter.clearAll()
        }
    }

    /**
     * 0: All
     * 1: Lose
     * 2: Answer
     */
    val callTypeDisplay: Int?
        get() = if (sort == 0) null else sort

    /**
     * null when the stored role is 0, otherwise 1
     */
    val callRole: Int?
        get() = if (showCallLogWithRole == null || showCallLogWithRole != 0) 1 else null

    /**
     * Maps is_shop to the second index of CallType.matrixCall: 1 stays 1, and any other value
     * becomes 0.
     */
    fun getCallType(isShop: Int): Int = when(isShop) {
        1 -> 1
        else -> 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCall(onserverInitCall: CallEvents.ServerInitCall) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCallGroup(onserverInitCall: CallEvents.ServerInitCallGroup) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUpdateInfoGroup(response: ChatEvents.ServerUpdateInfoGroup) {
        val event = response.serverUpdateInfoGroup.data
        // Only updates with typeUpdateInfo 2 are applied, and event.value is used as the new row
        // name.
        if(event.typeUpdateInfo == 2) {
            updateNameFromSocket(event.threadId, event.value)
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUpdateNameUser(response: ChatEvents.ServerUpdateNameUser) {
        val event = response.serverUpdateNameUser.data
        // Only non-group updates rename rows, using nameAlias as the new name.
        if(event.isNotGroup()) {
            updateNameFromSocket(event.threadId, event.nameAlias)
        }
    }

    /**
     * Every row whose group_id equals threadId is renamed, so several calls in one thread all
     * change. The HistoryCall object is changed in place and then redrawn through updateItem.
     */
    private fun updateNameFromSocket(threadId: String?, name: String?) {
        logCallAdapter.dataSource.forEachIndexed { index, data ->
            if(data.group_id == threadId) {
                data.name = name
                logCallAdapter.updateItem(index, data)
            }
        }
    }

    /**
     * Unregisters before the base hide, so name events stop arriving once the fragment is hidden.
     */
    override fun hide() {
        unregisterEventBus()
        super.hide()
    }

    /**
     * Set on each permitted call tap to the row that was tapped.
     */
    internal var lastItem: HistoryCall? = null
    companion object {
        /**
         * Stores the filter under "type", where initEventAndData reads it into sort.
         */
        fun newInstance(type: Int) = OPTabLogCallFragment().apply {
            Bundle().apply { putInt("type", type) }.also { arguments = it }
        }
    }
}
