/*
 * Data class holding one of three states: DONE, PAUSE or STOP.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

data class PayloadStatusAudio(val status: STATUS) {
    enum class STATUS {
        DONE, PAUSE, STOP
    }
}
