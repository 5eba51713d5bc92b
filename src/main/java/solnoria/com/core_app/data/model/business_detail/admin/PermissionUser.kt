/*
 * Ties a user, read from user_id, to the Permission entries in list_name_manager. acceptedList has
 * no SerializedName, so Gson reads it under its own name; it defaults to false.
 */
package solnoria.com.core_app.data.model.business_detail.admin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PermissionUser(
        @SerializedName(value = "user_id")
        var userID : Long,
        @SerializedName(value = "use_fullname")
        var userFullName : String,
        var avatar : String,
        @SerializedName(value = "list_name_manager")
        var listNameManager : List<Permission>,
        var acceptedList : Boolean = false,
        var status: Int){
}
