/*
 * Opens the activity class it is given and adds the parent id and the affiliate type as extras,
 * each only if it is set.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class InviteMemberAffStarter(
    private val context: Context,
    private val parentId: Long?,
    private val typeAff: Int?
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(Intent(context, it).apply {
            // Each extra is written only when its value is non-null, so a missing key, not a
            // sentinel value, signals absence to the receiver.
            parentId?.let { bundleParentId ->
                putExtra("bundle_parent_id", bundleParentId)
            }
            typeAff?.let { bundleTypeAff ->
                putExtra("bundle_affiliate_type", bundleTypeAff)
            }

        })
    }
}
