/*
 * Pairs a type string with a non-null list of Group items.
 */
package solnoria.com.core_app.data.model.group

class GroupWrapper(
    var type: String,
    var data: List<Group>
)
