/*
 * Deletes the saved stranger entry under the same chatFrom-based key that StrangerSaver and
 * StrangerLoader use.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.utils.SharedPrefs

internal class StrangerRemover {

    fun remove() {
        SharedPrefs.getInstance()?.removeKey("stranger-item-chat" + BaseApplication.chatFrom)
    }
}
