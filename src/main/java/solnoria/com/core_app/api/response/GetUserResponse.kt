/*
 * A base response with an untyped data payload and a nullable user id.
 */
package solnoria.com.core_app.api.response

class GetUserResponse : BaseResponse<Any>() {
    var userId: Int? = null
}
