/*
 * Holds the last name, id, first name and email that Gson reads from the matching snake_case JSON
 * keys.
 */
package solnoria.com.core_app.data.model.facebook

import com.google.gson.annotations.SerializedName

data class FacebookResult (
    @SerializedName("last_name")
    var lastName:String = "",
    @SerializedName("id")
    var id:String = "",
    @SerializedName("first_name")
    var firstName:String = "",
    @SerializedName("email")
    var email:String = ""
)
