/*
 * Data class holding one of four states: DONE, PAUSE, STOP or PLAY.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

data class PayloadStatusVideo(val status: STATUS) {
    enum class STATUS {
        DONE, PAUSE, STOP, PLAY
    }
}
