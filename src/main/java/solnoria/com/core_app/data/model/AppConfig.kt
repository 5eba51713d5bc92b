/*
 * Gson-mapped app configuration: a string max upload video size and the nested Android settings.
 */
package solnoria.com.core_app.data.model

import com.google.gson.annotations.SerializedName

data class AppConfig(
    @SerializedName("max_upload_video_size")
    var maxUploadVideoSize: String? = "",
    @SerializedName("android")
    var android: Android? = null
)
