/*
 * Holds a user's profile details mapped from snake_case JSON, pairing skills, sayings, description
 * and hobby each with its own nullable permission value.
 */
package solnoria.com.core_app.data.model.update_info

import com.google.gson.annotations.SerializedName

/**
 * Each permission field defaults to 1 when built in Kotlin. Skills has no default, so every caller
 * must pass it, even if only as null.
 */
data class UserDetail(
    @SerializedName("skills")
    var skills: List<String>?,
    @SerializedName("permission_skill")
    var skillPermission: Int? = 1,
    @SerializedName("sayings")
    var sayings: String = "",
    @SerializedName("permission_saying")
    var sayingPermission: Int? = 1,
    @SerializedName("updated_at")
    var updatedAt: String = "",
    @SerializedName("user_id")
    var userId: Int = 0,
    @SerializedName("description")
    var description: String = "",
    @SerializedName("permission_description")
    var descriptionPermission: Int? = 1,
    @SerializedName("created_at")
    var createdAt: String = "",
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("hobby")
    var hobby: String = "",
    @SerializedName("permission_hobby")
    var hobbyPermission: Int? = 1
)
