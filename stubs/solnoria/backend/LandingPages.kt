/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The
 * landing page server: the pages a shop built (their settings and sections, seeds of the run, as
 * the shop's editor would have saved them), the list of a shop's pages, and the forms visitors send.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class LandingPages {
    /** A page: its id, the shop owner's user id, its list entry (name, image) and its content (page_setting, sections). */
    class Page(val id: Int, val userId: Int, val item: Map<String, Any?>, val content: Map<String, Any?>)

    val pages = mutableListOf<Page>()
    /** The forms sent: name, phone, address, note. */
    val forms = mutableListOf<Map<String, Any?>>()

    fun answer(call: Call, route: String): MockResponse? = when {
        route.startsWith("landingpage/detailapp/") ->
            pages.firstOrNull { it.id == route.substringAfterLast('/').toIntOrNull() }?.let { ok(it.content) }
                ?: fail("No such landing page")
        route == "landingpage/detailapp" ->
            pages.firstOrNull { it.userId == call.int("user_id") }?.let { ok(it.content) } ?: fail("This page has no landing page")
        route == "landingpage/list" -> ok(pages.filter { it.userId == call.int("user_id") }.map { mapOf("id" to it.id) + it.item })
        route == "landingpage/form" -> {
            val form = listOf("name", "phone", "address", "note").associateWith { call[it] }
            if (form["name"].isNullOrBlank() || form["phone"].isNullOrBlank()) fail("Enter your name and phone number")
            else {
                forms.add(form)
                ok(null, "Sent")
            }
        }
        else -> null
    }
}
