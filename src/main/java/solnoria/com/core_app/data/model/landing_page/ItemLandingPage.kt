package solnoria.com.core_app.data.model.landing_page

/**
 * A landing page of a shop.
 */
class ItemLandingPage {
    var id: Int? = null

    var name: String? = null

    var image: String? = null
}
