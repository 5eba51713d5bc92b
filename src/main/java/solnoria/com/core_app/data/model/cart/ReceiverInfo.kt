package solnoria.com.core_app.data.model.cart

import com.google.gson.annotations.SerializedName

/**
 * A delivery address of the buyer. active marks the default one (userDefault when sending).
 */
class ReceiverInfo(
    var id: Int? = null,
    @SerializedName("user_id") var userID: Int? = null,
    var name: String? = null,
    var phone: String? = null,
    var address: String? = null,
    @SerializedName("pre_code") var preCode: Int? = null,
    @SerializedName("dis_code") var disCode: Int? = null,
    @SerializedName("ward_code") var wardCode: Int? = null,
    @SerializedName("pre_name") var preName: String? = null,
    @SerializedName("dis_name") var disName: String? = null,
    @SerializedName("dis_id") var disId: String? = null,
    @SerializedName("ward_name") var wardName: String? = null,
    @SerializedName("user_default") var userDefault: Int? = null,
    var active: Int? = null
) {
    val provinceId: Int? get() = preCode
    val districtId: Int? get() = disCode
    val wardId: Int? get() = wardCode
    val provinceName: String? get() = preName
    val districtName: String? get() = disName
}
