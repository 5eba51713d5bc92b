/*
 * Lazily builds one T per holder using double-checked locking, and is meant to serve as the base
 * of a companion object.
 */
package com.solnoria.findaround.utils

open class SingletonHolder<out T>(creator: () -> T) {
    private var creator: (() -> T)? = creator
    @Volatile
    private var instance: T? = null
    fun getInstance(): T {
        val i = instance
        if (i != null)
            // Fast path: the volatile read skips the lock once the instance exists.
            return i
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!()
                instance = created
                // Dropping the creator releases whatever it captured, since it never runs again.
                creator = null
                created
            }
        }
    }
}
