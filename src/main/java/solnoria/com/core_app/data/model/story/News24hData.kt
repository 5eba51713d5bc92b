/*
 * Holds one story record as Gson maps it from JSON, with its id, owning user or shop, creator,
 * type, content items, background color and summary image string.
 */
package solnoria.com.core_app.data.model.story

import com.google.gson.annotations.SerializedName

data class News24hData(
    var id: Long,
    @SerializedName("user_id")
    var userId: Long? = null,
    @SerializedName("shop_id")
    var shopId: Long? = null,
    @SerializedName("created_by")
    var createdBy: Long,
    var type: Int,
    var content: List<StoryItemRequest>? = null,
    @SerializedName("background_color")
    var bgColor: String? = null,
    @SerializedName("summary_image")
    var summaryImage: String? = null
)
