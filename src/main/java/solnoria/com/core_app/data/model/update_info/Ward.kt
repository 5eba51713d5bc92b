/*
 * Describes a ward for selection dialogs. Gson fills its id and name, its district's code and
 * name, the province id and the pre_id and pre_name pair, and getText gives the name to the
 * BaseItem list.
 */
package solnoria.com.core_app.data.model.update_info

import com.google.gson.annotations.SerializedName
import solnoria.com.core_app.data.model.dialog.BaseItem

/**
 * A ward of a district.
 */
class Ward : BaseItem() {
    var id: Int? = null

    var name: String? = null

    @SerializedName("pre_id")
    var preId: Int? = null

    @SerializedName("pre_name")
    var preName: String? = null

    @SerializedName("district_code")
    var districtCode: String? = null

    @SerializedName("district_name")
    var districtName: String? = null

    @SerializedName("province_id")
    var provinceId: Int? = null

    /**
     * Dialog lists show the ward's name.
     */
    override fun getText(): String? = name
}
