/*
 * Wraps a mutable list of GroupNotify entries, each holding a group id and a mode.
 */
package solnoria.com.solnoria_chat.chat.model.call.group

data class ListGroupNotify(var groupIds: MutableList<GroupNotify>)
