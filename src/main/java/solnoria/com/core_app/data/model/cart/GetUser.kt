/*
 * Carries a user id and a name, which Gson reads from the userId and fullname keys.
 */
package solnoria.com.core_app.data.model.cart

import com.google.gson.annotations.SerializedName

class GetUser(
        @SerializedName("userId")
        var userId: Int? = null,
        @SerializedName("fullname")
        var userName: String? = null
)
