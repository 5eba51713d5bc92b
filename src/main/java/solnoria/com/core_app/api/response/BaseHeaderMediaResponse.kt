/*
 * Extends the base response with four optional media header slots (avatar, banner, logo,
 * background), each null when absent.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader

class BaseHeaderMediaResponse<T> : BaseResponse<T>() {
    var avatar: MediaHeader? = null
    var banner: MediaHeader? = null
    var logo: MediaHeader? = null
    var background: MediaHeader? = null
}
