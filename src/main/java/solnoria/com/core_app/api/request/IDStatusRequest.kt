/*
 * Request body pairing one integer id with a boolean status.
 */
package solnoria.com.core_app.api.request

data class IDStatusRequest(
    var id:Int,
    var status:Boolean
)
