/*
 * Declares Retrofit calls for a shop's profile: two address lookups against an external map
 * service, loading and saving the shop's info, and list/create/update/delete for four shop
 * sections: customer reviews, activities, certificates and members. Each section follows one
 * pattern: a GET under shop/ with the shop id, paged by limit and last_index; a POST and a PUT to
 * the same me/shop/save path, differing only in HTTP method; and a DELETE with the item id in the
 * path. The map calls decode their own response models, while the rest are wrapped in
 * BaseResponse.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.R
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.map.GeocodeMapResponse
import solnoria.com.core_app.data.model.map.PlaceAutocompleteResponse
import solnoria.com.core_app.data.model.shop.BodyShopContactRequest
import solnoria.com.core_app.data.model.shop.ShopAbout
import solnoria.com.core_app.data.model.shop.ShopActivity
import solnoria.com.core_app.data.model.shop.ShopCertificate
import solnoria.com.core_app.data.model.shop.ShopCustomerReview
import solnoria.com.core_app.data.model.shop.ShopMember
import solnoria.com.core_app.utils.getString
import io.reactivex.Flowable
import java.util.ArrayList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ShopAboutAPI {
    @GET
    fun getPlaceMap(
        @Url url: String = "https://rsapi.goong.io/geocode",
        @Query("api_key") key: String = getString(R.string.goong_map_api_key),
        @Query("address") address: String
    ): Flowable<Response<GeocodeMapResponse>>

    /**
     * Follows the same pattern as getPlaceMap: the default URL and key are used unless overridden,
     * and input must be passed by name.
     */
    @GET
    fun getPlaceAutocompleteMap(
        @Url url: String = "https://rsapi.goong.io/Place/AutoComplete",
        @Query("api_key") key: String = getString(R.string.goong_map_api_key),
        @Query("input") input: String
    ): Flowable<Response<PlaceAutocompleteResponse>>

    /**
     * The whole BodyShopContactRequest is serialized as the JSON body.
     */
    @POST(UPDATE_MY_SHOP)
    fun updateShopAbout(@Body shopAbout: BodyShopContactRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * get_only_info_shop is sent as 1 unless the caller overrides it. userID is nullable but fills
     * a path segment, and Retrofit rejects a null path value with an IllegalArgumentException when
     * the request is built.
     */
    @GET(GET_SHOP_INFO)
    fun getShopInfo(
        @Path("userID") userID: Int?,
        @Query("get_only_info_shop") getOnlyInfo: Int = 1
    ): Flowable<Response<BaseResponse<ShopAbout>>>

    /**
     * Paging uses limit plus last_index instead of a page number; either one left null is dropped
     * from the query. shopId is a path value, so it must be non-null.
     */
    @GET(GET_SHOP_REVIEWS)
    fun getShopReviews(
        @Path("shopId") shopId: Int?,
        @Query("limit") limit: Int?,
        @Query("last_index") lastId: Int?
    ): Flowable<Response<BaseResponse<ArrayList<ShopCustomerReview>>>>

    /**
     * Create and update share the same path and the same full JSON body; only POST versus PUT
     * tells them apart.
     */
    @POST(UPDATE_SHOP_REVIEW)
    fun postShopReview(@Body shopReview: ShopCustomerReview): Flowable<Response<BaseResponse<ShopCustomerReview>>>

    @PUT(UPDATE_SHOP_REVIEW)
    fun putShopReview(@Body shopReview: ShopCustomerReview): Flowable<Response<BaseResponse<ShopCustomerReview>>>

    /**
     * The reviewId replaces {reviewId}, so 9 gives me/shop/deletecustomer/9.
     */
    @DELETE(DELETE_SHOP_REVIEW)
    fun deleteShopReview(@Path("reviewId") reviewId: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * Paged in the same way as getShopReviews: nullable limit and last_index are dropped when
     * null, and shopId must be set.
     */
    @GET(GET_SHOP_ACTIVITIES)
    fun getShopActivities(
        @Path("shopId") shopId: Int?,
        @Query("limit") limit: Int?,
        @Query("last_index") lastId: Int?
    ): Flowable<Response<BaseResponse<ArrayList<ShopActivity>>>>

    /**
     * POST and PUT send the whole activity as JSON to the same save path.
     */
    @POST(UPDATE_SHOP_ACTIVITY)
    fun postShopActivity(@Body shopActivity: ShopActivity): Flowable<Response<BaseResponse<ShopActivity>>>

    @PUT(UPDATE_SHOP_ACTIVITY)
    fun putShopActivity(@Body shopActivity: ShopActivity): Flowable<Response<BaseResponse<ShopActivity>>>

    /**
     * The path placeholder is named activeId, and Retrofit binds by the annotation name, not by
     * the Kotlin parameter name activityId.
     */
    @DELETE(DELETE_SHOP_ACTIVITY)
    fun deleteShopActivity(@Path("activeId") activityId: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * Paged in the same way as the reviews and activities lists, using limit and last_index.
     */
    @GET(GET_SHOP_CERTIFICATES)
    fun getShopCertificates(
        @Path("shopId") shopId: Int?,
        @Query("limit") limit: Int?,
        @Query("last_index") lastId: Int?
    ): Flowable<Response<BaseResponse<ArrayList<ShopCertificate>>>>

    /**
     * POST and PUT send the whole certificate as JSON to the same save path.
     */
    @POST(UPDATE_SHOP_CERTIFICATE)
    fun postShopCertificate(@Body shopCertificate: ShopCertificate): Flowable<Response<BaseResponse<ShopCertificate>>>

    @PUT(UPDATE_SHOP_CERTIFICATE)
    fun putShopCertificate(@Body shopCertificate: ShopCertificate): Flowable<Response<BaseResponse<ShopCertificate>>>

    @DELETE(DELETE_SHOP_CERTIFICATE)
    fun deleteShopCertificate(@Path("certificateId") certificateId: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * Paged in the same way as the other shop sections, using limit and last_index.
     */
    @GET(GET_SHOP_MEMBERS)
    fun getShopMembers(
        @Path("shopId") shopId: Int?,
        @Query("limit") limit: Int?,
        @Query("last_index") lastId: Int?
    ): Flowable<Response<BaseResponse<ArrayList<ShopMember>>>>

    /**
     * POST and PUT send the whole member as JSON to the same save path.
     */
    @POST(UPDATE_SHOP_MEMBER)
    fun postShopMember(@Body shopMember: ShopMember): Flowable<Response<BaseResponse<ShopMember>>>

    @PUT(UPDATE_SHOP_MEMBER)
    fun putShopMember(@Body shopMember: ShopMember): Flowable<Response<BaseResponse<ShopMember>>>

    @DELETE(DELETE_SHOP_MEMBER)
    fun deleteShopMember(@Path("memberId") memberId: Int): Flowable<Response<BaseResponse<Any>>>
}

/**
 * The read paths carry the shop or user id, while every write path sits under me/shop with no id,
 * so the URL does not name which shop is changed.
 */
const val GET_SHOP_INFO = "user/{userID}/shop_v2"
const val UPDATE_MY_SHOP = "me/shop/update"

const val GET_SHOP_REVIEWS = "shop/getcustomer/{shopId}"
const val UPDATE_SHOP_REVIEW = "me/shop/savecustomer"
const val DELETE_SHOP_REVIEW = "me/shop/deletecustomer/{reviewId}"

const val GET_SHOP_ACTIVITIES = "shop/getactive/{shopId}"
const val UPDATE_SHOP_ACTIVITY = "me/shop/saveactive"
const val DELETE_SHOP_ACTIVITY = "me/shop/deleteactive/{activeId}"

const val GET_SHOP_CERTIFICATES = "shop/getcertify/{shopId}"
const val UPDATE_SHOP_CERTIFICATE = "me/shop/savecertify"
const val DELETE_SHOP_CERTIFICATE = "me/shop/deletecertify/{certificateId}"

const val GET_SHOP_MEMBERS = "shop/getmember/{shopId}"
const val UPDATE_SHOP_MEMBER = "me/shop/savemember"
const val DELETE_SHOP_MEMBER = "me/shop/deletemember/{memberId}"
