package solnoria.com.core_app.api.response

/**
 * The registration link for a role.
 */
class GetLinkCreateBrokerResponse {
    var url: String? = null
}
