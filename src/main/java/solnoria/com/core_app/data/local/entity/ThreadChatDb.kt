package solnoria.com.core_app.data.local.entity

/**
 * The row class of the table `ThreadChatV2` that SolnoriaDatabase_Impl creates and its DAO reads and writes.
 */
typealias ThreadChatDb = solnoria.com.core_app.data.model.chatv2.ThreadChatV2
