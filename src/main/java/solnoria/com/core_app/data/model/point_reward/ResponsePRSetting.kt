/*
 * Gson response body with the list of reward settings and two integer fields; any key absent from
 * the JSON leaves its field null.
 */
package solnoria.com.core_app.data.model.point_reward

import com.google.gson.annotations.SerializedName

class ResponsePRSetting {

    @SerializedName("all_products")
    var allProducts: Int? = null

    @SerializedName("items")
    var listSettings: List<PointRewardSetting>? = null

    @SerializedName("points_to_values")
    var pointToValue: Int? = null
}
