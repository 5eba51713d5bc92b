/*
 * A LifecycleOwner with its own registry; getLifecycle returns the LifecycleRegistry type, so
 * callers can drive its state themselves.
 */
package solnoria.com.core_app.common.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal class ViewLifecycleOwner : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry
}
