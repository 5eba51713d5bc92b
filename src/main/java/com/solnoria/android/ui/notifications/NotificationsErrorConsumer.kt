package com.solnoria.android.ui.notifications

import io.reactivex.functions.Consumer

/**
 * Error consumer for the notifications load.
 */
class NotificationsErrorConsumer(private val func: ((Throwable?) -> Unit)) : Consumer<Throwable?> {
    override fun accept(e: Throwable?) {
        // The throwable is forwarded to the callback.
        this.func(e)
    }
}
