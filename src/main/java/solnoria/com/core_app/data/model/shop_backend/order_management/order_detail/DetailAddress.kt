/*
 * Gson maps the DistrictName and ProvinceName keys onto district and province, and the no-argument
 * constructor leaves both null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import com.google.gson.annotations.SerializedName

class DetailAddress() {
    @SerializedName("DistrictName")
    var district: String? = null

    @SerializedName("ProvinceName")
    var province: String? = null

    constructor(district: String?, province: String?) : this() {
        this.district = district
        this.province = province
    }
}
