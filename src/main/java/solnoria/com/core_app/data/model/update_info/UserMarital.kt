/*
 * Holds three details, each beside its own permission value: marital status, whether the user has
 * children, and hobby. All six are nullable ints that Gson reads from their snake_case keys.
 */
package solnoria.com.core_app.data.model.update_info

import com.google.gson.annotations.SerializedName

/**
 * The user's marital information and its visibility.
 */
class UserMarital {
    @SerializedName("marital_status")
    var maritalStatus: Int? = null

    @SerializedName("has_children")
    var hasChildren: Int? = null

    @SerializedName("marital_permission")
    var maritalPermission: Int? = null

    @SerializedName("has_children_permission")
    var hasChildrenPermission: Int? = null

    @SerializedName("hobby")
    var hobby: Int? = null

    @SerializedName("hobby_permission")
    var hobbyPermission: Int? = null
}
