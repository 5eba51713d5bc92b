/*
 * Plain collection record whose equals and copy use all five fields.
 */
package solnoria.com.core_app.data.model.collection

data class CollectionItem(
    var id: Int,
    var name: String,
    var avatar: String,
    var user_id: Int,
    var isPublic: Int
)
