/*
 * Gson model of one landing-page element, whose type string can be compared with the TYPE_
 * constants. Its text fields, lists of slides and menu items, and nested SettingElement are all
 * nullable.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

class LandingPageElement {

    companion object{
        val TYPE_NAV_BAR = "navbar"
        val TYPE_IMAGE = "image"
        val TYPE_TEXT = "text"
        val TYPE_SLIDER = "slider"
        val TYPE_VIDEO = "video"
        val TYPE_ICON = "icon"
        val TYPE_BUTTON = "button"
        val TYPE_FORM = "form"
        val TYPE_SEARCH = "search"
        val TYPE_SHAPE = "shape"
        /**
         * Named as a shape value rather than a TYPE_ value, which matches the separate shape field
         * below.
         */
        val SHAPE_CIRCLE = "circle"
    }
    var path: String? = null
    var type: String? = null
    var title: String? = null
    var text: String? = null
    var content: String? = null
    var name: String? = null
    var images: List<ImageSlide>? = null
    var menu: List<MenuElement>? = null
    var video: String? = null
    @SerializedName("thumbnail_url")
    var thumbnail: String? = null
    var setting: SettingElement? = null
    var shape : String? = null
    @SerializedName("img")
    var shapeSource : String? = null
}
