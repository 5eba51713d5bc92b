/*
 * Holds the Gson-parsed size, colour, material and image strings of an ordered product. Unlike its
 * neighbours it is not Parcelable, and any field may be null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import com.google.gson.annotations.SerializedName

class ProductProperty (

    @SerializedName("dp_size")
    var dpSize: String? = null,

    @SerializedName("dp_color")
    var dpColor: String? = null,

    @SerializedName("dp_material")
    var dpMaterial: String? = null,

    @SerializedName("dp_images")
    var dpImage: String? = null
)
