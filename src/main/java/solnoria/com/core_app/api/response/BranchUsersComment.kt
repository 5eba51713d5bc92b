/*
 * Holds two FlairUser lists read from the "user" and "branch" keys, and either may be null when
 * the key is missing.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.comment.FlairUser

import com.google.gson.annotations.SerializedName

class BranchUsersComment(
        @SerializedName("user") var users: List<FlairUser>? = null,
        @SerializedName("branch") var branchs: List<FlairUser>? = null
)
