/*
 * Builds NetworkBoundResource objects for the chat screen: paged thread messages, media uploads,
 * phone-number lookup, contact sync, phone book, thread info, sticky messages and message search.
 * Each public method returns a new anonymous subclass whose createCall hands back the API Flowable
 * from BaseDependencies, so the request is described here and fired wherever the resource is
 * consumed. saveCallResult is empty in every subclass, so nothing from the network is written to
 * the database here. Only getListMessage supplies a local source; it and getListPhoneBook are the
 * only ones reporting isOfflineModel as true.
 */
package com.solnoria.chatv2.ui.historychat.base

import android.graphics.Bitmap

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.base.BaseResponseChatMessage
import solnoria.com.core_app.data.model.chatv2.base.UserMobileRequest
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.GSONUtil
import solnoria.com.core_app.utils.toInt

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Part

class BaseChatRepository {
    companion object {
        const val MULTIPART_FORM_DATA = "multipart/form-data"
    }

    private var requestOptions = RequestOptions()

    /**
     * The chained options are assigned back to the field, so requestOptions ends up holding JPEG
     * encoding at quality 100 with Glide's disk cache turned off.
     */
    init {
        requestOptions = requestOptions.encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(100)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

    }

    // lay danh sach kiem cache
    fun getListMessage(
        userId: Long,
        threadId: String,
        prevPage: String?,
        nextPage: String? = null,
        isGroup: Int = 0,
        messageParentId: String? = null,
        time: Long
    ): NetworkBoundResource<BaseResponseChatMessage> {
        // The only resource here that pairs a local read with the network call; the same time
        // value both selects rows in the DAO query and is echoed back as lastTime.
        return object : NetworkBoundResource<BaseResponseChatMessage>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return true
            }

            override fun loadFromDb(): Flowable<BaseResponseChatMessage> {
                // fromCallable defers the DAO query until subscription, so building the resource
                // never touches the database and the query runs on the subscriber's scheduler.
                return Flowable.fromCallable {
                    val listMessage = BaseApplication.instance.solnoriaDatabase.chatDao().getMessage(threadId, time)
                    val result = BaseResponseChatMessage()
                    // Status 1 and isFromLocal = true let consumers treat the cached page like a
                    // normal response while still telling it apart from a server reply.
                    result.status = 1
                    result.data = listMessage
                    // Runs convertJsonToListObject on each message already placed in result.data;
                    // the list that map returns is not kept, and when the DAO gives null this step
                    // is skipped and data stays null.
                    listMessage?.map { it.convertJsonToListObject() }
                    result.isFromLocal = true
                    result.lastTime = time
                    result
                }
            }

            /**
             * Paging cursors pass through unchanged, so a first page is requested with prevPage
             * null and nextPage at its default null.
             */
            override fun createCall(): Flowable<Response<BaseResponseChatMessage>> {
                // get message by thread id
                return BaseDependencies.chatAPI.listMessage(
                    userId, threadId, prevPage, nextPage, isGroup,
                    (BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS).toInt(), messageParentId
                )
            }
        }
    }

    /**
     * Network-only: isOfflineModel is false and loadFromDb returns null, so a failed upload has no
     * cached fallback; the same shape repeats for the other upload methods below.
     */
    fun uploadVideo(@Part video: MultipartBody.Part): NetworkBoundResource<BaseResponse<UploadVideo>> {
        return object : NetworkBoundResource<BaseResponse<UploadVideo>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<UploadVideo>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<UploadVideo>>> {
                return BaseDependencies.chatAPI.uploadVideoChat(video)
            }
        }
    }

    /**
     * Sends the prepared multipart part to uploadImageChat and expects a ChatImage in the response
     * body.
     */
    fun uploadImage(@Part image: MultipartBody.Part): NetworkBoundResource<BaseResponse<ChatImage>> {
        return object : NetworkBoundResource<BaseResponse<ChatImage>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<ChatImage>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ChatImage>>> {
                return BaseDependencies.chatAPI.uploadImageChat(image)
            }
        }
    }

    /**
     * The parameter is named image but is forwarded to uploadFileChat, and the response is typed
     * as ChatFile.
     */
    fun uploadFile(@Part image: MultipartBody.Part): NetworkBoundResource<BaseResponse<ChatFile>> {
        return object : NetworkBoundResource<BaseResponse<ChatFile>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<ChatFile>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ChatFile>>> {
                return BaseDependencies.chatAPI.uploadFileChat(image)
            }
        }
    }

    /**
     * Forwards the audio part to uploadAudioChat; the caller builds the multipart part, including
     * its media type.
     */
    fun uploadAudio(@Part audio: MultipartBody.Part): NetworkBoundResource<BaseResponse<ChatAudio>> {
        return object : NetworkBoundResource<BaseResponse<ChatAudio>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<ChatAudio>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ChatAudio>>> {
                return BaseDependencies.chatAPI.uploadAudioChat(audio)
            }
        }
    }

    /**
     * Wraps the phone list in UserMobileRequest for the body; page defaults to null, which is
     * passed straight to userByMobile.
     */
    fun getUserByMobile(phone: List<String>, page: Int? = null): NetworkBoundResource<BasePagingResponse<List<FriendsData>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<FriendsData>>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<FriendsData>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<FriendsData>>>> {
                return BaseDependencies.chatAPI.userByMobile(UserMobileRequest(phone), page)
            }
        }
    }

    /**
     * Unlike the other calls here, this one goes through serverAPI instead of chatAPI, with a
     * response body of untyped Any.
     */
    fun syncContact(request: SyncContactRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.syncContactChat(request)
            }
        }
    }


    /**
     * Reports offline mode but gives no local source; cacheRetrofit = true together with
     * serverCacheApi makes any cached page come from the HTTP layer rather than the database.
     */
    fun getListPhoneBook(page: Int): NetworkBoundResource<BasePagingResponse<List<FriendsData>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<FriendsData>>>() {
            override fun saveCallResult(data: Any) {

            }

            /**
             * Overridden as a property, so it is fixed at true for every resource this method
             * builds.
             */
            override var cacheRetrofit: Boolean = true

            override fun isOfflineModel(): Boolean {
                return true
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<FriendsData>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<FriendsData>>>> {
                return BaseDependencies.serverCacheApi.getListPhoneBook(page)
            }
        }
    }

    /**
     * Fetches one thread's details by id with no local fallback.
     */
    fun getInfoThread(threadId: String): NetworkBoundResource<BaseResponse<ThreadChatV2>> {
        return object : NetworkBoundResource<BaseResponse<ThreadChatV2>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<ThreadChatV2>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ThreadChatV2>>> {
                return BaseDependencies.chatAPI.getInfoThread(threadId)
            }
        }

    }

    /**
     * Calls getStickMessage on chatAPI for the thread and returns the messages as a plain list,
     * without paging fields.
     */
    fun getStickyMessage(threadId: String): NetworkBoundResource<BaseResponse<List<ChatMessage>>> {
        return object : NetworkBoundResource<BaseResponse<List<ChatMessage>>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<ChatMessage>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<ChatMessage>>>> {
                return BaseDependencies.chatAPI.getStickMessage(threadId)
            }
        }

    }

    /**
     * Searches one thread by keyword; listUser is optional and defaults to null.
     */
    fun searchMessage(threadId: String, keyword: String, listUser: List<SimpleUser>? = null): NetworkBoundResource<BaseResponse<List<ChatMessage>>> {
        return object : NetworkBoundResource<BaseResponse<List<ChatMessage>>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<ChatMessage>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<ChatMessage>>>> {
                // A non-null listUser is sent as a JSON string through GSONUtil, so an empty list
                // goes as "[]" while null is passed as null.
                return BaseDependencies.chatAPI.searchMessage(threadId, keyword, if (listUser != null) GSONUtil.toJson(listUser) else null)
            }

        }

    }


}
