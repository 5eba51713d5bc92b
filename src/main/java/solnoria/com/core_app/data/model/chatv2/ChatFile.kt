/*
 * Attachment file model that Gson fills from url_file or main_url, file_size or size, and
 * name_file. The @Transient Uri, File, progress and loadingDone fields are skipped by Gson's
 * default settings and hold local state only.
 */
package solnoria.com.core_app.data.model.chatv2

import android.net.Uri
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.File

data class ChatFile(
    @SerializedName(value = "url_file", alternate = ["main_url"])
    var urlFile: String? = null,
    var mime: String? = null,
    @SerializedName(value = "file_size", alternate = ["size"])
    var fileSize: Long? = null,
    @SerializedName("name_file")
    var nameFile: String? = null,
    var uriString: String? = null,
    @Expose
    @Transient
    var uriFile: Uri? = null,

    @Expose
    @Transient
    var progress: Int? = null,
    @Expose
    @Transient
    var loadingDone: Boolean? = false,
    @Expose
    @Transient
    var localFile: File? = null,

    ) {
    /**
     * Changes this instance in place and returns it, so the call can be chained after
     * construction; passing null clears mime or nameFile.
     */
    fun attachFileName(mimeLocal: String?, fileName: String?): ChatFile {
        mime = mimeLocal
        nameFile = fileName
        return this
    }
}
