/*
 * Wraps a list of GroupNotify entries, each pairing a group id with a mode.
 */
package solnoria.com.core_app.data.model.call.group

data class ListGroupNotify(var groupIds: List<GroupNotify>)
