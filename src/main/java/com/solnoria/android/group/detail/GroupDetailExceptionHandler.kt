/*
 * Serves as the coroutine exception handler for the group detail screen. Each failure it receives
 * is posted to the activity's UI thread, where GroupDetailErrorReporter hides loading and shows
 * the message.
 */
package com.solnoria.android.group.detail

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class GroupDetailExceptionHandler constructor(private val activity: DetailGroupActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.runOnUiThread(GroupDetailErrorReporter(activity, exception))
    }
}
