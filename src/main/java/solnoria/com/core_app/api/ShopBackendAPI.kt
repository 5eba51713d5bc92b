/*
 * Declares Retrofit calls for a shop's back office: reward-point setup (the global convert ratio,
 * per-type toggles and ratios, per-product points), listing reward points, filtering products or
 * vouchers, and statistics for the overview, revenue, branches and collaborators. The settings
 * writes are form-encoded, while the filter and per-product calls send JSON bodies. The statistic
 * calls share user_id and an optional start_date/end_date range, and any null optional argument is
 * left out of the request.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.request.FilterProductRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ListSubPageResponse
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.point_reward.BodySetPRProduct
import solnoria.com.core_app.data.model.point_reward.PointReward
import solnoria.com.core_app.data.model.point_reward.PointRewardProduct
import solnoria.com.core_app.data.model.point_reward.ResponsePRSetting
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticOverall
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticRevenue
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticSubPage
import io.reactivex.Flowable
import java.math.BigDecimal
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShopBackendAPI {

    /**
     * Retrofit form-encodes the BigDecimal through its string form, so a ratio of 0.25 is sent as
     * convert_ratio=0.25.
     */
    @POST(CHANGE_POINTS_TO_VALUE)
    @FormUrlEncoded
    fun changePointToValue(@Field("convert_ratio") convertRatio: BigDecimal):
        Flowable<Response<BaseResponse<Any>>>

    @GET(GET_REWARD_POINT_SETTING)
    fun getRewardPointSetting():
        Flowable<Response<BaseResponse<ResponsePRSetting>>>

    /**
     * A null search is dropped from the query, while page is always sent.
     */
    @GET(GET_PRODUCTS_REWARD_POINT)
    fun getProductsRewardPoint(@Query("search") search: String?, @Query("page") page: Int):
        Flowable<Response<BaseResponse<List<PointRewardProduct>>>>

    /**
     * Decoded as BasePagingResponse rather than BaseResponse, so the paging data arrives in a
     * different wrapper from the other calls.
     */
    @GET(POINT_REWARD_ME)
    fun getRewardPointMeList(@Query("search") search: String?, @Query("page") page: Int):
        Flowable<Response<BasePagingResponse<Collection<PointReward>>>>

    /**
     * Both filter calls post the same body type to the same path and differ only in how the result
     * list is decoded, as Community or as BusinessDiscountCode. The caller must pick the method
     * whose element type matches what the request asks for.
     */
    @POST(SEARCH_PRODUCT_VOUCHER)
    fun searchFilterProduct(@Body body: FilterProductRequest, @Query("page") page: Int): Flowable<Response<BaseResponse<List<Community>>>>

    @POST(SEARCH_PRODUCT_VOUCHER)
    fun searchFilterVoucher(@Body body: FilterProductRequest, @Query("page") page: Int): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>>

    /**
     * Sends only type_id as a form field.
     */
    @POST(TOGGLE_CHECK_REWARD_POINT_SETTING_TYPE)
    @FormUrlEncoded
    fun toggleCheckRewardPointSettingType(@Field("type_id") typeId: Int) :Flowable<Response<BaseResponse<Any>>>

    /**
     * A null convert_ratio or points is omitted from the form body; for example, type 2, a null
     * ratio and 100 points give type_id=2&points=100.
     */
    @POST(SETTING_TYPE_CONVERT_RATIO)
    @FormUrlEncoded
    fun setTypeConvertRatio(@Field("type_id") typeId: Int,
                            @Field("convert_ratio") convertRatio: Int?,
                            @Field("points") point: Int?,
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Per-product settings go as one JSON body instead of form fields.
     */
    @POST(SETTING_PRODUCTS_REWARD_POINT)
    fun setProductsRewardPoint(
        @Body bodySetPRProduct: BodySetPRProduct
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The type is sent as order_type. The dates are passed through as strings, with no format
     * imposed here, and a null date is left out.
     */
    @GET(GET_STATISTIC_OVERALL)
    fun getStatisticOverall(
        @Query("user_id") userId: Int,
        @Query("order_type") type: Int?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
    ): Flowable<Response<BaseResponse<StatisticOverall>>>

    /**
     * Takes the same query set as getStatisticOverall but decodes a StatisticRevenue.
     */
    @GET(GET_STATISTIC_REVENUE)
    fun getStatisticRevenue(
        @Query("user_id") userId: Int,
        @Query("order_type") type: Int?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
    ): Flowable<Response<BaseResponse<StatisticRevenue>>>

    /**
     * key filters by name_branch, and the result comes in a ListSubPageResponse rather than
     * BaseResponse.
     */
    @GET(GET_STATISTIC_SUB_PAGE)
    fun getStatisticSubPage(
        @Query("user_id") userId: Int,
        @Query("name_branch") key: String?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
        @Query("page") page: Int,
    ): Flowable<Response<ListSubPageResponse<List<StatisticSubPage>>>>

    /**
     * Here key is sent as name, and page comes first in the argument order, unlike
     * getStatisticSubPage where it comes last.
     */
    @GET(GET_STATISTIC_COLLABORATOR)
    fun getStatisticAgents(
        @Query("page") page: Int,
        @Query("type") type: Int?,
        @Query("user_id") userId: Int,
        @Query("name") key: String?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
    ): Flowable<Response<ListSubPageResponse<List<StatisticSubPage>>>>
}

/**
 * These are relative paths under the base URL, matching the annotation constants used above.
 */
const val GET_PRODUCTS_REWARD_POINT = "me/shop/products-reward-point-setting"
const val GET_REWARD_POINT_SETTING = "me/shop/reward-point-setting"
const val POINT_REWARD_ME = "me/reward-points"
const val CHANGE_POINTS_TO_VALUE = "me/shop/change-points-to-values-convert-ratio"
const val SEARCH_PRODUCT_VOUCHER = "filter-products-and-voucher"
const val TOGGLE_CHECK_REWARD_POINT_SETTING_TYPE = "me/shop/toggle-reward-point-setting-type"
const val SETTING_TYPE_CONVERT_RATIO = "me/shop/change-setting-type-convert-ratio"
const val SETTING_PRODUCTS_REWARD_POINT = "me/shop/change-products-reward-point-setting"
const val GET_STATISTIC_OVERALL = "page-business/statistic-overview"
const val GET_STATISTIC_REVENUE = "page-business/statistic-revenue"
const val GET_STATISTIC_SUB_PAGE = "page-business/statistic-branch"
const val GET_STATISTIC_COLLABORATOR = "page-business/statistic-collaborator"
