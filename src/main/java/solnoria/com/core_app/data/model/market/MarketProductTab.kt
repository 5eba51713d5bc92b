/*
 * Gson fills three Community lists from the JSON keys saleoff, best_sale and best_view, and any of
 * the lists may be null.
 */
package solnoria.com.core_app.data.model.market

import solnoria.com.core_app.data.model.Community
import com.google.gson.annotations.SerializedName

data class MarketProductTab(
    @SerializedName("saleoff")
    var saleOffList: List<Community>?,

    @SerializedName("best_sale")
    var bestSaleList: List<Community>?,

    @SerializedName("best_view")
    var bestViewList: List<Community>?
)
