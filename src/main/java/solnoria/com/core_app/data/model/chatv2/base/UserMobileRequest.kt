package solnoria.com.core_app.data.model.chatv2.base

import com.google.gson.annotations.SerializedName

/**
 * The phone numbers whose chat users are looked up.
 */
class UserMobileRequest(
    @SerializedName("mobile") var mobile: List<String>? = null
)
