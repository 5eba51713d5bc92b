package solnoria.com.core_app.data.model.landing_page

/**
 * What a visitor sends from a landing-page form.
 */
class FormLandingPageRequest {
    var name: String? = null

    var phone: String? = null

    var address: String? = null

    var note: String? = null
}
