/*
 * Plain holder of a name, a nullable count and a mutable list of photo strings.
 */
package solnoria.com.core_app.data.model.links_relationship

data class ItemBST(
    var name: String?,
    var count: Int?,
    var photos : MutableList<String>?
)
