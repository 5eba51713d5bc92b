/*
 * Launches the activity class it is given, with the group id stored under the generic "id" key
 * rather than "group_id".
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class GroupInforStarter(
    private val context: Context,
    private val groupId: Int
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra("id", groupId)
        )
    }
}
