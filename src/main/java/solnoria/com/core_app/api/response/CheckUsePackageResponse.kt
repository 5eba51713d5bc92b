package solnoria.com.core_app.api.response

/**
 * Answer to whether the user may use a paid service; on refusal id is the service to buy.
 */
class CheckUsePackageResponse {
    var id: Int? = null
}
