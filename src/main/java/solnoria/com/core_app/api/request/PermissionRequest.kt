/*
 * Sends a list of IDStatusRequest entries under the "list_manager" key.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

data class PermissionRequest(
    @SerializedName("list_manager")
    var listManager: List<IDStatusRequest>
)
