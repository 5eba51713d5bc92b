/*
 * Opens the activity class it is given with the group id under "id" and a members-management tab.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent
import com.solnoria.android.ui.main.group.members_management.Tab

internal class GroupMembersManagementStarter(
    private val context: Context,
    private val groupId: Int,
    private val tab: Tab,
) : (Class<*>) -> Unit {
    /**
     * The tab is written as its ordinal under Tab's qualified class name. For example, the second
     * declared constant arrives as 1, so the receiver depends on Tab's declaration order.
     */
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra("id", groupId)
                .putExtra(com.solnoria.android.ui.main.group.members_management.Tab::class.qualifiedName, tab.ordinal)
        )
    }
}
