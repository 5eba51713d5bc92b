/*
 * Gson-parsed child category carrying its own Data links; only parent_id is renamed, the other
 * fields keep their JSON key names.
 */
package solnoria.com.core_app.data.model.entertainment

import com.google.gson.annotations.SerializedName

data class ChildCategory(
    var created_at: String?,
    var id: Int?,
    var links: List<Data>?,
    var name: String?,
    @SerializedName("parent_id")
    var parentId: Int?,
    var slug: String?,
    var sort_order: Int?,
    var status: Int?,
    var updated_at: String?
)
