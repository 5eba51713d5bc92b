/*
 * Starts the activity class passed to invoke and puts the Int id under the "id" key, with no other
 * extras.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class GroupDetailStarter(private val context: Context, private val id: Int) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra("id", id)
        )
    }
}
