/*
 * Wraps each collection-detail server request in a NetworkBoundResource that works from the
 * network alone. Every method returns a fresh anonymous resource whose createCall forwards its
 * arguments unchanged to one API on BaseDependencies. Links come from serverAPI, while member
 * data, quitting, deleting and join requests go to socialApi. No resource has a local copy:
 * loadFromDb returns null and saveCallResult discards the data. Calling a method only builds the
 * resource, and the API call is made when its createCall runs.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.DetailCollectionResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource

import io.reactivex.Flowable

import retrofit2.Response

class DetailCollectionRepository() {

    /**
     * Fetches a collection's links, where id and collectionId select the data and lastCreatedAt is
     * passed on as given.
     */
    fun getDetailCollectionLinks(id :Long, collectionId: Int, lastCreatedAt: String) :  NetworkBoundResource<BaseResponse<DetailCollectionResponse>>{
        return object : NetworkBoundResource<BaseResponse<DetailCollectionResponse>>(){
            override fun isOfflineModel(): Boolean = false
            override fun createCall(): Flowable<Response<BaseResponse<DetailCollectionResponse>>> {
                return BaseDependencies.serverAPI.getDetailCollectionLinks(id, collectionId, lastCreatedAt)
            }
            /**
             * Null here matches the empty saveCallResult below, since nothing is ever stored
             * locally to read back.
             */
            override fun loadFromDb(): Flowable<BaseResponse<DetailCollectionResponse>>? {
                return null
            }
            override fun saveCallResult(data: Any) {
            }
        }
    }
    /**
     * Same network-only shape as the links request, but keyed by an Int userId and sent through
     * socialApi.
     */
    fun getDetailMemberCollection(userId :Int, collectionId: Int, lastCreatedAt: String) :  NetworkBoundResource<BaseResponse<DetailCollectionResponse>>{
        return object : NetworkBoundResource<BaseResponse<DetailCollectionResponse>>(){
            override fun isOfflineModel(): Boolean = false
            override fun createCall(): Flowable<Response<BaseResponse<DetailCollectionResponse>>> {
                return BaseDependencies.socialApi.getDetailMemberCollection(userId, collectionId, lastCreatedAt)
            }
            override fun loadFromDb(): Flowable<BaseResponse<DetailCollectionResponse>>? {
                return null
            }
            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * The three action requests below share one shape and the body type BaseResponse<Any>, and
     * differ only in which socialApi endpoint createCall hits.
     */
    fun quitCollection(collectionId: Int): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.socialApi.quitCollection(collectionId)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
    fun deleteCollection(collectionId: Int): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.socialApi.deleteCollection(collectionId)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
    /**
     * A join request sends only the collection id, and the user making it is not passed in here.
     */
    fun requestJoinCollection(collectionId: Int): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean = false
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.socialApi.requestJoinCollection(collectionId)
            }
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
            override fun saveCallResult(data: Any) {
            }
        }
    }

}
