/*
 * Holds one node of a nested attribute tree read by Gson, with JSON key parent_id stored in
 * parentId.
 */
package solnoria.com.core_app.data.model.entertainment.attribute

import com.google.gson.annotations.SerializedName

/**
 * selectedChildIndex is the only non-nullable field and starts at 0.
 */
data class Attribute(
    var _lft: Int? =null,
    var _rgt: Int? =null,
    var children: MutableList<Attribute>? = null,
    var created_at: String? =  null,
    var has_child: Boolean? = null,
    var id: Int? = null,
    @SerializedName("parent_id") var parentId: Int? = null,
    var title: String? = null,
    var updated_at: String? = null,
    var selectedChildIndex : Int =0,
    var type: String? = null
)
