/*
 * A landing-page element's font setting as Gson reads it; textDecoration has no SerializedName, so
 * its JSON key is textDecoration itself.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

/**
 * The font setting of a landing-page element.
 */
class FontElement {
    @SerializedName("font_size")
    var fontSize: Int? = null

    @SerializedName("text_align")
    var textAlign: String? = null

    var color: String? = null

    var textDecoration: String? = null

    var background: String? = null

    @SerializedName("font_weight")
    var fontWeight: String? = null
}
