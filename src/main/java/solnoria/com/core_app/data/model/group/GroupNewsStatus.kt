/*
 * Holds one Gson-mapped snapshot of member roles and content and notification flags for group
 * news; authorId alone has no @SerializedName annotation.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an empty instance can be built without
 * arguments.
 */
data class GroupNewsStatus(

    @SerializedName("current_member_role_id")
    var userRole: Int? = null,

    @SerializedName("author_member_role_id")
    var authorRole: Int? = null,

    @SerializedName("check_content_posted")
    var isChecked: Boolean? = null,

    @SerializedName("can_post_content")
    var canPost: Boolean? = null,

    @SerializedName("turn_on_notification")
    var notiStatus: Boolean? = null,

    var authorId: Int? = null
)
