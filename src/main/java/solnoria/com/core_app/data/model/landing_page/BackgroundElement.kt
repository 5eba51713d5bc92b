/*
 * Gson model of a landing-page background. Only the color is read from a renamed key,
 * backgroundColor_hex.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

class BackgroundElement {
    var backgroundImage: String? = null
    var backgroundVideo: String? = null
    @SerializedName("backgroundColor_hex")
    var backgroundColor: String? = null
}
