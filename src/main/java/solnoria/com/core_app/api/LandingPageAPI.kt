/*
 * Declares the Retrofit endpoints for landing pages: fetching one by path id or by type and user,
 * listing a user's items, and posting a form. Each call returns a Flowable of the raw Response, so
 * callers can inspect the HTTP status alongside the BaseResponse body.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.LandingPageResponse
import solnoria.com.core_app.data.model.landing_page.FormLandingPageRequest
import solnoria.com.core_app.data.model.landing_page.ItemLandingPage

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

const val GET_LANDING_PAGE = "landingpage/detailapp/{id}"
const val SUBMIT_FORM = "landingpage/form"
const val LIST_LANDING_PAGE_ITEM = "landingpage/list"
const val LANDING_PAGE_DETAIL = "landingpage/detailapp"

const val TYPE_LANDING_PAGE_BUSINESS = 2


interface LandingPageAPI {
    @GET(GET_LANDING_PAGE)
    fun getLandingPage(@Path("id") id: Int):
            Flowable<Response<BaseResponse<LandingPageResponse>>>

    /**
     * Same path as GET_LANDING_PAGE without the id segment; the page is picked by the type and
     * user_id query parameters instead.
     */
    @GET(LANDING_PAGE_DETAIL)
    fun getLandingPageDetail(
        @Query("type") type: Int,
        @Query("user_id") userId: Int
    ): Flowable<Response<BaseResponse<LandingPageResponse>>>

    @POST(SUBMIT_FORM)
    fun submitForm(
        @Body formData: FormLandingPageRequest
    ): Flowable<Response<BaseResponse<Any>>>


    @GET(LIST_LANDING_PAGE_ITEM)
    fun getListLandingPageItem(
        @Query("user_id") userId: Int
    ): Flowable<Response<BaseResponse<List<ItemLandingPage>>>>

}
