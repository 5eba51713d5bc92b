/*
 * Wraps a list of user ids, sent as a JSON array under user_id.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class BodyAddPage(
    @SerializedName("user_id")
    var listUserId: List<Int>
)
