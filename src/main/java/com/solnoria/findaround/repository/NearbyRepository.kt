/*
 * Wraps each remote call of a nearby-places feature in an anonymous NetworkBoundResource whose
 * createCall override builds the Retrofit Flowable. Nearby, profile and coordinate calls go
 * through the API from NearbyHelperModule, while shop products and categories go through
 * BaseDependencies.getServerAPI(). The repository holds no state of its own. The calls that need
 * the user's Firebase token read it from ChatPrefUtils inside createCall, so the value used is
 * whatever is stored when the base class runs that method.
 */
package com.solnoria.findaround.repository

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.findaround.mode.Category
import com.solnoria.findaround.mode.DetailUserInfo
import com.solnoria.findaround.mode.MyInfo
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.mode.ShopInfo
import com.solnoria.findaround.utils.NearbyHelperModule

import io.reactivex.Flowable

import retrofit2.Response

class NearbyRepository {

    /**
     * Despite its name, this takes no arguments and requests the nearby API's category list.
     */
    fun getMarketProduct(): NetworkBoundResource<BaseResponse<List<Category>>> =

        object : NetworkBoundResource<BaseResponse<List<Category>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Category>>>> {
                return NearbyHelperModule.getInstance().getNearbyAPI().getListCategory()
            }
        }

    fun getMyInfo(): NetworkBoundResource<BaseResponse<MyInfo>> =

        object : NetworkBoundResource<BaseResponse<MyInfo>>() {
            override fun createCall(): Flowable<Response<BaseResponse<MyInfo>>> {
                // The token is read when createCall runs, not when getMyInfo is called, so a token
                // stored in between is the one sent.
                var token =
                    ChatPrefUtils.getInstance().tokenFireBase.value()
                return NearbyHelperModule.getInstance().getNearbyAPI().getMyInfo(token)
            }
        }

    fun getListNearby(keyword: String = "",
                      category: Int = 0,
                      lat: Double = 0.0,
                      lng: Double = 0.0,
                      filter: HashMap<String, Any>?)
            : NetworkBoundResource<BaseResponse<List<NearbySearch>>> =

        object : NetworkBoundResource<BaseResponse<List<NearbySearch>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<NearbySearch>>>> {
                // When a filter is passed, that same map is filled in, so the caller's map keeps
                // the added keys after the request.
                var map = filter ?: HashMap<String, Any>()
                // The keyword is added only when non-empty. With the defaults (keyword "",
                // category 0, lat 0.0, lng 0.0), the map gets category 0, lat 0.0 and lng 0.0 and
                // no keyword key.
                if (keyword.isNotNullAndEmpty()) {
                    map.put("keyword", keyword)
                }
                // Category and both coordinates are always written, replacing any entries with the
                // same keys that the filter already held.
                map.put("category", category)
                map.put("lat", lat)
                map.put("lng", lng)
                return NearbyHelperModule.getInstance()
                    .getNearbyAPI().getListNearby(map)
            }
        }

    /**
     * A default id of 0 is sent to the server as it is.
     */
    fun getDetailUser(userId: Int = 0)
            : NetworkBoundResource<BaseResponse<DetailUserInfo>> =

        object : NetworkBoundResource<BaseResponse<DetailUserInfo>>() {
            override fun createCall(): Flowable<Response<BaseResponse<DetailUserInfo>>> {
                return NearbyHelperModule.getInstance().getNearbyAPI().getDetailUser(userId)
            }
        }

    fun getDetailShop(shopId: Int = 0)
            : NetworkBoundResource<BaseResponse<ShopInfo>> =

        object : NetworkBoundResource<BaseResponse<ShopInfo>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ShopInfo>>> {
                return NearbyHelperModule.getInstance().getNearbyAPI().getDetailShop(shopId)
            }
        }

    fun updateStatusCoordinate(status: Int)
            : NetworkBoundResource<BaseResponse<Any>> =

        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The token is fetched again for each call, matching getMyInfo, and is sent
                // alongside the numeric status.
                val token = ChatPrefUtils.getInstance().tokenFireBase.value()
                return NearbyHelperModule.getInstance().getNearbyAPI()
                    .updateStatusCoordinate(token, status)
            }
        }

    fun updateMyCoordinate(lat: Double, lng: Double)
            : NetworkBoundResource<BaseResponse<Any>> =

        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The latitude and longitude are sent as given, paired with the token read at call
                // time.
                val token = ChatPrefUtils.getInstance().tokenFireBase.value()
                return NearbyHelperModule.getInstance().getNearbyAPI()
                    .updateMyCoordinate(token, lat, lng)
            }
        }

    fun getProductShop(userId: Int, type: Int, page: Int)
            : NetworkBoundResource<BaseResponse<BasePagingResponse<List<Community>>>> =

        object : NetworkBoundResource<BaseResponse<BasePagingResponse<List<Community>>>>() {
            override fun createCall():
                    Flowable<Response<BaseResponse<BasePagingResponse<List<Community>>>>> {
                // Shop products come from the coupon endpoint on the shared server API, and
                // userId, type and page are passed straight through; the result is paged.
                return BaseDependencies.getServerAPI().getProductCoupon(userId, type, page)
            }
        }

    fun getCategoryProduct(name: String, isProduct: Boolean)
            : NetworkBoundResource<BaseResponse<List<Topic>>> =

        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            // isProduct picks the endpoint: true calls getCategoryProduct(name), and false calls
            // getCategoryCoupon().
            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                // Coupon categories are not filtered by name
                return if (isProduct)
                    BaseDependencies.getServerAPI().getCategoryProduct(name)
                else BaseDependencies.getServerAPI().getCategoryCoupon()
            }
        }
}
