/*
 * Describes one permission entry. Gson fills it and maps action_type to actionType, and data class
 * equality compares every field.
 */
package solnoria.com.core_app.data.model.business_detail.admin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Permission(
        var id: Int,
        var name: String,
        var status: Int,
        @SerializedName(value = "action_type")
        var actionType: String,
        var description: String,
        var invite: Boolean) {

}
