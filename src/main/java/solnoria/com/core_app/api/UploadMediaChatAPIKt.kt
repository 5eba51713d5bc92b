/*
 * Holds the relative endpoint path used by the chat media upload call.
 */
@file:JvmName("UploadMediaChatAPIKt")

package solnoria.com.core_app.api

const val SEND_MEDIA = "chat/send-media"
