/*
 * Builds a new empty ListSection of ThreadChatV2 on each call, so callers never share one list.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2

internal object ListThreadGroupSectionFactory : () -> ListSection<ThreadChatV2> {
    override fun invoke(): ListSection<ThreadChatV2> {
        return ListSection()
    }
}
