/*
 * Adds to the suggestions base response a nullable list of ads news items read from the ads key.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.ads_news.AdsNews
import solnoria.com.core_app.data.model.suggestions.Suggestions

import com.google.gson.annotations.SerializedName

class SuggestionsResponse : BaseResponse<Suggestions>() {
    @SerializedName("ads")
    var adsNews: List<AdsNews>? = null
}
