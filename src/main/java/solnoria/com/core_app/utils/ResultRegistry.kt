/*
 * Collects the callbacks given to it and fans each activity or permission result out to them in
 * the order they were registered. The three lists are only added to, never cleared, so a callback
 * registered twice runs twice, and every callback keeps getting results for as long as this
 * registry lives.
 */
package solnoria.com.core_app.utils

import android.app.Activity
import android.content.Intent

/**
 * The ResultLifecycle of a BaseActivity: keeps the callbacks registered with it and hands each
 * activity or permission result the activity gets to all of them.
 */
class ResultRegistry : ResultLifecycle {
    private val activityResults = mutableListOf<(Int, Int, Intent?) -> Unit>()
    private val successResults = mutableListOf<(Intent?) -> Unit>()
    private val permissionResults = mutableListOf<(Int, Array<String>, IntArray) -> Unit>()

    override fun onActivityResult(callback: (requestCode: Int, resultCode: Int, result: Intent?) -> Unit) {
        activityResults.add(callback)
    }

    override fun onActivitySuccessResult(callback: (result: Intent?) -> Unit) {
        successResults.add(callback)
    }

    override fun onPermissionsResult(callback: (requestCode: Int, permission: Array<String>, grantResults: IntArray) -> Unit) {
        permissionResults.add(callback)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The loop walks a copy of the list, so a callback that registers another one during
        // dispatch does not change the list being walked. The new callback first sees the next
        // result.
        activityResults.toList().forEach { it(requestCode, resultCode, data) }
        // Success callbacks get only RESULT_OK results, and only after every general callback has
        // run. A cancelled result reaches the activityResults callbacks alone.
        if (resultCode == Activity.RESULT_OK) successResults.toList().forEach { it(data) }
    }

    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionResults.toList().forEach { it(requestCode, permissions, grantResults) }
    }
}
