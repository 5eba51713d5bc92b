/*
 * Holds a banner image as a multipart part, set through a chained setter that returns this
 * request.
 */
package solnoria.com.core_app.api.request

import okhttp3.MultipartBody

class UpdateBannerRequest : BaseRequest() {
    private var sho_banner: MultipartBody.Part? = null

    fun setBanner(banner: MultipartBody.Part?): UpdateBannerRequest {

        this.sho_banner = banner

        return this
    }

    fun getBanner(): MultipartBody.Part? {
        return sho_banner

    }
}
