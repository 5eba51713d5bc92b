package solnoria.com.core_app.api.response

/**
 * Answer to whether the user may use a paid service; on refusal id is the service to buy, and url
 * (with the user_id it belongs to) the page that runs the service instead, when the server has one.
 */
class CheckUsePackageResponse {
    var id: Int? = null

    var url: String? = null

    var user_id: Int? = null
}
