package solnoria.com.core_app.api.request

/**
 * action is what the admin does with the link, e.g. "revert".
 */
class UpdateAdminLinkRequest : BaseRequest() {
    var id: Int? = null
    var action: String? = null
}
