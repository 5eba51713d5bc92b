/*
 * Opens the activity class it is given with the group id under "group_id" and the Int role under
 * "role", both always present.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class ManageGroupGoodsStarter(
    private val context: Context,
    private val groupId: Int,
    private val role: Int,
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra("group_id", groupId)
                .putExtra("role", role)
        )
    }
}
