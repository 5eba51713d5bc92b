/*
 * RxJava consumer that passes each emitted value, including null, to the wrapped callback.
 */
package com.solnoria.android.ui.notifications

import io.reactivex.functions.Consumer

class NotificationsRefreshSuccessConsumer<T>(private val func: ((T?) -> Unit)) : Consumer<T?> {
    override fun accept(t: T?) {
        this.func(t)
    }
}
