/*
 * Login request carrying device identifiers and credentials, all nullable; extends BaseRequest.
 */
package solnoria.com.core_app.api.request

data class LoginRequest(
    var deviceToken: String?,
    var deviceId: String?,
    var provider_id: String?,
    var username: String?,
    var password: String?
): BaseRequest()
