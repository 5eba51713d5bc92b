package solnoria.com.core_app.data.model.landing_page

/**
 * An entry of a landing-page menu.
 */
class MenuElement {
    var id: Int? = null

    var name: String? = null

    var link: String? = null
}
