/*
 * Starts the activity class it is given and adds the same optional parent id and affiliate type
 * extras, under the same keys, as the invite-member-aff starter.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class ListFriendStarter(
    private val context: Context,
    private val parentId: Long?,
    private val typeAff: Int?
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it).apply {
                // The two values are checked independently, so either one, both or neither may
                // reach the receiver; for example, a null parentId with typeAff 2 sends only the
                // type.
                parentId?.let { bundleParentId ->
                    putExtra("bundle_parent_id", bundleParentId)
                }
                typeAff?.let { bundleTypeAff ->
                    putExtra("bundle_affiliate_type", bundleTypeAff)
                }
            }
        )
    }
}
