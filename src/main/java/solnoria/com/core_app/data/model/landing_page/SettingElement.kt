/*
 * Groups an element's or section's settings. Gson reads each nested model from the key in its
 * annotation, so the property names differ from the JSON keys, and any missing group stays null.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

class SettingElement {
    @SerializedName("link")
    var linkElement: LinkElement? = null
    @SerializedName("size")
    var sizeElement: SizeElement? = null
    /**
     * Gson reads this from mainTransform, so renaming the annotation would leave the field null.
     */
    @SerializedName("mainTransform")
    var transformElement: TransformElement? = null
    @SerializedName("position")
    var positionElement: PositionElement? = null
    @SerializedName("border")
    var borderElement: BorderElement? = null
    @SerializedName("shadow")
    var shadowElement: ShadowElement? = null
    @SerializedName("mainBackground")
    var backgroundElement: BackgroundElement? = null
    @SerializedName("font")
    var fontElement: FontElement? = null
    @SerializedName("slider")
    var slideSetting: SlideSetting? = null
    @SerializedName("image")
    var imageSlideSetting: ImageSlideSetting? = null
}
