/*
 * Combines a total member count, separate admin and inspector lists and a view-all flag; every
 * field is nullable and defaults to null.
 */
package com.solnoria.android.group.detail.midle_model

import solnoria.com.core_app.data.model.group.GroupMember

class GroupMemberInfo(
    var canViewAll: Boolean? = null,
    var totalMember: Long? = null,
    var listAdmin: List<GroupMember>? = null,
    var listInspector: List<GroupMember>? = null
)
