/*
 * Backs the group chat screens. Friend, thread and member lists are fetched through
 * builderRepository into LiveData that the view reads. Group actions such as create, add member,
 * leave, appoint admin and the blocked-group list are emitted on the chat socket and update
 * nothing here. A group image is loaded with Glide on a background thread and encoded as a
 * center-cropped 960 by 960 JPEG. It is then posted as multipart, and the returned URL is
 * published through imageName.
 */
package com.solnoria.chatv2.ui.historychat.group

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.ListThread
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.request.CreateGroupRequest
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket

import com.solnoria.chatv2.ui.contact.friendlist.SearchChatRepository
import com.solnoria.chatv2.ui.historychat.p2p.ThreadP2PRepository
import com.solnoria.chatv2.ui.info.SettingP2PRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions

import kotlin.concurrent.thread

import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.ImageUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class GroupViewModel : BaseViewModel() {

    private val searchChatRepository = SearchChatRepository()
    private val settingRepository = SettingP2PRepository()
    private val historyP2PRepository = ThreadP2PRepository()

    /**
     * Receives the results of getMyFriend.
     */
    private var listFriends: MutableLiveData<ListFriendsReponse> = MutableLiveData<ListFriendsReponse>()

    private var listThread: MutableLiveData<BasePagingResponse<ListThread>> =
        MutableLiveData<BasePagingResponse<ListThread>>()

    /**
     * Created on first use, either by listMember() or by getListMemberInGroup.
     */
    private val listMember by lazy { MutableLiveData<BasePagingResponse<List<SimpleUser>>>() }

    fun listMember() = listMember

    fun listThread() = listThread
    private val imageName: MutableLiveData<String> = MutableLiveData<String>()
    fun imageName() = imageName

    private val emitChatSocket: EmitChatSocket by lazy { EmitChatSocket.instance }

    /**
     * Turns off the shared loading indicator before the request. The subscription is kept in
     * compositeDisposable with the others.
     */
    fun getMyFriend(searchName: String?, page: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                searchChatRepository.getMyFriend(searchName, page),
                listFriends
            )
        )
    }

    /**
     * Only emits on the socket. No LiveData of this view model changes.
     */
    fun createNewGroup(request: CreateGroupRequest) {
        emitChatSocket.createNewGroup(request)
    }

    /**
     * nextPage and keyword go unchanged to the repository. executeRoot posts the whole paging
     * response into listThread.
     */
    fun getListThread(
        userId: Long,
        isStranger: Boolean,
        isShop: Boolean,
        isGroup: Boolean,
        nextPage: String? = null,
        keyword: String? = null
    ) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeRoot(
                historyP2PRepository.getListThreads(
                    userId,
                    isStranger,
                    isShop,
                    isGroup,
                    nextPage, keyword
                ), listThread
            )
        )
    }

    /**
     * Quality 100 with no disk cache, so each upload encodes the file again instead of reusing a
     * cached result.
     */
    private var requestOptions: RequestOptions =
        RequestOptions()
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

    fun postImageGroup(context: Context, path: String) {
        // A plain background thread is needed because future.get() blocks, and Glide refuses that
        // call on the main thread.
        thread {
            val multipartBody = MultipartBody.Builder()
            multipartBody.setType("multipart/form-data".toMediaType())
            // Center crop scales until both sides cover 960, then trims the middle. For example, a
            // 4000 by 3000 photo becomes 1280 by 960 and then 960 by 960.
            val future: FutureTarget<ByteArray> = Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(path)
                .centerCrop()
                .submit(960, 960)
            // Waits until the image is loaded, cropped and encoded. A failed load ends the thread
            // here, so nothing is uploaded.
            val myBitmap: ByteArray = try {
                future.get()
            } catch (e: Exception) {
                return@thread
            }
            // This is the only part added, so part(0) below is this image.
            multipartBody.addPart(ImageUtils.createImagePart("image", myBitmap))

            compositeDisposable.add(
                BaseDependencies.chatAPI.uploadImageChat(multipartBody.build().part(0))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                        if (response.body()?.status == 1) {
                            imageName.value = response.body()!!.data?.urlImage
                        } else {
                            // Only the failure paths reset loading. The network error handler
                            // below does this without showing a message.
                            loading.value = false
                            showError(null, response.body()?.msg ?: response.message())
                        }
                    }, { loading.value = false })
            )
        }
    }

    fun addMember(request: CreateGroupRequest) {
        emitChatSocket.addMemberToGroup(request)
    }

    /**
     * The leading 1 is passed as it stands. getAll defaults to 0, and results go into listMember
     * through executeRoot, with the loading flag left as it is.
     */
    fun getListMemberInGroup(threadId: String, nextPage: String?, getAll: Int = 0) {
        compositeDisposable.add(
            builderRepository.executeRoot(
                settingRepository.getListMember(
                    1,
                    threadId,
                    nextPage,
                    getAll = getAll
                ), listMember
            )
        )
    }

    //lấy ra danh sách group bị chặn
    fun getListBlockedGroup(threadId: String) {
        // Emits only. Nothing in this view model receives a result.
        emitChatSocket.getListBlockedGroup(threadId)
    }

    //rời khỏi nhóm
    fun leaveGroup(threadId: String) {
        emitChatSocket.leaveGroup(threadId)
    }

    //bổ nhiệm admin
    fun appointAdmin(threadId: String, userIdReceiver: Long, isShopReceiver: Int) {
        // The receiver's id and isShop value are sent together over the socket.
        emitChatSocket.appointAdmin(threadId, userIdReceiver, isShopReceiver)
    }
}
