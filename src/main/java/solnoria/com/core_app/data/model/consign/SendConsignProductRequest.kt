/*
 * Request body for consigning products to another user, carrying product ids, a date range,
 * revenue percent and type, serialized by Gson with the annotated keys.
 */
package solnoria.com.core_app.data.model.consign

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and default Gson leaves null fields out of the JSON;
 * postWithProductIds is sent as product_ids.
 */
data class SendConsignProductRequest(
    @SerializedName("deposit_all")
    var depositAll: Int? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("product_ids")
    var postWithProductIds: List<Int>? = null,
    @SerializedName("revenue_percent")
    var revenuePercent: Double? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("user_id_receive")
    var toUserId: Int? = null,
    @SerializedName("type")
    var type: Int? = null
)
