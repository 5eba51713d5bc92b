package solnoria.com.core_app.data.model.landing_page

/**
 * The size of a landing-page slide.
 */
class ImageSlideSetting {
    var width: Int? = null

    var height: Int? = null
}
