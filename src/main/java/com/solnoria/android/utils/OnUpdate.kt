/*
 * Acts as a property delegate for a View. It skips assignments equal to the stored value, and
 * otherwise stores the transformed value, or the raw one when there is no transformation or it
 * returns null. It then passes the raw value to onUpdate and requests a redraw through
 * postInvalidate.
 */
package com.solnoria.android.utils

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class OnUpdate<T>(
    var backing: T,
    val transformation: ((T) -> T)? = null,
    val onUpdate: ((T) -> Unit)? = null
) : ReadWriteProperty<View, T> {

    override fun getValue(thisRef: View, property: KProperty<*>): T = backing

    override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
        if (backing == value)
            return

        backing = transformation?.invoke(value) ?: value

        onUpdate?.invoke(value)

        thisRef.postInvalidate()
    }
}
