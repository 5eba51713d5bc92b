/*
 * Holds one constant string key that chat code can share.
 */
package com.solnoria.chatv2.utils

object ChatPrefs {

    const val PREFS_HIDE_SECRET_CHAT_INFO = "prefs_show_secret_chat_info"
}
