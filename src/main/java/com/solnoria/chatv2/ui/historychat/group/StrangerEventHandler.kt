/*
 * Mirrors a possibly null ThreadStranger into the fragment's stranger section: a value replaces
 * the shown item, and null clears it.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import kotlin.Unit

internal class StrangerEventHandler(private val fragment: ThreadGroupFragment) : (ThreadStranger?) -> Unit {
    override fun invoke(stranger: ThreadStranger?) {
        if (stranger == null) {
            // Guarded so that a null arriving while the section is empty changes nothing.
            if (fragment.itemStrangerSection.item != null) {
                fragment.itemStrangerSection.removeItem()
            }
        } else {
            fragment.itemStrangerSection.setItem(stranger)
        }
    }
}
