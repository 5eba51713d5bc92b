/*
 * Wraps each story endpoint of BaseDependencies.serverAPI in its own anonymous
 * NetworkBoundResource, one builder method per endpoint. Every subclass here returns false from
 * isOfflineModel, returns null from loadFromDb and leaves saveCallResult empty, so no result is
 * read from or written to local storage in this class. createCall is the only override that does
 * work. The server call is built only when createCall runs, so each method's captured arguments
 * are read at that moment. The class keeps no state of its own.
 */
package com.solnoria.android.ui.story

import solnoria.com.core_app.api.request.GetStoryByUserRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.story.PageNews24h
import solnoria.com.core_app.data.model.story.Reaction
import solnoria.com.core_app.data.model.story.StoryDetail
import solnoria.com.core_app.data.model.story.ViewerStory

import io.reactivex.Flowable

import retrofit2.Response

class StoryRepository {

    /**
     * perpage defaults to null and is passed to the server API unchanged, null included.
     */
    fun getListStory(page: Int, perpage : Int? = null): NetworkBoundResource<BaseResponse<PageNews24h>> {

        return object : NetworkBoundResource<BaseResponse<PageNews24h>>() {

            /**
             * These three overrides repeat in every builder below: not offline, no database
             * source, and nothing saved from the call result.
             */
            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<PageNews24h>>? {

                return null

            }

            override fun createCall(): Flowable<Response<BaseResponse<PageNews24h>>> {
                return BaseDependencies.serverAPI.getListStory(page, perpage)
            }

        }

    }
    /**
     * Same shape as getListStory, but tied to a userId and with no page size argument.
     */
    fun getListStoryBusiness(userId: Int, page: Int): NetworkBoundResource<BaseResponse<PageNews24h>> {

        return object : NetworkBoundResource<BaseResponse<PageNews24h>>() {

            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<PageNews24h>>? {

                return null

            }

            override fun createCall(): Flowable<Response<BaseResponse<PageNews24h>>> {
                return BaseDependencies.serverAPI.getListStoryBusiness(userId = userId, page = page)
            }

        }

    }

    /**
     * Returns a paged list of StoryDetail for the filters held in request.
     */
    fun getStoryByUer(request: GetStoryByUserRequest): NetworkBoundResource<BasePagingResponse<List<StoryDetail>>> {

        return object : NetworkBoundResource<BasePagingResponse<List<StoryDetail>>>() {

            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<StoryDetail>>>? {

                return null

            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<StoryDetail>>>> {
                // A value of 0 is turned into null before sending, and the request object itself
                // is changed, so the caller's instance keeps null afterwards. For example, shopId
                // = 0 with parentId = 7 is sent as shopId null and parentId 7.
                if (request.shopId == 0){
                    request.shopId = null
                }
                if (request.parentId == 0){
                    request.parentId = null
                }
                // If createCall runs again on the same request, both fields are already null or
                // non-zero and are left as they are.
                return BaseDependencies.serverAPI.getStoryByUser(request)
            }

        }

    }


    /**
     * Sends the Reaction body for story id; BaseResponse<Any> gives the caller no typed payload.
     */
    fun reactionStory(id: Int, request: Reaction): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {

                return null

            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.reactionStory(id, request)
            }

        }
    }

    /**
     * isPersonal is passed to the server as given, with no check on its value here.
     */
    fun seenStory(id: Int, isPersonal: Int): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {

                return null

            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.seenStory(id, isPersonal)
            }

        }
    }

    /**
     * Pages through the viewers of story id, one page per call.
     */
    fun getListSeen(id: Int, page: Int): NetworkBoundResource<BasePagingResponse<List<ViewerStory>>>{
        return object : NetworkBoundResource<BasePagingResponse<List<ViewerStory>>>() {

            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<ViewerStory>>>? {

                return null

            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<ViewerStory>>>> {
                return BaseDependencies.serverAPI.getListSeen(id, page)
            }

        }
    }

    /**
     * Nothing local is updated after deletion, because saveCallResult is empty.
     */
    fun deleteStory(id: Int): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {

                return null

            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteStory(id)
            }

        }
    }
}
