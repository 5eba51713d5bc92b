/*
 * Groups the admin log entries Gson reads from items under one date string.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

class AdminLogWrapper {
    @SerializedName("date")
    var date: String? = null
    @SerializedName("items")
    var adminLogs: List<AdminLog>? = null
}
