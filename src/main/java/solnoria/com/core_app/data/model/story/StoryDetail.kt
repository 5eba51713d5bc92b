/*
 * Holds one story as Gson reads it from JSON. Every field is nullable and starts as null, so a key
 * missing from the response leaves its field null. @SerializedName maps the snake_case keys onto
 * these property names.
 */
package solnoria.com.core_app.data.model.story

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner

import com.google.gson.annotations.SerializedName

class StoryDetail {
    var id: Int? = null
    var type: Int? = null
    var content: List<StoryItemRequest>? = null
    @SerializedName("seen_count")
    var seenCount: Int? = null
    /**
     * Filled from timestamp_created_at as a Long; its unit is not set by this class.
     */
    @SerializedName("timestamp_created_at")
    var createDate: Long? = null
    @SerializedName("user_id")
    var userId: Int? = null
    @SerializedName("shop_id")
    var shopId: Int? = null
    var news: AttachNewsStory? = null
    /**
     * Attached products arrive under products_attach and are typed as Community items.
     */
    @SerializedName("products_attach")
    var products: List<Community>? = null
    var author: Owner? = null
    @SerializedName("other_link")
    var links: List<CustomLink>? = null
    @SerializedName("background_color")
    var bgColor: String? = null
    @SerializedName("summary_image")
    var summaryImage: String? = null
}
