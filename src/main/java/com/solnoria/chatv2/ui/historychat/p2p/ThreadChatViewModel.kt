/*
 * Loads chat thread lists, group invitations and friend search results, and publishes each kind of
 * result in its own LiveData for the screen to observe. Paged requests run through
 * builderRepository, which is given the target LiveData, and their disposables are collected in
 * compositeDisposable. Thread deletion, group accept and reject, forwarding and group calls are
 * passed straight to the chat and call socket emitters. Threads are cached locally by
 * saveThreadToLocal and read back by getThreadLocal, both keyed by the current chat role.
 */
package com.solnoria.chatv2.ui.historychat.p2p

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.local.CacheChat
import solnoria.com.core_app.data.model.chatv2.InviteGroup
import solnoria.com.core_app.data.model.chatv2.ListThread
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.request.AcceptGroupRequest
import solnoria.com.core_app.data.model.chatv2.request.ForwardRequest
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.ui.contact.friendlist.SearchChatRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreadChatViewModel : BaseViewModel() {
    /**
     * Both getListThread and getListThreadAll write here, so observers receive whichever response
     * arrives last.
     */
    private var listThread = MutableLiveData<BasePagingResponse<ListThread>>()
    private var listThreadGroup = MutableLiveData<BasePagingResponse<ListThread>>()
    fun listThread(): MutableLiveData<BasePagingResponse<ListThread>> = listThread

    private var searchFriend = MutableLiveData<ListFriendsReponse>()

    private var historyP2PRepository = ThreadP2PRepository()

    private val searchChatRepository = SearchChatRepository()

    /**
     * The socket emitter is fetched only when the first socket action runs, not when the view
     * model is built.
     */
    private val emitChatSocket: EmitChatSocket by lazy {
        EmitChatSocket.getInstance()
    }

    private val emitCallSocket: EmitCallSocket by lazy {
        EmitCallSocket(BaseApplication.getInstance())
    }

    private var invitationGroup = MutableLiveData<BasePagingResponse<List<InviteGroup>>>()
    fun listThreadGroup(): MutableLiveData<BasePagingResponse<ListThread>> = listThreadGroup
    private val threadLocal = MutableLiveData<List<ThreadChatV2>>()
    fun threadLocal(): MutableLiveData<List<ThreadChatV2>> = threadLocal
    fun searchFriend(): MutableLiveData<ListFriendsReponse> = searchFriend

    fun invitationGroup(): MutableLiveData<BasePagingResponse<List<InviteGroup>>> = invitationGroup

    fun getListThread(
        userId: Long,
        isStranger: Boolean,
        isShop: Boolean,
        isGroup: Boolean,
        nextPage: String? = null,
        keyword: String = "",
        perPage: Int = 10
    ) {
        // The loading indicator is always off for this call, whatever page is requested.
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeRoot(
                historyP2PRepository.getListThreads(
                    userId,
                    isStranger,
                    isShop,
                    isGroup,
                    nextPage,
                    keyword,
                    perPage
                ),
                listThread
            )
        )
    }

    /**
     * Calls the same repository method as getListThread with isStranger and isShop fixed to false
     * and isGroup to true. The result goes to listThreadGroup, so group results never overwrite
     * listThread.
     */
    fun getListThreadGroup(
        userId: Long,
        nextPage: String? = null,
        keyword: String = "",
        perPage: Int = 10
    ) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeRoot(
                historyP2PRepository.getListThreads(
                    userId,
                    false,
                    false,
                    true,
                    nextPage,
                    keyword,
                    perPage
                ),
                listThreadGroup
            )
        )
    }

    fun deleteThread(threadId: String) {
        emitChatSocket.deleteThread(threadId)
    }

    fun getInvitationGroup(userId: Long, isShop: Boolean, nextPage: String? = null) {
        // The loading indicator shows only for the first page, when nextPage is null. Later pages
        // load without it.
        builderRepository.isShowLoading(nextPage == null)
        compositeDisposable.add(
            builderRepository.executeRoot(
                historyP2PRepository.getInvitationGroup(userId, isShop, nextPage),
                invitationGroup
            )
        )
    }

    fun acceptGroup(request: AcceptGroupRequest) {
        emitChatSocket.acceptGroup(request)
    }

    fun rejectGroup(request: AcceptGroupRequest) {
        emitChatSocket.rejectGroup(request)
    }

    fun getListGroupCalling() {
        emitCallSocket.getListGroupCalling()
    }

    fun acceptCallGroup(threadId: String) {
        // Always passes false and null for the last two arguments.
        emitCallSocket.acceptCallGroup(threadId, false, null)
    }

    fun forwardMessage(request: ForwardRequest) {
        emitChatSocket.forwardMessage(request)
    }

    /**
     * Uses execute rather than executeRoot. Pages are addressed by number here, while the thread
     * lists use a nextPage cursor string.
     */
    fun getMyFriend(searchName: String?, page: Int, perPage: Int = 10) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                searchChatRepository.getMyFriend(searchName, page, perPage), searchFriend
            )
        )
    }

    fun getListThreadAll(
        userId: Long,
        isShop: Boolean,
        nextPage: String? = null,
        changedRole: Boolean = false
    ) {
        // Subscribes to the chat API directly, bypassing builderRepository, so there is no loading
        // indicator. The request runs on the io scheduler and the result is delivered on the main
        // thread, where setting LiveData.value is allowed.
        compositeDisposable.add(
            BaseDependencies.getChatAPI().listThread(
                userID = userId,
                isShop = isShop.toInt(),
                nextPage = nextPage,
                getAll = 1
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null body leaves listThread unchanged. Otherwise changedRole is copied
                    // from the argument onto the response data before it is published.
                    it.body()?.let { res ->
                        res.data?.changedRole = changedRole
                        listThread.value = res
                    }
                }, {
                    // Errors are ignored
                })
        )
    }

    fun getListThreadStranger() {

    }

    fun saveThreadToLocal(listThread: List<ThreadChatV2>) {
        // The whole save runs on the IO dispatcher in viewModelScope, so it is cancelled if the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            CacheChat.getInstance().setThreadLocal(listThread)
            listThread.forEach {
                // Each thread's list fields are converted to JSON before the database insert;
                // getThreadLocal reverses this with convertJsonToListObject.
                it.convertListObjectToJson()
            }
            SolnoriaDatabase.getInstance(BaseApplication.getInstance()).threadChatDao().apply {
                // The current role's rows are deleted before the insert, so the stored threads for
                // that role end up matching the given list. Threads missing from the list are
                // dropped.
                deleteByRole(BaseApplication.getChatFrom().value(0))
                insert(*listThread.toTypedArray())
            }
        }
    }

    fun getThreadLocal() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = SolnoriaDatabase.getInstance(BaseApplication.getInstance()).threadChatDao()
                .getThreads(BaseApplication.getChatFrom().value(0))
            data.forEach {
                it.convertJsonToListObject()
            }
            // The result is handed to the Main dispatcher because LiveData.value must be set on
            // the main thread.
            launch(Dispatchers.Main) {
                threadLocal.value = data
            }
        }
    }
}
