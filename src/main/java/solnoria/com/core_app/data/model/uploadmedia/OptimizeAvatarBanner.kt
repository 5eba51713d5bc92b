/*
 * Holds one optimized image entry deserialized by Gson, mapping snake_case JSON keys such as
 * main_url onto nullable properties.
 */
package solnoria.com.core_app.data.model.uploadmedia

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so any key missing from the JSON stays null.
 */
data class OptimizeAvatarBanner(
    @SerializedName("cdn")
    var cdn: String?,
    @SerializedName("file_name")
    var fileName: String?,
    @SerializedName("height")
    var height: Int?,
    @SerializedName("main_url")
    var mainUrl: String?,
    @SerializedName("mime")
    var mime: String?,
    @SerializedName("relative_path")
    var relativePath: String?,
    @SerializedName("size")
    var size: Int?,
    @SerializedName("width")
    var width: Int?
)
