/*
 * Describes one saved upload file as read by Gson, with its product counts, status flags and
 * download link, and derives a file name from that link.
 */
package solnoria.com.core_app.data.model.post_multi_product

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class SavedFile(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("total_product")
    var totalProduct: Int? = null,
    @SerializedName("failed_product")
    var failedProduct: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("is_uploading")
    var isUploading: Int? = null,
    @SerializedName("download_url")
    var downloadUrl: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("updated_at")
    var updateAt: String? = null,
) {

    /**
     * Takes the segment after the last slash, so a URL ending in /a/b.xlsx gives b.xlsx; a null
     * URL passes null to value.
     */
    val downloadName: String get() = value(downloadUrl?.split("/")?.lastOrNull())

    companion object {
        const val FORMAT_DATE_SERVER = "yyyy-MM-dd HH:mm:ss"
    }
}
