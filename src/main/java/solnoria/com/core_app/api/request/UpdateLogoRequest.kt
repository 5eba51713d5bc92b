/*
 * Holds a logo image as a multipart part, set through a chained setter that returns this request.
 */
package solnoria.com.core_app.api.request

import okhttp3.MultipartBody

class UpdateLogoRequest : BaseRequest() {
    private var sho_logo: MultipartBody.Part? = null
    fun setLogo(logo: MultipartBody.Part?): UpdateLogoRequest {
        sho_logo = logo
        return this
    }

    fun getLogo(): MultipartBody.Part? {
        return sho_logo
    }
}
