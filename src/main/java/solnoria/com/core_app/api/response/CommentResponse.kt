/*
 * A generic base response that also carries its author as an Owner.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.Owner

class CommentResponse<T> : BaseResponse<T>() {
    var author: Owner? = null
}
