/*
 * Gson-mapped response pairing one AdsNews category with a paged batch of its AdsLink items.
 */
package solnoria.com.core_app.data.model.ads_news

import solnoria.com.core_app.api.response.BasePagingResponse
import com.google.gson.annotations.SerializedName

data class AdsLinkWithCategory(
    @SerializedName("category")
    var category: AdsNews,
    @SerializedName("ads_links")
    var adsLinks: BasePagingResponse<List<AdsLink>>
)
