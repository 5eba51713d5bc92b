/*
 * Gson model of one product's point-reward setting, plus two UI-only flags that are @Transient so
 * Gson neither reads nor writes them.
 */
package solnoria.com.core_app.data.model.point_reward

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class PointRewardProduct {

    @SerializedName("convert_ratio")
    var convertRatio: Int? = null

    @SerializedName("points")
    var point: Int? = null

    @SerializedName("product_id")
    var proId: Int? = null

    @SerializedName("product_image")
    var proImage: String? = null

    @SerializedName("product_name")
    var proName: String? = null

    @SerializedName("product_price")
    var proPrice: Double? = null

    @SerializedName("product_type")
    var proType: Int? = null

    @SerializedName("product_currency")
    var proUnit: String? = null

    @SerializedName("product_user")
    var proUser: Int? = null

    @SerializedName("status")
    var status: Int? = null

    @Transient
    var isChecked: Boolean = false

    @Transient
    var isExpand: Boolean = false

    /**
     * Derives the checkbox from status: only STATUS_ACTIVATED (1) gives true, while null, 0 or 2
     * give false.
     */
    fun triggerChecked() {
        isChecked = status != null && status == PointRewardSetting.STATUS_ACTIVATED
    }

    /**
     * Reverse of triggerChecked. A checked product with convertRatio 5 gets status 1, but a
     * checked one with ratio 0 gets 0, as does any unchecked product.
     */
    fun triggerStatus() {
        status = if (isChecked && convertRatio.value() > 0) PointRewardSetting.STATUS_ACTIVATED else PointRewardSetting.STATUS_NOT_ACTIVE
    }
}
