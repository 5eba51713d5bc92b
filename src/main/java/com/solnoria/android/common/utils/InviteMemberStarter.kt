/*
 * Launches the activity class it is given and passes the group id under "group_id", the key the
 * group video starter also uses.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class InviteMemberStarter(private val context: Context, private val groupId: Int) :
    (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra("group_id", groupId)
        )
    }
}
