package solnoria.com.core_app.data.local.entity

/**
 * The row class of the table `ChatMessage` that SolnoriaDatabase_Impl creates and its DAO reads and writes.
 */
typealias ChatMessage = solnoria.com.core_app.data.model.chatv2.ChatMessage
