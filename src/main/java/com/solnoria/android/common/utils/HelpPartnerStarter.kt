/*
 * Starts the activity class passed to invoke from the stored context, with no extras attached.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class HelpPartnerStarter(
    private val context: Context
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
        )
    }
}
