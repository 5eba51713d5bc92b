/*
 * Holds the relative path of the chat history endpoint.
 */
package solnoria.com.core_app.api

const val GET_HISTORY = "chat/history-chat"
