package com.solnoria.android.ui.main.menu2

// Action that does nothing.
private object SubMenuNoOp : Function0<Unit>{
    /**
     * Fits any () -> Unit parameter; calling it has no effect.
     */
    override fun invoke() {
    }
}
