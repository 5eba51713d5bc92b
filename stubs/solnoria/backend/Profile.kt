/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The
 * personal information a signed-in user keeps on their page: basic info (name, sex, birthday,
 * address ... with who may see each), relationship status, self-introduction with skills, the jobs
 * they held, and the password change of the settings. What the app saves is what later reads give.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class Profile {
    private val marital = HashMap<Int, MutableMap<String, Any?>>()
    private val details = HashMap<Int, MutableMap<String, Any?>>()
    /** Each user's jobs, as the JSON fields of the app's JobMe. */
    val jobs = HashMap<Int, MutableList<MutableMap<String, Any?>>>()
    private var nextJobId = 1

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    /** The form's parts under a prefix ("user[x]") without it, as they were sent. */
    private fun parts(call: Call, prefix: String, names: List<String>) =
        names.mapNotNull { name -> call["$prefix[$name]"]?.let { name to it } }.toMap()

    fun answer(call: Call, route: String, me: Account): MockResponse? = when {
        route == "me/update" -> {
            val sent = parts(call, "user", listOf(
                "use_fullname", "use_sex", "use_birthday", "use_religion", "use_home_town", "use_address", "use_province",
                "use_district", "use_email", "website", "id_card", "use_slug", "permission_birthday", "permission_religion",
                "permission_address", "permission_email", "permission_mobile", "permission_website", "permission_home_town",
                "permission_sex"
            ))
            if (sent["use_fullname"]?.isBlank() == true) fail("Enter your name")
            else {
                me.profile.putAll(sent.mapValues { (_, v) -> v.toIntOrNull() ?: v })
                ok(null, "Updated")
            }
        }
        route == "me/user-marital" -> ok(marital[me.id] ?: emptyMap<String, Any?>())
        route == "me/save-marital" -> {
            val sent = parts(call, "user_marital", listOf("marital_status", "has_children", "hobby", "want_to_marry",
                "permission_marital", "permission_children", "permission_hobby")).mapValues { it.value.toIntOrNull() }
            marital[me.id] = linkedMapOf(
                "marital_status" to sent["marital_status"], "has_children" to sent["has_children"], "hobby" to sent["hobby"],
                "marital_permission" to sent["permission_marital"], "has_children_permission" to sent["permission_children"],
                "hobby_permission" to sent["permission_hobby"]
            )
            ok(null, "Updated")
        }
        route == "me/user-detail" -> ok(details[me.id] ?: emptyMap<String, Any?>())
        route == "me/save-detail" -> {
            val detail = details.getOrPut(me.id) { linkedMapOf("id" to me.id, "user_id" to me.id, "created_at" to now()) }
            detail.putAll(parts(call, "user_detail", listOf("description", "sayings", "hobby")))
            detail.putAll(parts(call, "user_detail", listOf("permission_skill", "permission_saying", "permission_description",
                "permission_hobby")).mapValues { it.value.toIntOrNull() })
            detail["skills"] = call.all("user_detail[skills][]")
            detail["updated_at"] = now()
            ok(null, "Updated")
        }
        route.startsWith("me/save-job") -> {
            val sent = parts(call, "user_job", listOf("company_name", "province_id", "position", "from", "to", "to_present"))
            val id = route.removePrefix("me/save-job").removePrefix("/").toIntOrNull()
            val mine = jobs.getOrPut(me.id) { mutableListOf() }
            val job = if (id == null || id == 0) linkedMapOf<String, Any?>("id" to nextJobId++, "user_id" to me.id, "created_at" to now())
                .also { mine.add(it) } else mine.firstOrNull { it["id"] == id }
            when {
                job == null -> fail("No such job")
                sent["company_name"].isNullOrBlank() -> fail("Enter the company")
                else -> {
                    job.putAll(sent.mapValues { (k, v) -> if (k == "province_id" || k == "to_present") v.toIntOrNull() else v })
                    job["updated_at"] = now()
                    me.profile["jobs"] = mine.toList()
                    ok(null, "Saved")
                }
            }
        }
        route.startsWith("me/remove-job/") -> {
            val mine = jobs[me.id]
            if (mine == null || !mine.removeAll { it["id"] == route.substringAfterLast('/').toIntOrNull() }) fail("No such job")
            else {
                me.profile["jobs"] = mine.toList()
                ok(null, "Removed")
            }
        }
        route == "change-password" -> when {
            call["old_password"] != me.password -> fail("The old password is wrong")
            call["password"].isNullOrEmpty() || call["password"] != call["password_confirmation"] -> fail("The passwords differ")
            else -> {
                me.password = call["password"]!!
                ok(null, "Changed")
            }
        }
        else -> null
    }
}
