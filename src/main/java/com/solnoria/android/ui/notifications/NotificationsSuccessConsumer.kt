/*
 * Adapts a callback to an RxJava Consumer, passing every received value to it unchanged.
 */
package com.solnoria.android.ui.notifications

import io.reactivex.functions.Consumer

class NotificationsSuccessConsumer<T>(private val func: ((T?) -> Unit)) : Consumer<T?> {
    override fun accept(t: T?) {
        this.func(t)
    }
}
