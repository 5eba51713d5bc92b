/*
 * Holds the box and text shadow settings that Gson fills from JSON, with a blur, a hex color
 * string and two offsets for each shadow; the on/off flag is stored as an integer.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

class ShadowElement {
    @SerializedName("hasTextShadow")
    var hasShadow : Int = 0
    @SerializedName("boxShadowBlur")
    var boxShadowBlur : Float = 0F
    @SerializedName("boxShadowColor_hex")
    var boxShadowColor : String? = null
    @SerializedName("boxShadowVer")
    var boxShadowX : Float = 0F
    @SerializedName("boxShadowHor")
    var boxShadowY : Float = 0F
    @SerializedName("textShadowBlur")
    var textShadowBlur : Float = 0F
    @SerializedName("textShadowColor_hex")
    var textShadowColor : String? = null
    @SerializedName("textShadowVer")
    var textShadowX : Float = 0F
    @SerializedName("textShadowHor")
    var textShadowY : Float = 0F

    /**
     * Only the value 1 counts as on, so the default 0 or any other number returns false.
     */
    fun hasShadow(): Boolean {
        return hasShadow == 1
    }

}
