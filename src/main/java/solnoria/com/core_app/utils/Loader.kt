/*
 * Runs the load lambda on the disk IO executor, and once it returns, runs the callback on the
 * main-thread executor.
 */
package solnoria.com.core_app.utils

import solnoria.com.core_app.AppExecutors

class Loader(
    private val appExecutors: AppExecutors,
    private val load: () -> Unit
) {
    infix fun then(function: () -> Unit) {
        appExecutors.diskIO().execute {
            load()
            appExecutors.mainThread().execute {
                function()
            }
        }
    }
}
