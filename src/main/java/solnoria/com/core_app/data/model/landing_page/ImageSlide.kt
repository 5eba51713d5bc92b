package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

/**
 * A slide of a landing page.
 */
class ImageSlide {
    var url: String? = null

    @SerializedName("link_element")
    var linkElement: String? = null

    @SerializedName("border_image")
    var borderImage: String? = null

    var setting: Any? = null

    var elements: Any? = null
}
