/*
 * Gson model of an element border: a color, a width, one overall radius and four corner radii.
 * Each field is left null when its key is absent, and the class is open so it can be subclassed.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

open class BorderElement {
    @SerializedName("borderColor_hex")
    var borderColor: String? = null
    var borderRadius: Int? = null
    var borderWidth: Int? = null
    @SerializedName("borderTopLeftRadius")
    var radiusTopLeft: Int? = null
    @SerializedName("borderTopRightRadius")
    var radiusTopRight: Int? = null
    @SerializedName("borderBottomLeftRadius")
    var radiusBottomLeft: Int? = null
    @SerializedName("borderBottomRightRadius")
    var radiusBottomRight: Int? = null
}
