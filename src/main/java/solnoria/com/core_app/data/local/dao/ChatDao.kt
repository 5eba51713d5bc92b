/*
 * Room queries over the chatmessage table, always scoped to one thread: saving messages, reading
 * them page by page, and finding or deleting them by status or message id. Several queries default
 * their status to SENDING, so callers can look up or clear messages still in flight without
 * passing a status.
 */
package solnoria.com.core_app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType

@Dao
interface ChatDao {

    /**
     * Rows that clash on the entity's primary key are overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveMessage(messages : List<ChatMessage>)

    /**
     * Pages hold 20 rows, newest first, and the time parameter is the row offset; for example,
     * time = 40 skips the 40 newest rows and returns rows 41 to 60.
     */
    @Query("SELECT * FROM chatmessage WHERE typeMessage != $TYPE_MESS_LAST_READ AND threadId = :threadId ORDER BY time DESC LIMIT 20 OFFSET :time")
    fun getMessage(threadId : String, time: Long): List<ChatMessage>?

    @Query("SELECT * FROM chatmessage WHERE threadId = :threadId AND status = :type")
    fun getMessageWithType(threadId: String, type: Int = StatusMessageType.SENDING.value): List<ChatMessage>

    /**
     * Room returns the first matching row, or null when no message with that id is still in the
     * given status.
     */
    @Query("SELECT * FROM chatmessage WHERE threadId = :threadId AND status = :type and mid = :uid")
    fun getMessageSending(threadId: String, uid: String, type: Int = StatusMessageType.SENDING.value): ChatMessage?

    @Query("DELETE FROM chatmessage WHERE threadId = :threadId AND mid = :messageId")
    fun deleteMessage(threadId: String, messageId: String)

    /**
     * With the default status, this removes every message in the thread that is still sending and
     * keeps all others.
     */
    @Query("DELETE FROM chatmessage WHERE threadId = :threadId AND status = :type")
    fun deleteMessageSending(threadId: String, type: Int = StatusMessageType.SENDING.value)

    @Query("DELETE FROM chatmessage WHERE threadId = :threadId AND status = :type and mid = :uid")
    fun deleteMessageSendingByUid(threadId: String, uid: String, type: Int = StatusMessageType.SENDING.value)

    /**
     * Clears the whole thread, whatever the status or type of each row.
     */
    @Query("DELETE FROM chatmessage WHERE threadId = :threadId")
    fun deleteMessageByThreadId(threadId: String)

}

/**
 * The message type of the "last read" marker row, which message pages leave out.
 */
const val TYPE_MESS_LAST_READ = -1
