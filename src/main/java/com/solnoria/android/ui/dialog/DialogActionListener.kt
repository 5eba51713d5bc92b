/*
 * Callback that receives an integer action code chosen in a dialog.
 */
package com.solnoria.android.ui.dialog

interface DialogActionListener {
    fun onAction(action: Int)
}
