package solnoria.com.core_app.data.model.landing_page

/**
 * The size of a landing-page element.
 */
class SizeElement {
    var width: Int? = null

    var height: Int? = null
}
