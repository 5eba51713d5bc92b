/*
 * Gson model of one shop's consignment statistics: the sending shop, its user, revenue and order
 * count. The alternate keys let payloads using shop_info or user_id fill the same fields.
 */
package solnoria.com.core_app.data.model.consign

import solnoria.com.core_app.data.model.group.Store

import com.google.gson.annotations.SerializedName

class ConsignStatistical(
    @SerializedName(value = "shop_send_info",alternate = ["shop_info"]) var shopSendInfo: Store? = null,
    @SerializedName(value = "user_id_send",alternate = ["user_id"]) var userIdSend: Int? = null,
    @SerializedName("total_revenue") var totalRevenue: Double? = null,
    @SerializedName("total_order") var totalOrder: Int? =  null
)
