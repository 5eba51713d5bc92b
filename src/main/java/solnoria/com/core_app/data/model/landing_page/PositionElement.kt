package solnoria.com.core_app.data.model.landing_page

/**
 * The position of a landing-page element.
 */
class PositionElement {
    var top: Float = 0f

    var left: Float = 0f
}
