/*
 * Backs a chat settings screen. Media pages and thread info are loaded over REST into LiveData.
 * Each settings change (names, avatars, blocking, notifications, leaving or deleting) is sent as a
 * socket emit. A new image is uploaded and its resulting URL is published. REST reads go through
 * the base builder repository, and their disposables are kept in the shared composite disposable.
 * The image upload first resizes and encodes the picture on an io thread, then posts it and sets
 * imageName to the returned URL, or to null on failure.
 */
package com.solnoria.chatv2.ui.info

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.historychat.base.BaseChatRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class SettingP2PViewModel : BaseViewModel() {
    private var listMedia = MutableLiveData<BasePagingResponse<List<ChatMessage>>>()
    private val listMember = MutableLiveData<List<SimpleUser>>()
    private val threadData = MutableLiveData<ThreadChatV2>()
    private var settingRepository = SettingP2PRepository()
    private var baseChatRepo = BaseChatRepository()
    private val emitChatSocket by lazy {
        EmitChatSocket.instance
    }

    /**
     * Holds the uploaded image URL. Null means the last upload failed, or its server status was
     * not 1.
     */
    private var imageName = MutableLiveData<String?>()
    fun listMedia() = listMedia
    fun threadData() = threadData
    fun imageName() = imageName
    fun getListMedia(
        userId: Long,
        threadId: String,
        typeData: String,
        nextPage: String? = null,
        showLoading: Boolean = false,
        limit: Int,
        isGroup: Boolean = false,
        getAll: Int = 0
    ) {
        // The loading flag is set on the shared builder before executeRoot builds the request.
        // executeRoot writes the whole paging response into listMedia, not just the message list.
        getBuilderRepository().isShowLoading(showLoading)
        getCompositeDisposable().add(
            getBuilderRepository()
                .executeRoot(
                    settingRepository.getListMedia(userId, threadId, typeData, nextPage, limit, isGroup, getAll),
                    listMedia
                )
        )
    }

    fun updateInfoGroup(threadId: String, value: String, typeData: Int, roleSender: Int) {
        // The emitter takes typeData before value, which is the reverse of this method's parameter
        // order.
        emitChatSocket.updateInfoGroup(threadId, typeData, value, roleSender)
    }

    fun changeNameUserP2P(threadId: String, value: String, receiverId: Long, isShopReceive: Boolean) {
        emitChatSocket.changeNameUserP2P(value, threadId, receiverId, isShopReceive)
    }

    fun blockUser(threadId: String, isBlockUser: Boolean, userIdBlock: Long, isShopBlock: Boolean) {
        // The block flag is sent as 1 to block and 0 otherwise.
        emitChatSocket.blockUser(threadId, if (isBlockUser) 1 else 0, userIdBlock, isShopBlock)
    }

    fun enableNotify(threadId: String, notificationType: Int) {
        emitChatSocket.enableNotify(threadId, notificationType)
    }

    fun leaveGroup(threadId: String) {
        emitChatSocket.leaveGroup(threadId)
    }

    fun deleteThread(threadId: String) {
        emitChatSocket.deleteThread(threadId)
    }

    fun deleteGroup(threadId: String) {
        emitChatSocket.deleteGroup(threadId)
    }

    fun changeAvatarSecret(threadId: String, avatar: String, userIdReceive: Long, isShopReceive: Int) {
        emitChatSocket.changeAvatarSecret(threadId, avatar, userIdReceive, isShopReceive)
    }

    fun changeNameSecret(threadId: String, name: String, userIdReceive: Long, isShopReceive: Int) {
        emitChatSocket.changeNameSecret(threadId, name, userIdReceive, isShopReceive)
    }

    fun getInfoThread(threadId: String) {
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                baseChatRepo
                    .getInfoThread(threadId),
                threadData
            )
        )
    }

    /**
     * type defaults to the user-to-user role and the three flags default to false, which covers an
     * ordinary one-to-one thread.
     */
    fun checkThread(
        threadId: String?,
        receiverID: Long,
        type: Int = ChatRole.USER_TO_USER.value,
        isSecret: Boolean = false,
        isGroup: Boolean = false,
        isShopReceive: Boolean = false
    ) {
        emitChatSocket.clientCheckThread(threadId.value(), receiverID, type, isSecret, isGroup, isShopReceive)
    }

    fun checkCreateSecret(threadId: String, userIdReceive: Long) {
        emitChatSocket.checkCreateSecret(threadId, userIdReceive)
    }

    fun createSecret(threadId: String?, userIdReceive: Long) {
        emitChatSocket.createSecretRoom(threadId.value(), userIdReceive)
    }

    fun postImage(context: Context, path: String) {
        // Glide encodes to JPEG at full quality and skips the disk cache, so each upload is
        // encoded again from path instead of reusing an earlier encode.
        val requestOptions = RequestOptions()
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        getCompositeDisposable().add(
            Observable
                .fromCallable {
                    // fromCallable emits the value of addPart, which is this builder. The
                    // subscriber therefore receives a builder holding just this one image part,
                    // and part(0) below picks it out.
                    val builder = MultipartBody.Builder()
                    builder.setType("multipart/form-data".toMediaType())
                    // submit(960, 960).get() blocks until Glide has center-cropped the image to
                    // 960 by 960 and produced the JPEG bytes. This is why the callable runs under
                    // subscribeOn(Schedulers.io()).
                    builder.addPart(
                        ImageUtils
                            .createImagePart(
                                "image",
                                Glide
                                    .with(context)
                                    .applyDefaultRequestOptions(requestOptions)
                                    .`as`(ByteArray::class.java)
                                    .load(path)
                                    .centerCrop()
                                    .submit(960, 960)
                                    .get()
                            )
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ builder ->
                    getCompositeDisposable().add(BaseDependencies.chatAPI
                        .uploadImageChat(builder.build().part(0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // observeOn(mainThread) makes both handlers here run on the main
                            // thread, so setting value directly is allowed. A status of 1 marks
                            // success.
                            if (it.body()?.status == 1) {
                                // A successful status with no data or no URL still sets null.
                                imageName.value = it.body()!!.data?.urlImage
                            } else {
                                imageName.value = null
                            }
                        }, {
                            imageName.value = null
                        }))
                }, {
                    // runs on the io thread, so the value has to be posted
                    imageName.postValue(null)
                })

        )
    }
}
