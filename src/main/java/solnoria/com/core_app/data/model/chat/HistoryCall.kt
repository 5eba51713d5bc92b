/*
 * Holds one call-history entry; only isGroup is renamed from is_group, and the Kotlin constructor
 * defaults it to 0.
 */
package solnoria.com.core_app.data.model.chat

import com.google.gson.annotations.SerializedName

data class HistoryCall (
    var id: Long,
    var user_id_send: Long,
    var user_id_receive: Long,
    var start_time: String?,
    var mode: String?,
    var sort: Int,
    var name: String?,
    var avatar: String?,
    var is_shop: Int,
    var group_id: String?,
    @SerializedName("is_group")
    var isGroup: Int = 0
)
