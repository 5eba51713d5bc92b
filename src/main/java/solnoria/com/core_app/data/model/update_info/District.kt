/*
 * Holds one district record that Gson reads from the JSON keys named in each @SerializedName. Each
 * field starts at an empty string or zero, so it is never null. It takes part in BaseItem through
 * getText.
 */
package solnoria.com.core_app.data.model.update_info

import solnoria.com.core_app.data.model.dialog.BaseItem

import com.google.gson.annotations.SerializedName

data class District(
    @SerializedName("ProvinceName")
    var provinceName: String = "",
    @SerializedName("DistrictName")
    var districtName: String = "",
    @SerializedName("pre_status")
    var preStatus: Int = 0,
    @SerializedName("Type")
    var type: Int = 0,
    @SerializedName("SupportType")
    var supportType: Int = 0,
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("ProvinceCode")
    var provinceCode: Int = 0,
    @SerializedName("vtp_province_code")
    var vtpProvinceCode: String = "",
    @SerializedName("DistrictCode")
    var districtCode: String = "",
    @SerializedName("vtp_code")
    var vtpCode: String = ""
): BaseItem() {
    /**
     * Gives the district name as this item's text; the province and code fields play no part in
     * it.
     */
    override fun getText(): String {
        return districtName
    }
}
