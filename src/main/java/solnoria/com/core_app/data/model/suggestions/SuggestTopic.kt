/*
 * Pairs a list of topics with a position, both read by Gson.
 */
package solnoria.com.core_app.data.model.suggestions

import solnoria.com.core_app.data.model.Topic

import com.google.gson.annotations.SerializedName

data class SuggestTopic(
    @SerializedName("position")
    var position: Int = 0,

    @SerializedName("data")
    var data: List<Topic>
    ) {

    /**
     * A body property, so equals and copy ignore it.
     */
    var isAdsAdded: Boolean = false
}
