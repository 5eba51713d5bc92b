/*
 * A property delegate whose value is computed lazily on first read and can be discarded with
 * reset(), so the next read runs the initializer again.
 */
package com.solnoria.android.utils

import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

class ResettableDelegate<T>(private val initializer: () -> T) {
    private val lazyRef = AtomicReference(lazy(initializer))

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return lazyRef.get().value
    }

    fun reset() {
        lazyRef.set(lazy(initializer))
    }
}

fun <T> resettableLazy(initializer: () -> T) = ResettableDelegate(initializer)
