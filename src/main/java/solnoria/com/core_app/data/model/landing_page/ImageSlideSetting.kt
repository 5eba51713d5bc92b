package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

/**
 * The size of a landing-page slide and the border of its images.
 */
class ImageSlideSetting {
    var width: Int? = null

    var height: Int? = null

    @SerializedName("border_width")
    var borderWidth: Int? = null

    @SerializedName("border_color")
    var borderColor: String? = null

    @SerializedName("border_radius")
    var borderRadius: Int? = null
}
