/*
 * Adds the tab-level calls to the container repository: fetching the category tabs for an id and
 * fetching one page of entertainment items. Like the inherited delete and bookmark calls, each
 * call returns a new NetworkBoundResource that only performs the network request. None has a
 * database source, saves a result or marks itself as offline.
 */
package com.solnoria.android.ui.main.entertainment.base.tab

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.entertainment.CategoryTabResponse
import solnoria.com.core_app.data.model.entertainment.EntertainmentItemModel

import com.solnoria.android.ui.main.entertainment.base.container.EntertainmentContainerRepository

import io.reactivex.Flowable

import retrofit2.Response

class EntertainmentBaseRepository : EntertainmentContainerRepository() {

    fun getCates(id: Int) = object : NetworkBoundResource<BaseResponse<CategoryTabResponse>>() {
        override fun createCall(): Flowable<Response<BaseResponse<CategoryTabResponse>>> {
            return BaseDependencies.getServerAPI().getEntertainmentCate(id)
        }

        override fun saveCallResult(data: Any) {
        }

        override fun loadFromDb(): Flowable<BaseResponse<CategoryTabResponse>>? {
            return null
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

    /**
     * page and limit are passed to the server unchanged. provinceId and districtId are optional
     * filters that stay null when omitted. Results are always requested sorted by id in descending
     * order, so the highest ids come first.
     */
    fun getList(id: Int, page: Int, limit: Int, provinceId: Int? = null, districtId: Int? = null) =
        object : NetworkBoundResource<BaseResponse<EntertainmentItemModel>>() {
            override fun createCall(): Flowable<Response<BaseResponse<EntertainmentItemModel>>> {
                return BaseDependencies.getServerAPI()
                    .getEntertainmentList(
                        id,
                        page,
                        limit,
                        provinceId = provinceId,
                        districtId = districtId,
                        sortType = "id",
                        sortOrder = "desc"
                    )
            }

            // The page is not stored. Paging state lives in the view model, not here.
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<EntertainmentItemModel>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }


}
