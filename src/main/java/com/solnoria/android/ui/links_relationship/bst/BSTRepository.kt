/*
 * Builds network-only request objects for collection links and collection likes. Each method
 * returns a new anonymous NetworkBoundResource whose createCall chooses a serverAPI endpoint. In
 * every one, loadFromDb returns null, isOfflineModel returns false and saveCallResult is empty, so
 * these overrides neither read nor write local data. BSTViewModel passes the object from
 * getCollectionLinks to builderRepository.execute, which runs it and delivers the response to
 * LiveData.
 */
package com.solnoria.android.ui.links_relationship.bst

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import io.reactivex.Flowable
import retrofit2.Response

class BSTRepository {
    /**
     * isShop selects the shop endpoint when true and the personal endpoint by default. id and
     * lastId are forwarded unchanged, so paging depends entirely on the lastId the caller
     * supplies.
     */
    fun getCollectionLinks(id: Long, lastId: String, isShop: Boolean = false) =
            object: NetworkBoundResource<BaseResponse<BaseLoadNext<List<CollectionLink>>>>(){
                // Null means this resource supplies no local copy to compare with or fall back on.
                override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<CollectionLink>>>>? = null
                override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>> =
                        if(isShop) BaseDependencies.serverAPI.getShopCollectionLinks(id, lastId)
                        else BaseDependencies.serverAPI.getPersonalCollectionLinks(id, lastId)
                override fun isOfflineModel(): Boolean = false
                // Left empty, so the response is never cached and every call goes back to the
                // server.
                override fun saveCallResult(data: Any) {}
            }

    /**
     * Same shop/personal split as getCollectionLinks, with idCate added to narrow the links to a
     * single category.
     */
    fun getCollectionLinksCategory(id: Long, idCate: Int, lastId: String, isShop: Boolean = false) =
            object: NetworkBoundResource<BaseResponse<BaseLoadNext<List<CollectionLink>>>>(){
                override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<CollectionLink>>>>? = null
                override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>> =
                        if(isShop) BaseDependencies.serverAPI.getShopCollectionLinksCategory(id, idCate, lastId)
                        else BaseDependencies.serverAPI.getPersonalCollectionLinksCategory(id, idCate, lastId)
                override fun isOfflineModel(): Boolean = false
                override fun saveCallResult(data: Any) {}
            }

    /**
     * The result is typed BaseResponse<Any>, so callers get no typed payload back from a like.
     */
    fun likeCollection(typeCollection: String, idCollection: String) =
            object : NetworkBoundResource<BaseResponse<Any>>(){
                override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                    return BaseDependencies.serverAPI.likeCollection(typeCollection, idCollection)
                }

                override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                    return null
                }

                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun saveCallResult(data: Any) {
                }

            }
    /**
     * Identical in shape to likeCollection and takes the same two string arguments; only the
     * endpoint differs.
     */
    fun likeListCollections(typeCollection: String, idCollection: String) =
            object : NetworkBoundResource<BaseResponse<Any>>(){
                override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                    return BaseDependencies.serverAPI.likeListCollections(typeCollection, idCollection)
                }

                override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                    return null
                }

                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun saveCallResult(data: Any) {
                }

            }
}
