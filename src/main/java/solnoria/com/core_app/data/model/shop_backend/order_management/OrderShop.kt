/*
 * Identifies the shop on an order by its id, name, sho_user id and logo. Each field is nullable
 * and filled by Gson from its matching key.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management

import com.google.gson.annotations.SerializedName

class OrderShop(@SerializedName("sho_id") var shopId: Int? = null,
                     @SerializedName("sho_name") var shopName : String? = null,
                     @SerializedName("sho_user") var userId: Int? = null,
                     @SerializedName("sho_logo_full") var shopImage: String? = null)
