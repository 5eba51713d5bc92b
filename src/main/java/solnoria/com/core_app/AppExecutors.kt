/*
 * Holds the executors the app hands out for background work, plus a coroutine context on
 * Dispatchers.Default whose handler prints uncaught exceptions. The main-thread executor posts
 * each command to a Handler on the main looper.
 */
package solnoria.com.core_app

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

class AppExecutors (
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor
) {
    /**
     * With no arguments, disk work runs one task at a time in submission order, and network work
     * runs at most three tasks at once.
     */
    constructor() : this(Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        MainThreadExecutor())
    val BACKGROUND: CoroutineContext = Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }

    /**
     * This pool of three threads is created for every instance, whichever constructor is used.
     */
    private val textGender: Executor = Executors.newFixedThreadPool(3)

    fun textGender(): Executor = textGender

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
