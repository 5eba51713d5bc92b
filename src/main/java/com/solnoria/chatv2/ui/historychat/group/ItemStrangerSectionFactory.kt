/*
 * Builds a new empty ItemSection typed to ThreadStranger each time it is invoked.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.data.model.chatv2.ThreadStranger

internal object ItemStrangerSectionFactory : () -> ItemSection<ThreadStranger> {
    override fun invoke(): ItemSection<ThreadStranger> {
        return ItemSection()
    }
}
