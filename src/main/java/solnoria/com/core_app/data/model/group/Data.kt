/*
 * Bundles four nullable series of ChartValue points, read by Gson from the shop, content, orders
 * and revenue keys; a missing key leaves its list null.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("shop")
        var shop: List<ChartValue>?,
        @SerializedName("content")
        var contents: List<ChartValue>?,
        @SerializedName("orders")
        var orders: List<ChartValue>?,
        @SerializedName("revenue")
        var revenues: List<ChartValue>?
)
