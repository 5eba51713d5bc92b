package solnoria.com.core_app.data.model.landing_page

/**
 * The position of a landing-page element.
 */
class PositionElement {
    var top: Int? = null

    var left: Int? = null
}
