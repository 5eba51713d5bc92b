/*
 * Identifies the product on an order line by id and name. Its main image is given both as a full
 * value and as a path.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management

import com.google.gson.annotations.SerializedName

class OrderProduct(@SerializedName("pro_id") var proId: Int? = null,
                   @SerializedName("pro_name") var proName: String? = null,
                   @SerializedName("main_img_full") var proImageFull: String? = null,
                   @SerializedName("main_img_path") var proImagePath: String? = null)
