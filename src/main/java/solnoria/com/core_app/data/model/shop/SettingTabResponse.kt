/*
 * Holds the tab lists Gson reads from the JSON keys default and order_by_user, both null when a
 * key is absent.
 */
package solnoria.com.core_app.data.model.shop

import com.google.gson.annotations.SerializedName

data class SettingTabResponse(
    @SerializedName("default")
    var default: List<TabInfo>? = null,
    @SerializedName("order_by_user")
    var orderByUser: MutableList<TabInfo>? = null
)
