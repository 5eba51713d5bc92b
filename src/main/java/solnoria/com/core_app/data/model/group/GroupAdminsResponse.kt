/*
 * Pairs two nullable GroupMember lists, named admin and inspector.
 */
package solnoria.com.core_app.data.model.group

class GroupAdminsResponse(var admin: List<GroupMember>? = null,
                          var inspector: List<GroupMember>? = null)
