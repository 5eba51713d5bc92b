/*
 * A (String) -> Unit callback whose invoke discards its argument.
 */
package com.solnoria.android.ui.main.user_post.activity

internal object IgnoreString : (String) -> Unit {
    override fun invoke(p1: String) {
        // ignore
    }
}
