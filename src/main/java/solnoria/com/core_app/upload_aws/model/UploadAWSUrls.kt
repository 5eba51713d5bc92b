/*
 * Holds the image and video upload targets that Gson fills from the "images" and "videos" keys,
 * and pairs local file paths with their upload URLs. Each path list is matched only against its
 * own media list, images first, so image pairs come before video pairs.
 */
package solnoria.com.core_app.upload_aws.model

import solnoria.com.core_app.utils.decodeBase64
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class UploadAWSUrls  {
    @SerializedName("images")
    var images: List<MediaAWSTemporary>? = null

    @SerializedName("videos")
    var videos: List<MediaAWSTemporary>? = null

    fun mapFileUrl(imagePaths: List<String>?, videoPaths: List<String>?): List<Pair<String, String>> {
        val pairList: ArrayList<Pair<String, String>> = arrayListOf()
        imagePaths?.forEach { path ->
            val media = images?.firstOrNull {
                path.contains(it.originFileName?.split(".")?.firstOrNull()?.decodeBase64().value(), ignoreCase = true)
            }
            if (null != media) {
                pairList.add(Pair(path, media.uploadUrl.value()))
            }
        }
        videoPaths?.forEach { path ->
            val media = videos?.firstOrNull {
                path.contains(it.originFileName?.split(".")?.firstOrNull()?.decodeBase64().value(), ignoreCase = true)
            }
            if (null != media) {
                pairList.add(Pair(path, media.uploadUrl.value()))
            }
        }
        return pairList
    }
}
