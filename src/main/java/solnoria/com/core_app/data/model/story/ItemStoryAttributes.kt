/*
 * Describes one element of a story as Gson maps it from JSON: its frame, its image or video
 * source, its text styling and its background settings. SerializedName links snake_case keys such
 * as text_size to the Kotlin properties.
 */
package solnoria.com.core_app.data.model.story

import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.google.gson.annotations.SerializedName

class ItemStoryAttributes {
    var x: Float = 0f
    var y: Float = 0f
    var width: Float = 0f
    var height: Float = 0f
    var effect: String? = null
    var float: Float? = null

    @SerializedName("type_image")
    var typeImage: String? = null
    var image: String? = null
    var video: String? = null
    var content: String = ""

    @SerializedName("text_color")
    var textColor: String? = null

    @SerializedName("text_size")
    var textSize: Int? = null

    @SerializedName("text_effect")
    var textEffect: String? = null

    @SerializedName("text_font")
    var font: String? = null

    @SerializedName("text_align")
    var textAlign: String? = null

    @SerializedName("image_width")
    var imgWidth: Float = 0f

    @SerializedName("image_height")
    var imgHeight: Float = 0f

    @SerializedName("cover_overlay")
    var coverOverlayValue: Float? = null

    @SerializedName("background_effect")
    var bgEffect: String? = null

    @SerializedName("background_overlay")
    var bgOverlay: Float = 0f

    @SerializedName("background_color")
    var bgColor: String? = null

    var border: Int = 0
    @Transient var bgData: BackgroundImage? = null
    @Transient var path: String = ""

    fun hasMedia(): Boolean = isNotNullAndEmpty(path)
}
