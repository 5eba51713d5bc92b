/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Requests to
 * deposit a product with another shop (consignment), as the requesting shop sent them (seeds of the
 * run): the requester withdraws one the receiver has not answered in time.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Deposits {
    /** A request: its id, the requesting and the receiving user, and its status ("waiting", "withdrawn" ...). */
    class Request(val id: Int, val from: Int, val to: Int, var status: String = "waiting")

    val requests = mutableListOf<Request>()

    fun answer(route: String, me: Account): MockResponse? = when {
        route.startsWith("deposit/product/cancel-request/") -> {
            val request = requests.firstOrNull { it.id == route.substringAfterLast('/').toIntOrNull() && it.from == me.id }
            when {
                request == null -> fail("No such request")
                request.status != "waiting" -> fail("The request was already answered")
                else -> {
                    request.status = "withdrawn"
                    ok(null)
                }
            }
        }
        else -> null
    }
}
