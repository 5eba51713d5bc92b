/*
 * Wraps a list of menu updates and a type, serialized as "data" and "type".
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

data class OrderMenuRequest(
    @SerializedName("data")
    var list: List<OrderMenuUpdate>,
    @SerializedName("type")
    var type: Int
)
