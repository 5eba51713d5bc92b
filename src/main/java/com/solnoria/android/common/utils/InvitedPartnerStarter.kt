/*
 * Starts the activity class passed to invoke from the held context with a plain Intent that
 * carries no extras.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class InvitedPartnerStarter(
    private val context: Context
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
        )
    }
}
