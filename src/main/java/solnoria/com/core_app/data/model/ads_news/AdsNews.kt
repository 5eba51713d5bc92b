/*
 * Gson-mapped ad category holding its display settings, timestamps, ordering, status and an
 * optional list of ad links; isAdsAdded sits outside the constructor as a separate mutable flag.
 */
package solnoria.com.core_app.data.model.ads_news

import com.google.gson.annotations.SerializedName

data class AdsNews(
        @SerializedName("ads_link")
        var adsLink: List<AdsLink>?,
        @SerializedName("updated_at")
        var updatedAt: String? = "",
        @SerializedName("name")
        var name: String = "",
        @SerializedName("created_at")
        var createdAt: String = "",
        @SerializedName("backgound_color")
        var backgoundColor: String = "",
        @SerializedName("display_type")
        var displayType: String = "",
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("order")
        var order: Int = 0,
        @SerializedName("status")
        var status: Int = 0
) {
    var isAdsAdded: Boolean = false
}
