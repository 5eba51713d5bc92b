/*
 * Opens the keyboard view's file picker when invoked, with no arguments.
 */
package com.solnoria.chatv2.ui.keyboard

class OpenFilePickerAction(
    private val view: ChatKeyboardView,
) : () -> Unit {
    override fun invoke() {
        view.openFilePicker()
    }
}
