/*
 * Models one province read by Gson from pre_-prefixed JSON keys, so it can be listed anywhere a
 * BaseItem is accepted.
 */
package solnoria.com.core_app.data.model.update_info

import solnoria.com.core_app.data.model.dialog.BaseItem

import com.google.gson.annotations.SerializedName

data class Province(
    @SerializedName("pre_status")
    var preStatus: Int = 0,
    @SerializedName("pre_id")
    var preId: Int = 0,
    @SerializedName("pre_area")
    var preArea: Int = 0,
    @SerializedName("pre_name")
    var preName: String = "",
    @SerializedName("pre_region")
    var preRegion: Int = 0,
    @SerializedName("pre_order")
    var preOrder: Int = 0
) : BaseItem() {
    /**
     * The display text is the name alone, so a province without pre_name shows as empty text.
     */
    override fun getText(): String = preName
}
