/*
 * Wraps one mutable, non-null reference to a list of group members.
 */
package com.solnoria.android.group.detail.midle_model

import solnoria.com.core_app.data.model.group.GroupMember

class GroupMemberAvatar(
    var listMember: List<GroupMember>
)
