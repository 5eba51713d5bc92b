/*
 * Groups the province, district and ward lists of one JSON payload; any list stays null when its
 * key is absent.
 */
package solnoria.com.core_app.data.model.update_info

import com.google.gson.annotations.SerializedName

data class Geo(
    @SerializedName("province")
    var provinces: List<Province>? = null,
    @SerializedName("district")
    var districts: List<District>? = null,
    @SerializedName("ward")
    var wards: List<Ward>? = null
)
