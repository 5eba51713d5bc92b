/*
 * Wraps four group endpoints of BaseDependencies.groupAPI (category list, create, edit and
 * detail), each in its own anonymous NetworkBoundResource. Every wrapper returns null from
 * loadFromDb, false from isOfflineModel and has an empty saveCallResult, so the Flowable from
 * createCall is the only data it supplies. Callers such as CreateGroupViewModel hand the returned
 * resource to their own execution code, and nothing in this class subscribes to it.
 */
package com.solnoria.android.group.creation

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.group.GroupDetail
import io.reactivex.Flowable
import retrofit2.Response

class CreateGroupRepository {
    /**
     * getGroupCount is nullable and is forwarded unchanged to getGroupCategory, so the caller
     * decides whether true, false or null is sent.
     */
    fun getGroupCate(getGroupCount: Boolean?): NetworkBoundResource<BaseResponse<List<GroupCate>>> {
        return object : NetworkBoundResource<BaseResponse<List<GroupCate>>>() {
            /**
             * Categories have no local cache, so there is no database stream to offer.
             */
            override fun loadFromDb(): Flowable<BaseResponse<List<GroupCate>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<GroupCate>>>> {
                // The argument is captured in the closure, so the resource can be built now and
                // its call created later, when createCall runs.
                return BaseDependencies.groupAPI.getGroupCategory(getGroupCount)
            }

            /**
             * The response is not persisted, so this body is left empty.
             */
            override fun saveCallResult(data: Any) {

            }
        }
    }

    /**
     * userIds is nullable and passed through as is. image is a String sent to the API as it
     * stands, not a file.
     */
    fun createGroup(
        name: String,
        categoryId: Int,
        privacy: Int,
        image: String,
        userIds: List<Int>?
    ): NetworkBoundResource<BaseResponse<Group>> {
        return object : NetworkBoundResource<BaseResponse<Group>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Group>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Group>>> {
                return BaseDependencies.groupAPI.createGroup(name, categoryId, privacy, image, userIds)
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }

    fun editGroup(
        groupId:Int,
        name: String,
        description: String,
        categoryId: Int,
        privacy: Int,
        image: String
    ): NetworkBoundResource<BaseResponse<Any>> {
        // The reply is typed as Any, so an edit yields no group model to the caller, unlike
        // createGroup, which yields a Group.
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // Unlike createGroup, this call sends groupId and description and has no userIds
                // parameter.
                return BaseDependencies.groupAPI.editGroup(groupId,name,description, categoryId, privacy, image)
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }
    /**
     * Uses the same no-cache pattern and is keyed only by groupId.
     */
    fun getDetailGroup(groupId:Int):NetworkBoundResource<BaseResponse<GroupDetail>>{
        return object :NetworkBoundResource<BaseResponse<GroupDetail>>(){
            override fun loadFromDb(): Flowable<BaseResponse<GroupDetail>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<GroupDetail>>> {
                return BaseDependencies.groupAPI.getGroupDetail(groupId)
                        }

            override fun saveCallResult(data: Any) {

            }

        }
    }

}
