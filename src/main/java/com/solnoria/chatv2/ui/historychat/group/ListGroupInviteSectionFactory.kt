/*
 * Builds a new empty ListSection of InviteGroup on each call, so callers never share one list.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.data.model.chatv2.InviteGroup

internal object ListGroupInviteSectionFactory : () -> ListSection<InviteGroup> {
    override fun invoke(): ListSection<InviteGroup> {
        return ListSection()
    }
}
