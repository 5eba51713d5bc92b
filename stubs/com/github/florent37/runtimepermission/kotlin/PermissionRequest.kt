/*
 * Stand-in for runtime-permission-kotlin (com.github.florent37.runtimepermission), which the
 * registries don't serve; it is no defect. It asks through the Android permission API and calls
 * back accepted or declined.
 */
package com.github.florent37.runtimepermission.kotlin

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.florent37.runtimepermission.PermissionResult
import java.util.concurrent.atomic.AtomicInteger

fun FragmentActivity.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit): PermissionRequest =
    PermissionRequest(this, arrayOf(*permissions), acceptedblock)

fun Fragment.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit): PermissionRequest =
    PermissionRequest(requireActivity(), arrayOf(*permissions), acceptedblock)

/**
 * One request, sent as soon as it is made. When every permission is granted the accepted block
 * runs; otherwise the block given to onDeclined, if any.
 */
class PermissionRequest internal constructor(
    private val activity: FragmentActivity,
    private val permissions: Array<String>,
    private val accepted: (PermissionResult) -> Unit
) {
    private var declined: ((PermissionResult) -> Unit)? = null

    init {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "runtime-permission#" + counter.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grants ->
            launcher?.unregister()
            onResult(grants)
        }
        launcher.launch(permissions)
    }

    fun onDeclined(block: (PermissionResult) -> Unit): PermissionRequest {
        declined = block
        return this
    }

    private fun onResult(grants: Map<String, Boolean>) {
        val refused = permissions.filter { grants[it] != true }
        if (refused.isEmpty()) {
            accepted(PermissionResult(activity, emptyList()))
        } else {
            declined?.invoke(PermissionResult(activity,
                refused.filterNot { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }))
        }
    }

    private companion object {
        val counter = AtomicInteger()
    }
}
