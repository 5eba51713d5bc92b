/*
 * Carries a member change of one kind to EventBus subscribers, with the affected member and, for
 * role changes, the old and new role numbers.
 */
package com.solnoria.android.group.members_management.eventBus

import solnoria.com.core_app.data.model.group.GroupMember

class MemberChangeEvent(
    var type: TYPE,
    var data: GroupMember? = null,
    var fromRole: Int? = null,
    var toRole: Int? = null
) {
    companion object {
        enum class TYPE {
            ACCEPT_REQUEST,
            ACCEPT_ALL_REQUESTS,
            DELETE_MEMBER,
            BLOCK_MEMBER,
            CANCEL_INVITE_REQUEST,
            BLOCK_USER,
            SET_ROLE
        }
    }
}
