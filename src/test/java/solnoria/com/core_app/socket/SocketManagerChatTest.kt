package solnoria.com.core_app.socket

import io.socket.client.Socket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.utils.ChatPrefUtils
import java.util.Collections

/**
 * Emits asked for before the chat socket is connected wait in the queue, and run in their order
 * on the socket once it connects, even when each ask rebuilt the socket.
 */
@RunWith(SolnoriaTestRunner::class)
class SocketManagerChatTest {

    @After
    fun tearDown() {
        SocketManagerChat.instance.destroy()
    }

    @Test
    fun emitsBeforeConnectAreQueuedAndFlushedOnConnect() {
        BackendStandIn.start()
        ChatPrefUtils.instance.saveToken("token-7", 7)
        val manager = SocketManagerChat.instance
        val ran = Collections.synchronizedList(mutableListOf<String>())

        manager.runBlockUnitConnected { ran.add("first") }
        manager.runBlockUnitConnected { ran.add("second") }
        assertTrue(ran.isEmpty())

        val socket = SocketManagerChat::class.java.getDeclaredField("socket")
            .apply { isAccessible = true }.get(manager) as Socket
        // What socket.io fires when the server accepts the connection.
        socket.emit(Socket.EVENT_CONNECT)
        val until = System.currentTimeMillis() + 5000
        while (ran.size < 2 && System.currentTimeMillis() < until) Thread.sleep(10)

        assertEquals(listOf("first", "second"), ran.toList())
    }
}
