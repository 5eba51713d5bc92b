/*
 * Passes a captured photo's path to the keyboard listener; does nothing when no listener is set.
 */
package com.solnoria.chatv2.ui.keyboard

import solnoria.com.core_app.utils.value

class TakePhotoHandler(
        private val view: ChatKeyboardView,
) : (String) -> Unit {
     override fun invoke(path: String) {
        view.keyboardListener?.clickSendCameraCapture(
                path.value()
        )
    }
}
