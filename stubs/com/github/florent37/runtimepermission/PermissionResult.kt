/*
 * Stand-in for runtime-permission-kotlin (com.github.florent37.runtimepermission), which the
 * registries don't serve; it is no defect. It asks through the Android permission API and calls
 * back accepted or declined.
 */
package com.github.florent37.runtimepermission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The outcome of one request. foreverDenied holds the refused permissions the system will no
 * longer ask for ("don't ask again"); only the app's settings page can grant them.
 */
class PermissionResult internal constructor(
    private val activity: Activity,
    val foreverDenied: List<String>
) {

    fun hasForeverDenied(): Boolean = foreverDenied.isNotEmpty()

    fun goToSettings() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
