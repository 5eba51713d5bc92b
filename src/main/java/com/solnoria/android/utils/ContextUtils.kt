/*
 * Finds the AppCompatActivity behind a context by unwrapping its ContextWrapper layers.
 */
package com.solnoria.android.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

class ContextUtils {
    companion object {
        /**
         * Recurses through baseContext until it reaches an AppCompatActivity. A null context, or
         * any context that is not a wrapper, ends the search with null.
         */
        fun scanForActivity(cont: Context?): AppCompatActivity? {
            return when (cont) {
                is AppCompatActivity -> cont
                is ContextWrapper -> scanForActivity(cont.baseContext)
                else -> null
            }
        }
    }
}
