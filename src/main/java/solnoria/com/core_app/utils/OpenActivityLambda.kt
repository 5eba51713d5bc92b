package solnoria.com.core_app.utils

import android.os.Bundle

// Default no-op block for the extras bundle.
internal object OpenActivityLambda : (@ParameterName(name = "extras") Bundle) -> Unit {
    /**
     * A singleton object, so every caller using this default shares one instance.
     */
    override fun invoke(extras: Bundle) = Unit
}
