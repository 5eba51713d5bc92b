/*
 * Builds a one-off request that sends a new collection's avatar, visibility flag and name through
 * the collection API, and wraps the reply in a NetworkBoundResource. loadFromDb supplies no local
 * copy, and saveCallResult stores nothing.
 */
package com.solnoria.android.ui.main.collection

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.collection.CollectionItem
import io.reactivex.Flowable
import retrofit2.Response

class CollectionRepository {

    fun addCollection(avatar: String, isPublic: Int, name: String): NetworkBoundResource<BaseResponse<List<CollectionItem>>> {
        return object : NetworkBoundResource<BaseResponse<List<CollectionItem>>>() {

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<List<CollectionItem>>>> {
                // Each createCall builds a new call from the three arguments captured when
                // addCollection ran.
                return BaseDependencies.collectionAPI.addCollectionContent(avatar, isPublic, name)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<CollectionItem>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }
}
