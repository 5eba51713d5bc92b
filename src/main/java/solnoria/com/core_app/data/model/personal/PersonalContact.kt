/*
 * Maps a user's contact details from JSON through Gson, giving the use_ prefixed keys Kotlin
 * property names.
 */
package solnoria.com.core_app.data.model.personal

import com.google.gson.annotations.SerializedName

/**
 * connectLinks holds the link strings exactly as the JSON gives them.
 */
data class PersonalContact(
    @SerializedName("website")
    var website: String,

    @SerializedName("use_email")
    var userEmail: String,

    @SerializedName("use_mobile")
    var userMobile: String,

    @SerializedName("use_phone")
    var userPhone: String,

    @SerializedName("connect_links")
    var connectLinks: List<String>
)
