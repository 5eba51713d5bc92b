/*
 * Data class wrapping one Long time, so equal times compare equal.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

data class PayloadCountdownAudio(val time: Long)
