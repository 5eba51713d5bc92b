/*
 * Executor that posts every runnable to a Handler on the main Looper, so the work runs later on
 * the UI thread.
 */
package solnoria.com.core_app.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

class MainThreadExecutor : Executor{
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    override fun execute(runnable: Runnable) {
        mainThreadHandler.post(runnable)
    }
}
