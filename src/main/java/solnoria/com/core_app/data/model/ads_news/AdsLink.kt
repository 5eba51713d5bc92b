/*
 * Holds one ad or news link entry read from JSON, where each constructor field has a default of an
 * empty string, zero or null. Getters derive display values from the raw data: image sizes with
 * zero replaced by 1, and flags for video, suggestion topic and header entries. The suggestTopic,
 * isMyHeader and isSingleLink properties sit outside the constructor and keep their defaults until
 * a caller sets them.
 */
package solnoria.com.core_app.data.model.ads_news

import solnoria.com.core_app.data.model.suggestions.SuggestTopic
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class AdsLink(
        @SerializedName("image")
        var image: String? = "",

        @SerializedName("link")
        var link: String? = "",

        @SerializedName("host")
        var host: String? = "",

        @SerializedName("full_url_image")
        var fullUrlImage: String? = "",

        @SerializedName("description")
        var description: String? = "",

        @SerializedName("created_at")
        var createdAt: String? = "",

        @SerializedName("cate_id")
        var cateId: Int? = 0,

        @SerializedName("video")
        var video: String? = null,

        @SerializedName("full_url_video")
        var fullUrlVideo: String? = "",

        @SerializedName("title")
        var title: String? = "",

        @SerializedName("link_id")
        var linkId: Int? = 0,

        @SerializedName("updated_at")
        var updatedAt: String? = "",

        @SerializedName("id")
        var id: Int? = 0,

        @SerializedName("order")
        var order: Int? = 0,

        @SerializedName("status")
        var status: Int? = 0,

        @SerializedName("image_width")
        var widthImage: Int? = 0,

        @SerializedName("image_height")
        var heightImage: Int? = 0,

        @SerializedName("timestamp_created_at")
        var timestampCreatedAt: Long? = 0,

        @SerializedName("cat_display_type")
        var displayType: String? = ""
) {

    // A zero size falls back to 1
    val width: Int
        get()  {
            if (widthImage != 0) {
                // A null widthImage also passes the check above, since null is not equal to 0, so
                // the null case is left to value(1).
                return widthImage.value(1)
            }
            return 1
        }

    /**
     * Follows the same rules as width: a zero heightImage gives 1, and a null one is passed on to
     * value(1).
     */
    val height: Int
        get() {
            if (heightImage != 0) {
                return heightImage.value(1)
            }
            return 1
        }

    /**
     * This property starts null, and a caller sets it after construction; any non-null value makes
     * isSuggestTopics true.
     */
    var suggestTopic: SuggestTopic? = null

    /**
     * Only fullUrlVideo decides this flag, and the video field takes no part.
     */
    val isVideo: Boolean
        get() = fullUrlVideo.isNotNullAndEmpty()

    val isSuggestTopics: Boolean
        get() = suggestTopic != null

    /**
     * This flag reads isMyHeader directly, which stays false unless a caller sets it.
     */
    val isHeader: Boolean
        get() = isMyHeader

    var isMyHeader = false
    /**
     * No code in this class reads this flag; it defaults to false.
     */
    var isSingleLink = false
}
