/*
 * An invitation to become a broker, mapped by Gson: its parent and root user ids, a user's name
 * and avatar, and a title.
 */
package solnoria.com.core_app.data.model.broker

import com.google.gson.annotations.SerializedName

/**
 * An invitation to become a broker.
 */
class InviteBroker {
    var id: Int? = null

    @SerializedName("parent_user_id")
    var parentUserId: Int? = null

    @SerializedName("root_user_id")
    var rootUserId: Int? = null

    var avatar: String? = null

    @SerializedName("user_full_name")
    var userFullName: String? = null

    var title: String? = null
}
