package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

/**
 * A slide of a landing page.
 */
class ImageSlide {
    var url: String? = null

    @SerializedName("link_element")
    var linkElement: LinkElement? = null

    /**
     * The border the slide's images are drawn with; the slider hands its image setting on to each
     * image (setBorderImage).
     */
    @SerializedName("border_image")
    var borderImage: ImageSlideSetting? = null
        @JvmName("borderImageSet") set

    var setting: Any? = null

    var elements: Any? = null

    fun setBorderImage(setting: ImageSlideSetting?) {
        borderImage = setting
    }
}
