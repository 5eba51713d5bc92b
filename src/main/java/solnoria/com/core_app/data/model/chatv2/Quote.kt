package solnoria.com.core_app.data.model.chatv2

import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import com.google.gson.annotations.SerializedName

/**
 * What a reply shows of the message it answers (ChatMessage.convertToQuoteMessage builds it);
 * typeData is "reply_" plus the quoted message's type.
 */
data class Quote(
    @SerializedName("owner_id") var ownerID: Long? = null,
    @SerializedName("user_fullname") var fullName: String? = null,
    @SerializedName("parent_id") var parentId: String? = null,
    @SerializedName("type_data") var typeData: String? = null,
    @SerializedName("media_url") var mediaUrl: String? = null,
    var text: String? = null,
    var mime: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    @SerializedName("url_file") var urlFile: String? = null,
    @SerializedName("name_file") var nameFile: String? = null,
    @SerializedName("file_size") var fileSize: Long? = null,
    var thumbnail: String? = null,
    @SerializedName("url_video") var urlVideo: String? = null,
    @SerializedName("product_id") var productId: Long? = null,
    var title: String? = null,
    var description: String? = null,
    var image: String? = null,
    var link: String? = null,
    var host: String? = null,
    var tags: List<TagChat>? = null
)
