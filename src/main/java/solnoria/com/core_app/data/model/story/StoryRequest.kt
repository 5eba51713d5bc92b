/*
 * Carries the body for creating a story, with @SerializedName giving Gson the snake_case keys.
 * type and isPersonal start at 1, so both have a value even when never set.
 */
package solnoria.com.core_app.data.model.story

import android.graphics.Bitmap

import solnoria.com.core_app.data.model.user_post.PermissionPost

import com.google.gson.annotations.SerializedName

class StoryRequest {
    var type = 1
    var content: List<StoryItemRequest>? = null
    @SerializedName("attach_type")
    var attachType: Int? = null
    /**
     * Sent under the key content_id, although the property is named newsId.
     */
    @SerializedName("content_id")
    var newsId: Int? = null
    @SerializedName("is_personal")
    var isPersonal: Int = 1
    @SerializedName("user_id")
    var userId: Int? = null
    @SerializedName("product_ids")
    var productIds: List<Int>? = null
    @SerializedName("background_color")
    var bgColor: String? = null
    var permission: PermissionPost? = null
    @SerializedName("other_link")
    var links: List<String>? = null
    @SerializedName("summary_image")
    var summaryImage: String? = null
    /**
     * Gson skips transient fields by default, so this Bitmap stays in memory and only summaryImage
     * is serialized.
     */
    @Transient
    var summaryBitmap: Bitmap? = null
}
