/*
 * Declares the Retrofit endpoints for a business page's menu tabs: listing their settings, adding,
 * renaming, viewing and reordering them. Each call returns a Flowable of the raw Response wrapping
 * a BaseResponse, so the HTTP status stays visible to callers.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.request.OrderMenuRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.shop.SettingTabResponse
import solnoria.com.core_app.data.model.shop.TabInfo

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

const val LIST_TAB_SETTING = "page-business/list-menu-setting"
const val UPDATE_MENU = "page-business/update-menu/{tabId}"
const val ADD_MENU = "page-business/add-menu"
/**
 * Unlike the other paths here, this one has no page-business prefix.
 */
const val VIEW_MENU = "view-menu"
const val ORDER_MENU = "page-business/order-menu"

interface MenuSettingAPI {
    @GET(LIST_TAB_SETTING)
    fun getTabSettings(
        @Query("user_id") userID: Int,
        @Query("type") type: Int
    ):
                Flowable<Response<BaseResponse<SettingTabResponse>>>

    @FormUrlEncoded
    @POST(UPDATE_MENU)
    fun updateMenu(
        @Path("tabId") tabId: Int,
        @Field("name") menuName: String
    ): Flowable<Response<BaseResponse<TabInfo>>>

    @FormUrlEncoded
    @POST(ADD_MENU)
    fun addMenu(
        @Field("user_id") userID: Int,
        @Field("name") menuName: String,
        @Field("type") type: Int
    ): Flowable<Response<BaseResponse<TabInfo>>>

    @GET(VIEW_MENU)
    fun getMenus(
        @Query("user_id") userID: Int,
        @Query("type") type: Int
    ): Flowable<Response<BaseResponse<List<TabInfo>>>>

    /**
     * Sends OrderMenuRequest as the request body through the configured converter, not as form
     * fields.
     */
    @POST(ORDER_MENU)
    fun orderMenu(
        @Body data: OrderMenuRequest
    ): Flowable<Response<BaseResponse<Any>>>
}
