/*
 * Meant for the UI thread; hides the activity's loading indicator, then shows the exception
 * message.
 */
package com.solnoria.android.group.detail

import solnoria.com.core_app.utils.value

internal class GroupDetailErrorReporter(private val activity: DetailGroupActivity, private val exception: Throwable) : Runnable {
    override fun run() {
        activity.hideLoading()
        activity.showError(exception.message.value())
    }
}
