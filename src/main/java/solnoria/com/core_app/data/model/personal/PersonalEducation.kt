/*
 * Maps one education entry from JSON through Gson.
 */
package solnoria.com.core_app.data.model.personal

import com.google.gson.annotations.SerializedName

/**
 * Period and address are kept as free-form strings rather than parsed values.
 */
data class PersonalEducation(
    @SerializedName("logo")
    var logo: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("period")
    var period: String,

    @SerializedName("address")
    var address: String
)
