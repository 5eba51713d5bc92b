/*
 * Shared click action that does nothing when invoked.
 */
package com.solnoria.findaround.views

object SeClickEventsNoOpAction : () -> Unit {
    override fun invoke()= Unit
}
