/*
 * Checks the chat and thread DAOs on an in-memory Room database by saving rows and comparing what
 * the queries return. JUnit makes a new instance for each test, so each test starts from its own
 * empty database, which tearDown then closes.
 */
package solnoria.com.core_app.data.local

import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.RuntimeEnvironment
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType

/**
 * The chat DAOs as the committed *_Impl classes run them on SQLite: paging of a thread's
 * messages, replacement by key, removal of the messages still sending, and threads kept per role.
 */
@RunWith(SolnoriaTestRunner::class)
class SolnoriaDatabaseDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SolnoriaDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() = db.close()

    /**
     * Text is set to the id so a later text check can tell which row came back; by default the
     * message goes to thread t1 as SEEN.
     */
    private fun message(id: String, time: Long, thread: String = "t1", status: Int = StatusMessageType.SEEN.value) =
        ChatMessage(id = id, time = time, threadId = thread).apply { statusMessage = status; text = id }

    @Test
    fun messagesPageBackwardsTwentyAtATimeWithinTheirThread() {
        val chat = db.chatDao()
        chat.saveMessage((1L..25L).map { message("m$it", it) } + message("other", 10, thread = "t2"))

        // Times run 1 to 25 in t1, so a cursor of 26 is expected to give the newest twenty, 25
        // down to 6, and to leave out t2's message at time 10.
        val first = chat.getMessage("t1", 26).orEmpty()
        assertEquals((25L downTo 6L).toList(), first.map { it.time })
        // Passing the oldest time seen, 6, as the cursor is expected to give 5 down to 1, so the
        // bound is exclusive and no row comes back twice.
        val next = chat.getMessage("t1", first.last().time).orEmpty()
        assertEquals((5L downTo 1L).toList(), next.map { it.time })
    }

    @Test
    fun savingAnIdAgainReplacesTheMessageAndOnlySendingOnesAreDropped() {
        val chat = db.chatDao()
        chat.saveMessage(listOf(message("a", 1), message("b", 2, status = StatusMessageType.SENDING.value),
            message("c", 3, thread = "t2", status = StatusMessageType.SENDING.value)))
        // Same id "a" again with new text: the check below expects one row reading edited, not two
        // rows.
        chat.saveMessage(listOf(message("a", 1).apply { text = "edited" }))
        // Is expected to remove b, which is SENDING in t1, while c, also SENDING but in t2, stays.
        chat.deleteMessageSending("t1")

        assertEquals(listOf("edited"), chat.getMessage("t1", 100).orEmpty().map { it.text })
        assertEquals(listOf("c"), chat.getMessage("t2", 100).orEmpty().map { it.id })
    }

    @Test
    fun threadsAreKeptPerRoleNewestFirst() {
        val threads = db.threadChatDao()
        threads.insert(
            ThreadChatV2(id = "u1").apply { isshop = 0; lastMessageTimestamp = 5 },
            ThreadChatV2(id = "s1").apply { isshop = 1; lastMessageTimestamp = 1 },
            ThreadChatV2(id = "s2").apply { isshop = 1; lastMessageTimestamp = 9 }
        )
        // Only isshop 1 threads are expected, by lastMessageTimestamp from 9 down to 1.
        assertEquals(listOf("s2", "s1"), threads.getThreads(1).map { it.id })

        threads.deleteByRole(1)
        assertEquals(listOf("u1"), threads.getThreads(0).map { it.id })
        assertEquals(emptyList<String>(), threads.getThreads(1).map { it.id })
    }
}
