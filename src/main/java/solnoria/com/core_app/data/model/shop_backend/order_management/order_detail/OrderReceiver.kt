/*
 * Holds the order's receiver contact and address, with the district and ward parsed into nested
 * objects.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import solnoria.com.core_app.data.model.update_info.Ward

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "district" fills addressDetail, not a field named district.
 */
class OrderReceiver(
    @field:SerializedName("use_id")
    var useId: Int? = null,
    @field:SerializedName("ord_sname")
    var name: String? = null,
    @field:SerializedName("ord_saddress")
    var address: String? = null,
    @field:SerializedName("ord_smobile")
    var phone: String? = null,

    @field:SerializedName("district")
    var addressDetail: DetailAddress? = null,

    @field:SerializedName("ward")
    var ward: Ward?= null
)
