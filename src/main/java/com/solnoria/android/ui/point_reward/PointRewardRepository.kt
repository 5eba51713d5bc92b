/*
 * Wraps each reward-point request to shopBackendAPI in a NetworkBoundResource, building a new
 * anonymous instance on every call. Every factory here supplies the request through createCall,
 * returns null from loadFromDb, reports isOfflineModel as false and leaves saveCallResult empty.
 * Nothing in this class reads from or writes to local storage. The factory arguments are captured
 * by the anonymous object and only reach the API when createCall runs.
 */
package com.solnoria.android.ui.point_reward

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.point_reward.BodySetPRProduct
import solnoria.com.core_app.data.model.point_reward.PointReward
import solnoria.com.core_app.data.model.point_reward.PointRewardProduct
import solnoria.com.core_app.data.model.point_reward.ResponsePRSetting
import io.reactivex.Flowable
import retrofit2.Response
import java.math.BigDecimal

class PointRewardRepository {
    /**
     * Takes no parameters, but a new resource object is built on every call, so two callers never
     * share one instance or its result.
     */
    fun getRewardPointSetting(): NetworkBoundResource<BaseResponse<ResponsePRSetting>> =
        object : NetworkBoundResource<BaseResponse<ResponsePRSetting>>() {
            // No local source is given; every loadFromDb in this class returns null in the same
            // way.
            override fun loadFromDb(): Flowable<BaseResponse<ResponsePRSetting>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<ResponsePRSetting>>> =
                BaseDependencies.shopBackendAPI.getRewardPointSetting()

            override fun isOfflineModel(): Boolean = false

            // The response is not stored; data is typed Any, so any later persistence would first
            // have to cast it to the response type.
            override fun saveCallResult(data: Any) {

            }
        }

    /**
     * search may be null and is forwarded as is; page is passed through without any range check,
     * so paging bounds are left to the API.
     */
    fun getProductsRewardPoint(
        search: String?,
        page: Int
    ): NetworkBoundResource<BaseResponse<List<PointRewardProduct>>> =
        object : NetworkBoundResource<BaseResponse<List<PointRewardProduct>>>() {
            override fun loadFromDb(): Flowable<BaseResponse<List<PointRewardProduct>>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<List<PointRewardProduct>>>> =
                BaseDependencies.shopBackendAPI.getProductsRewardPoint(search, page)

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {

            }
        }

    /**
     * The list is wrapped in a BodySetPRProduct body before sending; an empty list is sent as
     * given, with no local check.
     */
    fun setProductsRewardPoint(listPRProduct: List<PointRewardProduct>): NetworkBoundResource<BaseResponse<Any>> =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.shopBackendAPI.setProductsRewardPoint(
                    BodySetPRProduct(
                        listPRProduct
                    )
                )

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * convertRatio and point are both nullable and forwarded unchanged alongside typeId, so either
     * one, or both, may be sent as null.
     */
    fun setTypeConvertRatio(
        typeId: Int,
        convertRatio: Int?,
        point: Int?
    ): NetworkBoundResource<BaseResponse<Any>> =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.shopBackendAPI.setTypeConvertRatio(typeId, convertRatio, point)

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * Only the type id is sent; no on/off state is kept or flipped locally, so callers must reload
     * the settings to see the change.
     */
    fun toggleCheckRewardPointSettingType(typeId: Int): NetworkBoundResource<BaseResponse<Any>> =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.shopBackendAPI.toggleCheckRewardPointSettingType(typeId)

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * The ratio is a BigDecimal and is passed on with its scale and precision as given; no
     * rounding happens here.
     */
    fun changePointToValue(convertRatio: BigDecimal): NetworkBoundResource<BaseResponse<Any>> =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.shopBackendAPI.changePointToValue(convertRatio)

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
            }
        }

    /**
     * Unlike getProductsRewardPoint, search is non-null here and the result is a
     * BasePagingResponse over a Collection rather than a BaseResponse over a List.
     */
    fun getRewardPointMeList(
        search: String,
        page: Int
    ): NetworkBoundResource<BasePagingResponse<Collection<PointReward>>> =
        object : NetworkBoundResource<BasePagingResponse<Collection<PointReward>>>() {
            override fun loadFromDb(): Flowable<BasePagingResponse<Collection<PointReward>>>? =
                null

            override fun createCall(): Flowable<Response<BasePagingResponse<Collection<PointReward>>>> =
                BaseDependencies.shopBackendAPI.getRewardPointMeList(search, page)

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {

            }
        }

}
