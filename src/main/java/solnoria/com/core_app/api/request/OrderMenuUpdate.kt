/*
 * Describes one menu entry update; every field is nullable and starts as null.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

data class OrderMenuUpdate(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("show")
    var show: Boolean? = null,
    @SerializedName("user_id")
    var userId: Int? = null
)
