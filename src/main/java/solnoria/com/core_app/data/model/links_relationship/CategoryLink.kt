/*
 * Models a category read from JSON, with its id, parent id, name, slug and a nested list of
 * subcategories of the same type, so categories form a tree.
 */
package solnoria.com.core_app.data.model.links_relationship

import solnoria.com.core_app.data.model.dialog.BaseItem

import com.google.gson.annotations.SerializedName

/**
 * Dữ liệu string JSON để parse
 */
data class CategoryLink(
        @SerializedName("parent_id") var parentId: Int? = 0,
        @SerializedName("name") var name: String? = "",
        @SerializedName("id") var id: Int? = 0,
        @SerializedName("slug") var slug: String? = "",
        @SerializedName("sub") var subCategories: MutableList<CategoryLink>? = null
) : BaseItem() {
    /**
     * Gives the name with leading and trailing whitespace removed as the display text, or null
     * when the name is null.
     */
    override fun getText(): String? {
        return name?.trim()
    }
}
