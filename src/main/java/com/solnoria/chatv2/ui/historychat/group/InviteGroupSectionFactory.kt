/*
 * Builds a new empty ItemSection of Any each time it is invoked.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection

internal object InviteGroupSectionFactory : () -> ItemSection<Any> {
    override fun invoke(): ItemSection<Any> {
        return ItemSection()
    }
}
