/*
 * Starts the given activity class from the fragment and puts the stored group id under the "id"
 * extra.
 */
package com.solnoria.android.ui.notifications

import android.content.Intent

class GroupDetailIntentAction(private val fragment: NotificationsListFragment, private val groupId: Int) : ((Class<*>) -> Unit) {
    override fun invoke(clazz: Class<*>) {
        fragment.startActivity(Intent(fragment.context, clazz).putExtra("id", groupId))
    }
}
