/*
 * A branch-creation rule read by Gson, holding content text, id, an order_by value and type.
 */
package solnoria.com.core_app.data.model.create_branch

import com.google.gson.annotations.SerializedName

data class MasterRule(
    var content: String?,
    var id: Int?,
    @SerializedName("order_by")
    var orderBy: Int?,
    var type: Int?
)
