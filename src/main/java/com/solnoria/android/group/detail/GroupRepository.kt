/*
 * Wraps each group-related server endpoint in a NetworkBoundResource, so callers get one resource
 * object per request instead of calling the API themselves. Every method here has the same shape:
 * an anonymous subclass that returns false from isOfflineModel, null from loadFromDb, and does
 * nothing in saveCallResult. Its createCall forwards the method's captured arguments to
 * BaseDependencies.groupAPI, except uploadImageChat, which uses
 * BaseDependencies.uploadMediaChatAPI. Because the API call sits inside createCall, building a
 * resource sends nothing; the request is made only when createCall is invoked. The class has no
 * fields, so the repository keeps no state between calls and imposes no call order of its own.
 */
package com.solnoria.android.group.detail

import solnoria.com.core_app.api.request.UpdateShowALlPostStatusRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.UploadFileRespone
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.group.ChatThread
import solnoria.com.core_app.data.model.group.CreateGroupChatBody
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupDetail
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.data.model.group.Store

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * Each method returns a fresh anonymous object that captures its arguments. Two calls with the
 * same arguments therefore give two independent resources. To add an endpoint, copy a block and
 * change only the type argument and the createCall body.
 */
class GroupRepository {
    //region posts
    fun getNews(groupId: Int?, page: Int, datePage: Long) =
            object : NetworkBoundResource<BaseResponse<News>>() {
                override fun isOfflineModel(): Boolean = false

                // Every resource in this class returns null here, so the repository supplies no
                // locally stored copy of any response.
                override fun loadFromDb(): Flowable<BaseResponse<News>>? = null

                override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                    return BaseDependencies.groupAPI.getGroupNews(groupId, page, datePage, 10)
                }

                // Empty in every resource in this class, so nothing from a response is kept by
                // this repository; callers that need the data again must request it again.
                override fun saveCallResult(data: Any) {

                }

            }

    /**
     * Looks up news by user rather than by group, and takes no datePage, unlike getNews. It uses
     * the same fixed page size of 10.
     */
    fun getOwnerNews(userId: Int, page: Int) =
            object : NetworkBoundResource<BaseResponse<News>>() {
                override fun isOfflineModel(): Boolean = false

                override fun loadFromDb(): Flowable<BaseResponse<News>>? = null

                override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                    return BaseDependencies.groupAPI.getOwnerGroupNews(userId, page, 10)
                }

                override fun saveCallResult(data: Any) {
                }
            }

    /**
     * Fetches the single GroupDetail for one group id; nothing else narrows the request.
     */
    fun getGroupDetail(
        groupId: Int,
    ) = object : NetworkBoundResource<BaseResponse<GroupDetail>>() {
        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<GroupDetail>>? = null

        override fun createCall(): Flowable<Response<BaseResponse<GroupDetail>>> {
            return BaseDependencies.groupAPI.getGroupDetail(groupId)
        }

        override fun saveCallResult(data: Any) {
        }
    }

    /**
     * The request carries only groupId. The user whose invitation is rejected is not passed from
     * here.
     */
    fun rejectInviteRequest(groupId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.rejectInviteRequest(groupId)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * Mirrors rejectInviteRequest and also sends only groupId.
     */
    fun approveInviteRequest(groupId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.approveInviteRequest(groupId)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * The same single-argument pattern is used for joining and for cancelling a join request.
     */
    fun addJoinRequests(groupId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.addJoinRequest(groupId)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    fun cancelJoinRequests(groupId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.cancelJoinRequest(groupId)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    fun approveNewRole(roleId: Int, groupId: Int, accept: Boolean) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The Boolean is mapped to an Int before sending: accept = true sends 1 and false
                // sends 0. roleId and groupId keep their declared order.
                return BaseDependencies.groupAPI.approveNewRole(roleId, groupId, if (accept) 1 else 0)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * The parameters are declared userId first, but createCall passes groupId first and userId
     * second. Keep that mapping when editing, since swapping it would send each id in the other's
     * position.
     */
    fun toggleCheckMemberPost(userId: Int, groupId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.toggleCheckMemberPost(groupId, userId)
            }

            override fun saveCallResult(data: Any) {
            }
        }


    /**
     * The image is sent as a String. This resource is typed BaseResponse<Group> instead of
     * BaseResponse<Any>, so callers receive the returned Group.
     */
    fun updateBanner(groupId: Int, image: String) =
        object : NetworkBoundResource<BaseResponse<Group>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Group>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Group>>> {
                return BaseDependencies.groupAPI.updateBanner(groupId, image)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * search and isAuthor default to null, so callers may omit them. They reach the API as null in
     * that case. The result is paged via BasePagingResponse, not BaseResponse.
     */
    fun getPendingPosts(
        groupId: Int,
        page: Int,
        search: String? = null,
        isAuthor: Int? = null
    ) =
        object : NetworkBoundResource<BasePagingResponse<List<NewsItem>>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BasePagingResponse<List<NewsItem>>>? = null

            override fun createCall(): Flowable<Response<BasePagingResponse<List<NewsItem>>>> {
                return BaseDependencies.groupAPI.getPendingPosts(groupId, page, search, isAuthor)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * approve is forwarded as a raw Int with no mapping, unlike approveNewRole, which converts a
     * Boolean. Callers must pass the exact value the API takes.
     */
    fun approvePost(groupId: Int, notId: Int, approve: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.approvePost(groupId, notId, approve)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * Same raw Int approve value as approvePost, but applied to the group as a whole, with no post
     * id.
     */
    fun approveAllPost(groupId: Int, approve: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.approveAllPost(groupId, approve)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * Sends only groupId; no filter or post list is passed, so the request names no subset of
     * posts.
     */
    fun deleteAllPost(groupId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.deleteAllPost(groupId)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    fun leaveGroup(groupId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.leaveGroup(groupId)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * notId identifies the post here, as in approvePost and cancelReportedPost.
     */
    fun reportPost(groupId: Int, notId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.reportPost(groupId, notId)
            }

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * search is nullable but, unlike in getPendingPosts, has no default. Every caller must pass it
     * explicitly, even as null.
     */
    fun getReportedPost(groupId: Int, page: Int, search: String?) =
        object : NetworkBoundResource<BasePagingResponse<List<NewsItem>>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BasePagingResponse<List<NewsItem>>>? = null

            override fun createCall(): Flowable<Response<BasePagingResponse<List<NewsItem>>>> {
                return BaseDependencies.groupAPI.getListReportedPost(groupId, page, search)
            }

            override fun saveCallResult(data: Any) {
            }

        }

    fun cancelReportedPost(groupId: Int, notId: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.cancelReportedPost(groupId, notId)
            }

            override fun saveCallResult(data: Any) {
            }
        }
    //endregion

    //region statistical
    fun getStatistical(
            groupId: Int,
            shopId: Int?,
            typeStatistical: Int,
            timeFrom: String,
            timeTo: String,
            all: Int?,
            page: Int?
    ) =
            object : NetworkBoundResource<BaseResponse<GroupStatistical>>() {
                override fun isOfflineModel(): Boolean = false

                override fun loadFromDb(): Flowable<BaseResponse<GroupStatistical>>? = null

                override fun createCall(): Flowable<Response<BaseResponse<GroupStatistical>>> {
                    // All seven parameters are forwarded in their declared order. shopId, all and
                    // page may be null and are sent as null. timeFrom and timeTo are sent as the
                    // caller's strings, with no parsing or checks here.
                    return BaseDependencies.groupAPI.getStatistical(
                            groupId,
                            shopId,
                            typeStatistical,
                            timeFrom,
                            timeTo,
                            all,
                            page)
                }

                override fun saveCallResult(data: Any) {
                }

            }

    /**
     * The response body is a bare Int wrapped in BaseResponse, not a model object.
     */
    fun getShowAllPostStatus(userId: Int) =
        object : NetworkBoundResource<BaseResponse<Int>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Int>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                return BaseDependencies.groupAPI.getShowAllPostStatus(userId)
            }

            override fun saveCallResult(data: Any) {
            }

        }

    fun updateShowAllPostStatus(data: UpdateShowALlPostStatusRequest) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The request object is sent as built by the caller; nothing is added or changed
                // here.
                return BaseDependencies.groupAPI.updateShowAllPostStatus(data)
            }

            // This parameter is also named data, which shadows the method's request argument
            // inside this function only. createCall above still refers to the outer request
            // object.
            override fun saveCallResult(data: Any) {
            }

        }
    //endregion

    //region group shop
    fun getStores(groupId: Int, page: Int?, search: String?) =
            object : NetworkBoundResource<BasePagingResponse<List<Store>>>() {
                override fun isOfflineModel(): Boolean = false

                override fun loadFromDb(): Flowable<BasePagingResponse<List<Store>>>? = null

                override fun createCall(): Flowable<Response<BasePagingResponse<List<Store>>>> {
                    // page and search are both nullable and forwarded unchanged. The result is
                    // paged, like the post lists above.
                    return BaseDependencies.groupAPI.getStore(groupId, page, search)
                }

                override fun saveCallResult(data: Any) {

                }

            }
    //endregion

    fun uploadImageChat(file: MultipartBody.Part?, type: RequestBody? = null, dir_image: RequestBody? = null) =
        object : NetworkBoundResource<BaseResponse<UploadFileRespone>>(){
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<UploadFileRespone>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<UploadFileRespone>>> {
                // The only resource in this class that uses uploadMediaChatAPI instead of
                // groupAPI. file is nullable, and type and dir_image default to null; all three
                // are passed through as given.
                return BaseDependencies.uploadMediaChatAPI.uploadImageChat(file, type, dir_image)
            }
            override fun saveCallResult(data: Any) {

            }
        }

    // Chat group
    fun createChatGroup(body: CreateGroupChatBody) =
        object : NetworkBoundResource<BaseResponse<ChatThread>>(){
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ChatThread>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<ChatThread>>> {
                // The body is forwarded whole, and the created ChatThread comes back in the
                // response.
                return BaseDependencies.groupAPI.createChatGroup(body)
            }

            override fun saveCallResult(data: Any) {
            }

        }

    /**
     * Returns every ChatThread of the group as one list in a plain BaseResponse. It takes no page
     * argument, unlike the paged lists above.
     */
    fun getListChatGroup(groupId: Int) =
        object : NetworkBoundResource<BaseResponse<List<ChatThread>>>(){
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<List<ChatThread>>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<List<ChatThread>>>> {
                return BaseDependencies.groupAPI.getListChatGroups(groupId)
            }

            override fun saveCallResult(data: Any) {
            }

        }

}
