package com.solnoria.android.ui.branches.fragments

import android.app.Activity

/**
 * Installs an on-demand feature module, then runs the follow-up. The feature modules (chat
 * included) are built into this app, so nothing is left to fetch and the follow-up runs at once.
 */
class DynamicModuleInstallHelper(private val activity: Activity, private val moduleName: String) {
    fun install(onInstalled: () -> Unit) {
        if (!activity.isFinishing) onInstalled()
    }
}
