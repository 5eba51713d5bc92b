/*
 * Gson-mapped emoji reaction with its reacting users; Gson skips the transient resourceId even
 * with @Expose.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReactEmoji(
    @SerializedName("type_emoji") var typeEmoji: Int,
    @SerializedName("list_user") var listUser: MutableList<UserEmoji>? = null,
    @Expose @Transient var resourceId: Int? = null,
    var total: Int = 0
) {
    /**
     * Leaves the user list null and the total zero.
     */
    constructor(typeEmoji: Int, resourceId: Int) : this(typeEmoji, null, resourceId) {
        this.typeEmoji = typeEmoji
        this.resourceId = resourceId
    }
}
