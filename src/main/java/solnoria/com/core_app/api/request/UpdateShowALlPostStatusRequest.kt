/*
 * Gson body carrying a nullable user_id and boolean status.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

data class UpdateShowALlPostStatusRequest(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("user_id")
    var userId: Int? = null
)
