/*
 * Walks a chain of context wrappers to find the AppCompatActivity behind a context, returning null
 * if none is found.
 */
package solnoria.com.core_app.utils

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

class ContextUtils {
    companion object {
        fun scanForActivity(cont: Context?): AppCompatActivity? {
            if (cont == null)
                return null
            else if (cont is AppCompatActivity)
                return cont
            else if (cont is ContextWrapper)
                // Recurses into the wrapped base context; a context that is neither an activity
                // nor a wrapper ends the search with null.
                return scanForActivity(cont.baseContext)

            return null
        }
    }
}
