package com.solnoria.chatv2.ui.info.background

/**
 * Callback that receives a selected chat background as a string.
 */
interface PopupBackgroundListener {
    fun changeBackground(background : String)
}
