/*
 * Turns a location picker's activity result into a ChatLiveLocation and sends it through the
 * keyboard listener.
 */
package com.solnoria.chatv2.ui.keyboard

import androidx.activity.result.ActivityResult
import solnoria.com.core_app.data.model.chatv2.ChatLiveLocation
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener

class LocationResultHandler(
    private val listener: SolnoriaKeyboardListener
) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        // Nothing is sent when the result carries no intent data.
        it.data?.run {
            val location = ChatLiveLocation().apply {
                // Missing extras fall back to zero.
                this.latitude = this@run.getDoubleExtra("latitude", 0.0)
                this.longitude = this@run.getDoubleExtra("longitude", 0.0)
                this.time = this@run.getLongExtra("time", 0)
            }
            listener.clickSendLocation(location)
        }
    }
}
