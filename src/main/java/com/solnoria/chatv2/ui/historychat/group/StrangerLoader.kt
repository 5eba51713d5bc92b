/*
 * Loads the stored ThreadStranger for the current chatFrom and passes it, possibly null, to the
 * result callback from within a CoroutineScope.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import solnoria.com.core_app.utils.SharedPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StrangerLoader(private val result: (ThreadStranger?) -> Unit) {

    // Reads the cached stranger thread and hands it over on the main thread.
    fun CoroutineScope.load() {
        // The read happens synchronously on the calling thread, and only the callback is
        // dispatched to Main.
        val stranger = SharedPrefs.getInstance()?.getModelFromJson(
            "stranger-item-chat" + BaseApplication.chatFrom,
            ThreadStranger::class.java
        )

        launch(Dispatchers.Main) {
            result(stranger)
        }
    }
}
