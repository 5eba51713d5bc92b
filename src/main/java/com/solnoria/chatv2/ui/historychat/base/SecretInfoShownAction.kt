/*
 * Records in shared preferences that the secret chat info has been shown.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.utils.SharedPrefs

private object SecretInfoShownAction : () -> Unit {
    override fun invoke() {
        SharedPrefs.getInstance()?.put("prefs_show_secret_chat_info", true)
    }
}
