/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. What the
 * app's operator keeps on the servers for the app itself: its domain and the addresses of its
 * terms, usage and tips pages (get-app-info), and files served for download (the app's update
 * package, attachments), all seeds of the run.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

internal class AppInfo {
    /** The fields of the app's DomainApp: app_domain, url_tops, url_use, url_tips. */
    val info = LinkedHashMap<String, Any?>()
    /** Files by their path on the file host (the URL's path without the host). */
    val files = HashMap<String, ByteArray>()

    fun answer(call: Call, route: String): MockResponse? = when {
        route == "get-app-info" -> ok(info)
        call.request.method == "GET" && route in files ->
            MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(files[route]!!))
        else -> null
    }
}
