/*
 * Wraps each group-membership operation of the group API in its own NetworkBoundResource, so
 * callers get a uniform, network-only resource object instead of calling the API directly. Every
 * public method builds a fresh anonymous subclass whose createCall captures the method's arguments
 * and forwards them to the matching BaseDependencies.groupAPI function. The other three overrides
 * are identical throughout: isOfflineModel answers false, loadFromDb gives null and saveCallResult
 * does nothing. No Flowable exists until the base class calls createCall.
 */
package com.solnoria.android.group.members_management

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.group.GroupAdminsResponse
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.data.model.group.GroupNewsStatus
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Holds no fields, so any instance behaves the same and calls do not affect each other; the only
 * state is the arguments captured by each returned object.
 */
class MembersManagementRepository {
    /**
     * Page and search may be null and are forwarded as given. The last three parameters have
     * defaults, so getListMembers(5, 1, null) sends groupId 5, page 1, search null, excludeId
     * null, isFilter 0 and type "all". Changing a default here changes every caller that omits it.
     */
    fun getListMembers(
        groupId: Int,
        page: Int?,
        search: String?,
        excludeId: Int? = null,
        isFilter: Int = 0,
        type: String = "all"
    ): NetworkBoundResource<BasePagingResponse<List<GroupMember>>> {
        // A new object is built on each call, so two calls with different pages yield independent
        // resources that do not share a request.
        return object : NetworkBoundResource<BasePagingResponse<List<GroupMember>>>() {
            /**
             * The parameters are read from the enclosing call when this runs, not when the
             * resource is built. Their positional order must match the API signature, because
             * several are Ints and a swap would still compile.
             */
            override fun createCall(): Flowable<Response<BasePagingResponse<List<GroupMember>>>> {
                return BaseDependencies.groupAPI.getListMembers(
                    groupId,
                    page,
                    search,
                    excludeId,
                    isFilter,
                    type
                )
            }

            /**
             * Returning false here, as in every resource in this class, keeps the base class from
             * treating the result as an offline model.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Null means there is no local source to read before or instead of the network result.
             */
            override fun loadFromDb(): Flowable<BasePagingResponse<List<GroupMember>>>? {
                return null
            }

            /**
             * Left empty, so the response is never written anywhere local and only reaches whoever
             * consumes the resource.
             */
            override fun saveCallResult(data: Any) {

            }

        }
    }

    /**
     * Takes only the group id and delegates to getListAdminInspector. The result is a single
     * GroupAdminsResponse wrapped in BaseResponse rather than a paged list.
     */
    fun getListAdmins(groupId: Int): NetworkBoundResource<BaseResponse<GroupAdminsResponse>> {
        return object : NetworkBoundResource<BaseResponse<GroupAdminsResponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<GroupAdminsResponse>>> {
                return BaseDependencies.groupAPI.getListAdminInspector(groupId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<GroupAdminsResponse>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Although it takes page and search like the member list, the result is typed as BaseResponse,
     * not BasePagingResponse. Code that switches between this and getListRequestedUser must handle
     * the two wrappers separately.
     */
    fun getListInvitedUser(
        groupId: Int,
        page: Int?,
        search: String?
    ): NetworkBoundResource<BaseResponse<List<GroupMember>>> {
        return object : NetworkBoundResource<BaseResponse<List<GroupMember>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<GroupMember>>>> {
                return BaseDependencies.groupAPI.getListInvitedUser(groupId, page, search)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<GroupMember>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Returns a BasePagingResponse like getListMembers, but it has no exclude, filter or type
     * options, only group, page and search.
     */
    fun getListRequestedUser(
        groupId: Int,
        page: Int?,
        search: String?
    ): NetworkBoundResource<BasePagingResponse<List<GroupMember>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<GroupMember>>>() {
            override fun createCall(): Flowable<Response<BasePagingResponse<List<GroupMember>>>> {
                return BaseDependencies.groupAPI.getListRequestedUser(groupId, page, search)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<GroupMember>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * The success body is typed as a single GroupMember, unlike rejectRequest, whose body is an
     * Int.
     */
    fun approveRequest(groupId: Int, userId: Int): NetworkBoundResource<BaseResponse<GroupMember>> {
        return object : NetworkBoundResource<BaseResponse<GroupMember>>() {
            override fun createCall(): Flowable<Response<BaseResponse<GroupMember>>> {
                return BaseDependencies.groupAPI.approveRequest(groupId, userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<GroupMember>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Same arguments as approveRequest in the same order (group first, then user), but the
     * response body is typed as an Int.
     */
    fun rejectRequest(groupId: Int, userId: Int): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                return BaseDependencies.groupAPI.rejectRequest(groupId, userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Bulk counterpart of approveRequest: no user id is passed, so the call covers whatever the
     * API treats as all pending requests of the group.
     */
    fun approveAllRequest(groupId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.approveAllRequest(groupId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Bulk counterpart of rejectRequest, with the same groupId-only shape as approveAllRequest and
     * an untyped Any body.
     */
    fun rejectAllRequest(groupId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.rejectAllRequest(groupId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * The role is a bare Int passed straight through with no check here. Any mapping between
     * numbers and roles lives outside this class.
     */
    fun setRole(
        groupId: Int,
        userId: Int,
        role: Int
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.setRole(groupId, userId, role)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Forwards group and user ids in that order to deleteMember. The Any body means callers cannot
     * rely on a typed result.
     */
    fun deleteMember(
        groupId: Int,
        userId: Int
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.deleteMember(groupId, userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * The hour count is forwarded unchanged. Zero, negative or very large values are not rejected
     * here and are left to the API.
     */
    fun restrictMemberPost(
        groupId: Int,
        userId: Int,
        hour: Int
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.restrictMemberPost(groupId, userId, hour)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Calls blockMember on the API, a different endpoint from blockUser below even though both
     * take the same two ids. Pick the one whose endpoint matches the intended action.
     */
    fun blockMember(
        groupId: Int,
        userId: Int
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.blockMember(groupId, userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Uses the same groupId and userId pair as the other per-user actions and calls
     * cancelInviteRequest on the API.
     */
    fun cancelInviteRequest(
        groupId: Int,
        userId: Int
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.cancelInviteRequest(groupId, userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Same signature and response type as blockMember, but it delegates to the API's blockUser
     * function.
     */
    fun blockUser(
        groupId: Int,
        userId: Int
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.groupAPI.blockUser(groupId, userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Takes only the group id, so the user whose role is returned is not chosen here. The role
     * comes back as a bare Int in BaseResponse, the same numeric form setRole sends.
     */
    fun getRole(
        groupId: Int
    ): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                return BaseDependencies.groupAPI.getRole(groupId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Three Int ids travel in the order groupId, userId, newsId. Reordering them at a call site
     * compiles silently and queries a different record.
     */
    fun getStatusNews(
        groupId: Int,
        userId: Int,
        newsId: Int
    ): NetworkBoundResource<BaseResponse<GroupNewsStatus>> {
        // Like every resource above, it reads nothing locally and stores nothing. The
        // GroupNewsStatus reaches only the consumer of this resource.
        return object : NetworkBoundResource<BaseResponse<GroupNewsStatus>>() {
            override fun createCall(): Flowable<Response<BaseResponse<GroupNewsStatus>>> {
                return BaseDependencies.groupAPI.getStatusNews(groupId, userId, newsId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<GroupNewsStatus>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }
}
