/*
 * Backs the chat screens by turning user actions into two kinds of work. Actions that fetch or
 * send data over HTTP (message history, contacts, thread info, sticky and searched messages, media
 * uploads) go through builderRepository and BaseChatRepository. Each Disposable is kept in
 * compositeDisposable, and results land in LiveData that the screen reads through the small getter
 * functions. Real-time actions such as sending, typing, recall, reactions and sticky changes go
 * straight to the chat or call socket emitters, which are created on first use. Upload progress
 * skips LiveData and is posted on the EventBus as UploadProgress copies keyed by uid and
 * indexMedia.
 */
package com.solnoria.chatv2.ui.historychat.base

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.base.BaseResponseChatMessage
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.data.model.chatv2.upload.ProgressEmittingRequestBody
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.info.SettingP2PRepository
import com.solnoria.chatv2.utils.isInteger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.ReplaySubject
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Open so screen view models can extend it and share these calls and the LiveData they fill.
 */
open class BaseChatViewModel : BaseViewModel() {

    private var listMessage = MutableLiveData<BaseResponseChatMessage>()
    /**
     * getUserByMobile and getListPhoneBook both write here, so an observer of userByMobile() gets
     * pages from either call and cannot tell from the LiveData which call produced a value.
     */
    private var listFriendContact = MutableLiveData<BasePagingResponse<List<FriendsData>>>()
    private val listMember = MutableLiveData<List<SimpleUser>>()
    private var baseChatRepository = BaseChatRepository()
    /**
     * Each item pairs the typed query with a map from key to name, as the filter in init reads it.
     * Being a ReplaySubject, it keeps every pair pushed and would replay them all to a later
     * subscriber.
     */
    private val searchFriendTyping = ReplaySubject.create<Pair<String, HashMap<String, String>>>()
    /**
     * One instance obtained through getInstance, fetched only when the first socket call is made.
     */
    private val emitChatSocket : EmitChatSocket by lazy {
        EmitChatSocket.getInstance()
    }

    /**
     * Unlike the chat emitter, this is built per view model, with the application instance, on its
     * first use.
     */
    private val emitCallSocket : EmitCallSocket by lazy {
        EmitCallSocket(BaseApplication.getInstance())
    }

    fun searchFriendTyping(): ReplaySubject<Pair<String, HashMap<String, String>>> = searchFriendTyping

    fun listMessage(): MutableLiveData<BaseResponseChatMessage> = listMessage

    fun listMember(): MutableLiveData<List<SimpleUser>> = listMember

    /**
     * debounce waits for 500 ms with no new query and passes on only the last one. For example,
     * pushing "09", "091" and "0912" less than 500 ms apart triggers one lookup, for "0912".
     */
    init {
        // Numeric queries match the phone-number keys, other queries match the contact names
        compositeDisposable.add(
            searchFriendTyping.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // If nothing matches, the empty list is still passed to getUserByMobile.
                    val listKey = arrayListOf<String>()
                    // A query such as "0912" matches every key containing it, e.g. "0912345678",
                    // anywhere in the key, not only at its start.
                    if (it.first.isInteger()) {
                        for ((key, value) in it.second) {
                            if (key.contains(it.first)) {
                                listKey.add(key)
                            }
                        }
                    } else {
                        for ((key, value) in it.second) {
                            // String.contains here is case-sensitive, so "an" does not match a
                            // name holding only "An".
                            if (value.contains(it.first)) {
                                listKey.add(key)
                            }
                        }
                    }

                    getUserByMobile(listKey)
                }, { it.printStackTrace() })
        )
    }

    /**
     * Loads one page of messages for a thread. prevPage or nextPage picks the direction, and
     * messageParentId narrows the page to replies under one message. Failures go to errorData
     * instead of listMessage.
     */
    fun getListMessage(
        userId:Long,
        threadId: String,
        prevPage: String? = null,
        isGroup:Int = 0,
        messageParentId: String? = null,
        nextPage: String? = null,
        lastTime: Long? = null
    ) {
        // No loading indicator is shown while paging messages.
        builderRepository.isShowLoading(false)
        // The repository takes nextPage right after prevPage and before isGroup, a different order
        // from this method's parameters. When lastTime is null, it goes through value() with the
        // current time in milliseconds as the argument.
        builderRepository.executeRoot(
            baseChatRepository.getListMessage(userId,threadId,prevPage,nextPage,isGroup,messageParentId, lastTime.value(Date().time)),
            listMessage,
            errorData
        ).let { compositeDisposable.add(it) }
    }
    /**
     * Lazy, so it is built on first access; getListMessage can refer to it even though it is
     * declared later in the class.
     */
    private val errorData: MutableLiveData<ErrorModel> by lazy {
        MutableLiveData<ErrorModel>()
    }

    fun errorData(): MutableLiveData<ErrorModel> = errorData

    /**
     * Sends one video as a multipart request and reports its state on the EventBus. The uid and
     * indexMedia copied into each event let subscribers find which media item of which pending
     * message it belongs to.
     */
    fun uploadVideo(
        videoPath: String, uid: String, indexMedia: Int
    ) {
        val file = File(videoPath)
        val requestVideo = ProgressEmittingRequestBody("video/*", file)
        // The form field is named "video" and the server receives the local file name.
        val videoPart = MultipartBody.Part.createFormData("video", file.name, requestVideo)

        // UploadVideo() is a placeholder result until the server answers.
        val progress = UploadProgress<UploadVideo>(
        ).apply {
            this.uid = uid
            this.indexMedia = indexMedia
            this.result = UploadVideo()
        }

        // Status codes posted for this upload are 1 for in progress, 2 for done and 3 for failed.
        // The same progress object is updated each time and a copy of it posted, so a subscriber
        // that reads it later still sees the state it was posted with. distinct() drops repeated
        // percentages.
        requestVideo.progressSubject.observeOn(AndroidSchedulers.mainThread()).distinct()
            .subscribe({
                EventBus.getDefault().post(progress.apply {
                    status = 1
                    this.progress = it
                }.copy())
            }, {
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = it.message
                }.copy())
            }, {
                EventBus.getDefault().post(progress.apply {
                    status = 2
                    this.progress = 100
                }.copy())
            })

        // Loading is turned off because progress reaches the screen through EventBus events.
        builderRepository.isShowLoading(false)
        // A normal run posts several status 1 events with rising percentages and then status 2
        // with progress 100 when the body stream completes. It ends with a further status 2
        // carrying the server's data. A failure in either the stream or the call posts status 3
        // with a message.
        builderRepository.executeRootNoLiveData(
            baseChatRepository.uploadVideo(videoPart),
            errorCallback = { errors ->
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = errors?.msg
                }.copy())
            },
            result = { data ->
                // Update data to UI
                EventBus.getDefault().post(progress.apply {
                    status = 2
                    // If the response or its data is null, result becomes null in the posted copy.
                    result = data?.data
                }.copy())
            }
        ).let { compositeDisposable.add(it) }
    }

    fun uploadAudio(
        audioPath: String, uid: String, indexMedia: Int
    ) {
        val file = File(audioPath)
        val requestAudio = ProgressEmittingRequestBody("audio/*", file)
        val audioPart = MultipartBody.Part.createFormData("audio", file.name, requestAudio)
        val progress = UploadProgress<ChatAudio>(
        ).apply {
            this.uid = uid
            this.indexMedia = indexMedia
            this.result = ChatAudio()
        }

        // Completion of the body stream posts status 2 with progress 100 before the server's
        // answer arrives.
        requestAudio.progressSubject.observeOn(AndroidSchedulers.mainThread()).distinct()
            .subscribe({
                EventBus.getDefault().post(progress.apply {
                    status = 1
                    this.progress = it
                }.copy())
            }, {
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = it.message
                }.copy())
            }, {
                EventBus.getDefault().post(progress.apply {
                    status = 2
                    this.progress = 100
                }.copy())
            })

        builderRepository.isShowLoading(false)
        builderRepository.executeRootNoLiveData(
            baseChatRepository.uploadAudio(audioPart),
            errorCallback = { errors ->
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = errors?.msg
                }.copy())
            },
            result = { data ->
                // Update data to UI
                EventBus.getDefault().post(progress.apply {
                    status = 2
                    result = data?.data
                }.copy())
            }
        ).let { compositeDisposable.add(it) }
    }

    fun uploadImage(
        imagePath: String, uid: String, indexMedia: Int
    ) {
        val file = File(imagePath)
        val requestImage = ProgressEmittingRequestBody("image/*", file)
        val imagePart = MultipartBody.Part.createFormData("image", file.name, requestImage)
        val progress = UploadProgress<ChatImage>(
        ).apply {
            this.uid = uid
            this.indexMedia = indexMedia
            this.result = ChatImage()
        }

        requestImage.progressSubject.observeOn(AndroidSchedulers.mainThread()).distinct()
            .subscribe({
                EventBus.getDefault().post(progress.apply {
                    status = 1
                    this.progress = it
                }.copy())
            }, {
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = it.message
                }.copy())
            }, {
                EventBus.getDefault().post(progress.apply {
                    status = 2
                    this.progress = 100
                }.copy())
            })

        builderRepository.isShowLoading(false)
        builderRepository.executeRootNoLiveData(
            baseChatRepository.uploadImage(imagePart),
            errorCallback = { errors ->
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = errors?.msg
                }.copy())
            },
            result = { data ->
                // Update data to UI
                EventBus.getDefault().post(progress.apply {
                    status = 2
                    result = data?.data
                }.copy())
            }
        ).let { compositeDisposable.add(it) }
    }

    fun uploadFile(
        file: File, mime:String, uid: String, indexMedia: Int
    ) {
        val requestImage = ProgressEmittingRequestBody("*/*", file)
        // Sent under the form field "file" with the local file name.
        val imagePart = MultipartBody.Part.createFormData("file", file.name, requestImage)
        val progress = UploadProgress<ChatFile>(
        ).apply {
            this.uid = uid
            this.indexMedia = indexMedia
            this.result = ChatFile()
        }

        // Unlike the other uploads, the completion handler below posts nothing, so the only status
        // 2 event here is the one built from the server's result.
        requestImage.progressSubject.observeOn(AndroidSchedulers.mainThread()).distinct()
            .subscribe({
                EventBus.getDefault().post(progress.apply {
                    status = 1
                    this.progress = it
                }.copy())
            }, {
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = it.message
                }.copy())
            }, {
            })

        builderRepository.isShowLoading(false)
        // As in the other uploads, a server failure is reported here as status 3 with the
        // server's message.
        builderRepository.executeRootNoLiveData(
            baseChatRepository.uploadFile(imagePart),
            errorCallback = { errors ->
                // Update data to UI
                EventBus.getDefault().post(progress.apply {
                    status = 3
                    error = errors?.msg
                }.copy())
            }
        ) { data ->
            EventBus.getDefault().post(progress.apply {
                status = 2
                // The posted result is whatever attachFileName returns for the given mime and the
                // local file name, or null if the response or its data is null.
                result = data?.data?.attachFileName(mime,file.name)
            }.copy())
        }.let { compositeDisposable.add(it) }
    }

    fun userByMobile(): MutableLiveData<BasePagingResponse<List<FriendsData>>> = listFriendContact

    /**
     * Shows the loading indicator, unlike message paging. The search filter in init calls it with
     * the matched keys and no page. Results go to listFriendContact; no error LiveData is passed.
     */
    fun getUserByMobile(phone: List<String>, page: Int? = null) {
        builderRepository.isShowLoading(true)
        builderRepository
            .executeRoot(
                baseChatRepository.getUserByMobile(phone, page),
                listFriendContact
            )
            .let {
                compositeDisposable.add(it)
            }
    }

    /**
     * Goes over the socket only; nothing is written to LiveData here. The listMessage parameter
     * shadows the listMessage field inside this method.
     */
    fun sendMessage(
        threadId: String,
        message: ChatMessage?,
        receiverID: Long,
        type: Int = ChatRole.USER_TO_USER.value,
        isGroup: Boolean = false,
        isSecret: Boolean = false,
        isStranger: Boolean = false,
        timeSecret: Long = 0,
        listMessage:List<ChatMessage>? = null
    ) {
        emitChatSocket.sendNewMessage(
            threadId,
            message, receiverID, type,isGroup,isSecret,isStranger,timeSecret,listMessage
        )
    }

    /**
     * Emits nothing when isNotNullAndEmpty rejects threadId.
     */
    fun emitTyping(threadId: String, typeTyping:Int, isGroup: Boolean = false) {
        if (threadId.isNotNullAndEmpty()) {
            emitChatSocket.clientTyping(threadId, typeTyping, isGroup)
        }
    }

    /**
     * threadId may be null; it passes through value() before reaching the socket.
     */
    fun checkThread(
        threadId: String?, receiverID: Long,
        type: Int = ChatRole.USER_TO_USER.value, isSecret:Boolean = false, isGroup: Boolean = false,
        isShopReceive : Boolean = false
    ) {
        emitChatSocket.clientCheckThread(
            threadId.value(), receiverID, type, isSecret, isGroup ,isShopReceive)
    }

    /**
     * isGroup is an Int here, as in recallMessage and deleteMessage, while sendMessage, reactEmoji
     * and the sticky calls take a Boolean.
     */
    fun emitStatusMessage(threadId: String, typeUpdate: StatusMessageType, isGroup: Int) {
        emitChatSocket.updateStatusMessage(threadId,typeUpdate,isGroup)
    }

    /**
     * isGroup defaults to 0 when not given.
     */
    fun recallMessage(threadId: String, messageId: String, time:Long, isGroup: Int = 0) {
        emitChatSocket.recallMessage(threadId, messageId, time, isGroup)
    }

    /**
     * previousMessage is handed to the socket along with the id of the message being deleted; it
     * may be null.
     */
    fun deleteMessage(
        threadId: String, messageId: String, previousMessage: ChatMessage? = null, isGroup: Int = 0
    ) {
        emitChatSocket.deleteMessage(threadId, messageId, previousMessage, isGroup)
    }

    fun reactEmoji(
        threadId: String, messageId: String, typeEmoji: Int,
        typeReactEmoji: Int, isGroup: Boolean = false
    ) {
        emitChatSocket.reactEmoji(threadId, messageId, typeEmoji, typeReactEmoji, isGroup)
    }

    /**
     * Always passes false and null as the last two arguments.
     */
    fun acceptCallGroup(threadId: String) {
        emitCallSocket.acceptCallGroup(threadId, false, null)
    }

    fun getListGroupCalling() {
        emitCallSocket.getListGroupCalling()
    }

    private var settingRepository = SettingP2PRepository()

    /**
     * The server's reply is stored as Any in syncContactData, so observers must cast it
     * themselves.
     */
    fun syncContact(request: SyncContactRequest) {
        builderRepository.execute(
            baseChatRepository.syncContact(request),
            syncContactData
        ).let {
            compositeDisposable.add(it)
        }
    }

    /**
     * Pages fill the same listFriendContact used by the phone-number lookup. This method does not
     * call isShowLoading.
     */
    fun getListPhoneBook(page: Int) {
        builderRepository.executeRoot(
            baseChatRepository.getListPhoneBook(page),
            listFriendContact
        ).let {
            compositeDisposable.add(it)
        }
    }

    private val syncContactData: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    fun syncContactData(): MutableLiveData<Any> = syncContactData

    /**
     * Filled by getInfoThread.
     */
    private val threadChatData: MutableLiveData<ThreadChatV2> by lazy {
        MutableLiveData<ThreadChatV2>()
    }

    fun threadChatData(): MutableLiveData<ThreadChatV2> = threadChatData

    /**
     * No error LiveData is passed, so failures do not reach errorData.
     */
    fun getInfoThread(threadId:String) {
        builderRepository.execute(
            baseChatRepository.getInfoThread(threadId),
            threadChatData
        ).let {
            compositeDisposable.add(it)
        }
    }

    /**
     * The secret-message timer is set through the socket; no reply is stored here.
     */
    fun setTimeSecret(threadId: String, time:Long) {
        emitChatSocket.setTimeSecret(threadId,time)
    }

    fun liveShareLocation(request:ShareLocationRequest) {
        emitChatSocket.shareLocation(request)
    }

    /**
     * Holds the sticky messages fetched for one thread by getStickyMessage; each new fetch
     * replaces the list.
     */
    private val listSticky:MutableLiveData<List<ChatMessage>> by lazy {
        MutableLiveData<List<ChatMessage>>()
    }

    fun listSticky(): MutableLiveData<List<ChatMessage>> = listSticky

    /**
     * Fetches the current sticky list over HTTP, while the three sticky calls below change it
     * through the socket.
     */
    fun getStickyMessage(threadId: String) {
        builderRepository.isShowLoading(false)
        builderRepository
            .execute(
                baseChatRepository.getStickyMessage(threadId),
                listSticky
            )
            .let {
                compositeDisposable.add(it)
            }
    }

    /**
     * The thread id is not passed separately here; unStickyMessage and unAllStickyMessage take one
     * explicitly.
     */
    fun stickyMessage(chatMessage: ChatMessage, isGroup: Boolean) {
        emitChatSocket.stickyMessage(chatMessage,isGroup)
    }

    fun unStickyMessage(chatMessage: ChatMessage, threadId: String, isGroup: Boolean) {
        emitChatSocket.unStickyMessage(chatMessage, threadId, isGroup)
    }

    fun unAllStickyMessage(threadId: String, isGroup: Boolean) {
        emitChatSocket.unAllStickyMessage(threadId, isGroup)
    }

    private val searchMessageData : MutableLiveData<List<ChatMessage>> by lazy {
        MutableLiveData<List<ChatMessage>>()
    }

    fun searchMessageData(): MutableLiveData<List<ChatMessage>> = searchMessageData

    // Stores a message found by the search in the local table, as sent messages are stored; the
    // room calls it off the main thread, flagging the last message of the result.
    fun saveMessage(chatMessage: ChatMessage, isLast: Boolean) {
        // The message's list fields are converted to JSON before the insert.
        chatMessage.convertListObjectToJson()
        // The DAO is called directly, with no scheduler, so it runs on whatever thread calls
        // saveMessage.
        BaseApplication.getInstance().solnoriaDatabase.chatDao().saveMessage(listOf(chatMessage))
    }

    /**
     * Searches one thread for keyword; listUser is forwarded to the repository and may be null.
     * Results replace searchMessageData, and no loading indicator is shown.
     */
    fun searchMessage(
        threadId: String,
        keyword: String,
        listUser : List<SimpleUser>? = null
    ) {
        builderRepository.isShowLoading(false)
        builderRepository
            .execute(
                baseChatRepository.searchMessage(threadId, keyword, listUser),
                searchMessageData
            )
            .let {
                compositeDisposable.add(it)
            }
    }
}
