/*
 * Serializes the given ThreadStranger to JSON under a chatFrom-specific key, the one
 * StrangerLoader reads and StrangerRemover clears.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import solnoria.com.core_app.utils.SharedPrefs

internal class StrangerSaver(private val data: ThreadStranger) {

    fun save() {
        SharedPrefs.getInstance()?.saveModelToJson(
            "stranger-item-chat" + BaseApplication.chatFrom,
            data
        )
    }
}
