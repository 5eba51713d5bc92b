/*
 * Carries a social login token and its numeric type, together with the device's token, type and
 * id.
 */
package solnoria.com.core_app.api.request

data class LoginSocialRequest(var token: String,
                              var type: Int,
                              var deviceToken: String,
                              var deviceType: String,
                              var deviceId: String)
