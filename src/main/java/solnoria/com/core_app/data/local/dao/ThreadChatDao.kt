/*
 * Room storage for chat threads, grouped by the senderFrom role. Threads are upserted by key, read
 * back as the 20 most recently updated threads for one role, and deleted all at once, per role, or
 * by thread id.
 */
package solnoria.com.core_app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2

@Dao
interface ThreadChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg thread: ThreadChatV2)

    /**
     * Only the newest 20 by updateTime are returned, so older threads of that role are never read
     * through this query.
     */
    @Query("SELECT * FROM threadchat WHERE senderFrom = :senderFrom ORDER BY updateTime DESC LIMIT 20")
    fun getThreads(senderFrom: Int): List<ThreadChatV2>

    @Query("DELETE FROM threadchat")
    fun deleteAll()

    @Query("DELETE FROM threadchat WHERE senderFrom = :senderFrom")
    fun deleteByRole(senderFrom: Int)

    @Query("DELETE FROM threadchat WHERE threadId = :id")
    fun deleteById(id: String)
}
