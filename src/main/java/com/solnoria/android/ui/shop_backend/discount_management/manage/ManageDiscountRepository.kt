/*
 * Builds one NetworkBoundResource per remote call and keeps no local copy. isOfflineModel returns
 * false, loadFromDb returns null and saveCallResult stores nothing, so data comes only from
 * createCall. The view model passes each resource to its base-class execute helpers.
 */
package com.solnoria.android.ui.shop_backend.discount_management.manage

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.group.middle_model.LockProductRequest
import com.solnoria.android.Dependencies
import io.reactivex.Flowable
import retrofit2.Response

class ManageDiscountRepository {

    /**
     * Each call asks for a fixed page size of 20. The page, give type and effective status come
     * straight from the fragment's state.
     */
    fun getVouchersSaved(
        giveType: Int,
        effectiveStatus: Int,
        page: Int
    ): NetworkBoundResource<BasePagingResponse<List<BusinessDiscountCode>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<BusinessDiscountCode>>>() {

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<BusinessDiscountCode>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<BusinessDiscountCode>>>> {
                // The arguments are positional: size, page, give type, then effective status.
                // Their order must match the API method's parameter list.
                return Dependencies.affApi.getVouchersSaved(
                    20,
                    page,
                    giveType,
                    effectiveStatus
                )
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }

    fun lockProduct(
        request: LockProductRequest
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // Passes the seven request fields by position, so changing this order would send
                // values to the wrong parameters.
                return BaseDependencies.groupAPI.lockProduct(
                    request.groupId,
                    request.typePro,
                    request.id,
                    request.userRole,
                    request.proUserId,
                    request.proShow,
                    request.proAll
                )
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }
}
