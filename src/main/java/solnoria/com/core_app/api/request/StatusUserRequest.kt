/*
 * An id, a status and a message, all null until set.
 */
package solnoria.com.core_app.api.request

class StatusUserRequest : BaseRequest() {
    var id: Int? = null
    var status: Int? = null
    var message: String? = null
}
