package com.solnoria.android.ui.notifications

import io.reactivex.functions.Consumer

/**
 * Refresh error consumer.
 */
class NotificationsRefreshErrorConsumer(private val func: ((Throwable?) -> Unit)) : Consumer<Throwable?> {
    override fun accept(e: Throwable?) {
        // The callback gets the actual throwable.
        this.func(e)
    }
}
