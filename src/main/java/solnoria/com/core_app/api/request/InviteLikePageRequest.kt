/*
 * Request body carrying a list of integer ids under "list".
 */
package solnoria.com.core_app.api.request

data class InviteLikePageRequest(
    var list: List<Int>
)
