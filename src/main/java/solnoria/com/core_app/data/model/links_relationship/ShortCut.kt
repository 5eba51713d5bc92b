/*
 * A home-screen shortcut as Gson reads it; itemId, parentId and linkType come from item_id,
 * parent_id and link_type.
 */
package solnoria.com.core_app.data.model.links_relationship

import com.google.gson.annotations.SerializedName

/**
 * A shortcut saved on the home screen.
 */
class ShortCut {
    var id: Int? = null

    @SerializedName("item_id")
    var itemId: Int? = null

    @SerializedName("parent_id")
    var parentId: Int? = null

    var name: String? = null

    var icon: String? = null

    var link: String? = null

    @SerializedName("link_type")
    var linkType: String? = null
}
