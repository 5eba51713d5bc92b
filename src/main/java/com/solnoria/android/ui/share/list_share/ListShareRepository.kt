/*
 * Builds a request for one page of shares as a NetworkBoundResource whose createCall picks the
 * shareAPI endpoint. No database source is read, the offline model is off and results are not
 * saved, so every request goes to the network. getListShare serves the typed lists, and
 * getListShareLink serves links chosen by a type string.
 */
package com.solnoria.android.ui.share.list_share

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ListShareResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class ListShareRepository {
    fun getListShare(typeShare: TypeShare, id: Int, page: Int): NetworkBoundResource<BaseResponse<ListShareResponse>> {
        return object : NetworkBoundResource<BaseResponse<ListShareResponse>>() {
            /**
             * This returns null because isOfflineModel is false, so there is no local copy to show
             * first.
             */
            override fun loadFromDb(): Flowable<BaseResponse<ListShareResponse>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<ListShareResponse>>> {
                // LINK and COLLECTION both fall to the else branch and call the collection
                // endpoint; the view model sends LINK through getListShareLink instead.
                return when(typeShare) {
                    TypeShare.NEW -> BaseDependencies.shareAPI.getListShareNew(id,page)
                    TypeShare.IMAGE -> BaseDependencies.shareAPI.getListShareImage(id,page)
                    TypeShare.VIDEO -> BaseDependencies.shareAPI.getListShareVideo(id,page)
                    else -> BaseDependencies.shareAPI.getListShareCollection(id,page)
                }
            }
        }
    }

    fun getListShareLink(typeLink: String, id: Int, page: Int): NetworkBoundResource<BaseResponse<ListShareResponse>> {
        return object : NetworkBoundResource<BaseResponse<ListShareResponse>>() {
            override fun loadFromDb(): Flowable<BaseResponse<ListShareResponse>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<ListShareResponse>>> {
                return BaseDependencies.shareAPI.getListShareLink(typeLink, id, page)
            }
        }
    }
}
