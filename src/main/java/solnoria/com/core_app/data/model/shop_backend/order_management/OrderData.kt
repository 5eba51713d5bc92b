/*
 * Holds one order as Gson reads it. Its header fields cover date, payment and shipping method,
 * buyer id, total, status and discount code. It also holds the shop it belongs to and its line
 * items as OrderProductWrapper objects. Every field is nullable with a null default, so absent
 * JSON keys stay null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management

import com.google.gson.annotations.SerializedName

class OrderData(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("date") var date: Long? = null,
    @SerializedName("payment_method") var paymentMethod: String? = null,
    @SerializedName("shipping_method") var shippingMethod: String? = null,
    @SerializedName("order_user") var orderUser: Int? = null,
    @SerializedName("order_total") var orderTotal: Double? = null,
    @SerializedName("order_status") var orderStatus : String? = null,
    @SerializedName("product_type") var productType: Int? = null,
    @SerializedName("order_details") var orderDetails : List<OrderProductWrapper>? = null,
    @SerializedName("shop") var orderShop : OrderShop? = null,
    @SerializedName("sCode") var discountCode : String? = null,
    @SerializedName("order_sold_by") var orderSoldBy: String? = null
)
