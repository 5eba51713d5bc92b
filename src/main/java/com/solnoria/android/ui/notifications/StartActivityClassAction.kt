/*
 * Starts the given activity class from the fragment's context. The safe call makes it do nothing
 * if the fragment has no context.
 */
package com.solnoria.android.ui.notifications

import android.content.Intent

class StartActivityClassAction(private val fragment: NotificationsListFragment) : ((Class<*>) -> Unit) {
    override fun invoke(clazz: Class<*>) {
        fragment.context?.startActivity(Intent(fragment.context, clazz))
    }
}
