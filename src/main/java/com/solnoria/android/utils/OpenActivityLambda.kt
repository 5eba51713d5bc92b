package com.solnoria.android.utils

import android.os.Bundle

/**
 * A shared instance for callers that must supply a bundle callback but have nothing to add.
 */
object OpenActivityLambda : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Default no-op bundle configuration
    }
}
