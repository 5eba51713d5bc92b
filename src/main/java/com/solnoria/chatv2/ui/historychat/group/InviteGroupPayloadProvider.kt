/*
 * Tells a list diff how to compare group invitations: rows match by thread id, stay unchanged only
 * when fully equal, and every change gets the same payload.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.chatv2.InviteGroup

class InviteGroupPayloadProvider : PayloadProvider<InviteGroup> {

    override fun areItemsTheSame(oldItem: InviteGroup?, newItem: InviteGroup?): Boolean {
        // Two nulls, or two invitations without a thread id, count as the same item.
        return oldItem?.threadId == newItem?.threadId
    }

    override fun areContentsTheSame(oldItem: InviteGroup?, newItem: InviteGroup?): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: InviteGroup?, newItem: InviteGroup?): Any {
        return ""
    }
}
