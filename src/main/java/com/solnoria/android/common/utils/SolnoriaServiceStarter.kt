/*
 * Starts whatever activity class invoke receives from the held context, building a bare Intent
 * with no extras.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class SolnoriaServiceStarter(private val context: Context) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        val intent = Intent(context, it)
        context.startActivity(intent)
    }
}
