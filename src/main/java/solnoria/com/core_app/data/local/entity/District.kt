/*
 * Holds a district's name, its province name and its code, with Gson mapping each field from a
 * capitalised JSON key such as DistrictName.
 */
package solnoria.com.core_app.data.local.entity

import com.google.gson.annotations.SerializedName

data class District (
    @SerializedName("DistrictName")
    var districtName: String? = null,
    @SerializedName("ProvinceName")
    var provinceName: String? = null,
    @SerializedName("DistrictCode")
    var districtCode: String? = null
)
