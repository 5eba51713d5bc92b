/*
 * Gson model of an ordered page section that holds its own setting and a list of elements, with
 * every field nullable.
 */
package solnoria.com.core_app.data.model.landing_page

class LandingPageSection {
    companion object {
        val TYPE_MENU = "menu"
        val TYPE_NORMAL = "mormal"
        val WIDTH = 375
    }
    var id: Long? = null
    var order: Int? = null
    var type: String? = null
    var setting: SettingElement? = null
    var elements : List<LandingPageElement>? = null
}
