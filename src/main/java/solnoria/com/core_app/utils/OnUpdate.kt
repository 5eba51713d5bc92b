/*
 * Property delegate for Views that ignores writes equal to the stored value. Otherwise it stores
 * the value, transformed if a transformation is given, then calls onUpdate and requests a redraw.
 */
package solnoria.com.core_app.utils

import android.view.View

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class OnUpdate<T>(
    var backing: T,
    val transformation: ((T) -> T)? = null,
    val onUpdate: ((T) -> Unit)? = null
) : ReadWriteProperty<View, T> {

    override fun getValue(thisRef: View, property: KProperty<*>) = backing

    override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
        if (backing == value) return
        backing = transformation?.invoke(value) ?: value
        // onUpdate receives the raw value, not the transformed one.
        onUpdate?.invoke(value)
        thisRef.postInvalidate()
    }

}
