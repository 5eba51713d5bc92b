/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Reports
 * of posts, products and chats (the reasons to pick from are the run's seeds, as the operator set
 * them; the reports sent are kept), and the moderation an admin account (user group 4 or 16) does:
 * deleting a post with a reason, suspending a user, keeping users or posts off the home page.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Reports(private val accounts: Accounts) {
    /** The reasons of each report type ("content", "product" ...), as rp_id to rp_desc. */
    val reasons = HashMap<String, MutableList<Map<String, Any?>>>()
    /** The reports sent, as their JSON fields with the reporter's use_id. */
    val reports = mutableListOf<Map<String, Any?>>()
    /** What admins did: the route's action and its fields. */
    val moderation = mutableListOf<Pair<String, Map<String, Any?>>>()

    private fun isAdmin(account: Account) = account.profile["use_group"]?.toString()?.toDoubleOrNull()?.toInt() in listOf(4, 16)

    fun answer(call: Call, route: String, me: Account): MockResponse? = when {
        route.startsWith("list-report/") -> ok(reasons[route.removePrefix("list-report/")].orEmpty())
        route == "report" -> {
            val category = call.int("report_category_id")
            when {
                reasons.values.flatten().none { it["rp_id"] == category } -> fail("Choose a reason")
                else -> {
                    reports.add(listOf("report_category_id", "report_media_id", "report_content_type", "report_reason",
                        "report_thread_id").associateWith { call[it] } + ("use_id" to me.id))
                    ok(null)
                }
            }
        }
        route.startsWith("admin/") || route.startsWith("permission/user/") -> if (!isAdmin(me)) fail("Only an admin can do this") else {
            val fields = when {
                route.startsWith("admin/content/delete/") -> mapOf("id" to route.substringAfterLast('/'), "notify" to call["notify"],
                    "type_violate" to call["type_violate"], "reason" to call["reason"])
                route == "admin/user/change-show-on-homepage" -> mapOf("ids" to call["ids"])
                else -> listOf("id", "status", "message", "user_id", "content_id").associateWith { call[it] }.filterValues { it != null }
            }
            val user = fields["user_id"] ?: if (route == "admin/user/set-status") fields["id"] else null
            if (user != null && accounts.account(user.toIntOrNull()) == null) fail("No such user")
            else {
                moderation.add(route.replace(Regex("/\\d+$"), "") to fields)
                ok(null)
            }
        }
        else -> null
    }
}
