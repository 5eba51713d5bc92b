/*
 * Gson-mapped response adding a paged list of related AdsLink items to the fields it inherits from
 * BaseResponse<AdsLink>.
 */
package solnoria.com.core_app.data.model.ads_news

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class AdsLinkWithID(
        @SerializedName("related_ads")
        var relatedAds: BasePagingResponse<List<AdsLink>>
) : BaseResponse<AdsLink>()
