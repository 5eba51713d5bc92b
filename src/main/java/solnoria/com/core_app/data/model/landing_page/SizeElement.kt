package solnoria.com.core_app.data.model.landing_page

/**
 * The size of a landing-page element.
 */
class SizeElement {
    var width: Float = 0f

    var height: Float = 0f
}
