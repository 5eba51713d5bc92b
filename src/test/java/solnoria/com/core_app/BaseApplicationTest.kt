package solnoria.com.core_app

import android.app.Activity
import io.socket.client.Socket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.socket.SocketManagerChat
import solnoria.com.core_app.utils.ChatPrefUtils

/**
 * BaseApplication's start-up: the Room database opens at the schema of the committed
 * SolnoriaDatabase_Impl, and the lifecycle callbacks follow the shown activity, stop the chat
 * socket when the app goes to the background and start it again when the app comes back.
 */
@RunWith(SolnoriaTestRunner::class)
class BaseApplicationTest {

    @After
    fun tearDown() {
        SocketManagerChat.instance.destroy()
    }

    private fun socket(): Socket? =
        SocketManagerChat::class.java.getDeclaredField("socket").apply { isAccessible = true }
            .get(SocketManagerChat.instance) as Socket?

    @Test
    fun startUpOpensTheDatabase() {
        val app = BaseApplication.getInstance()
        var threads: Int? = null
        var version = 0
        // Room refuses queries on the main thread, as the app's own callers run them off it.
        Thread {
            threads = app.getSolnoriaDatabase().threadChatDao().getThreads(0).size
            version = app.getSolnoriaDatabase().openHelper.writableDatabase.version
        }.apply { start(); join() }
        assertEquals(0, threads)
        assertEquals(SolnoriaDatabase_VERSION, version)
    }

    @Test
    fun lifecycleCallbacksStopTheSocketInTheBackgroundAndStartItOnReturn() {
        BackendStandIn.start()
        ChatPrefUtils.instance.saveToken("token-7", 7)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val app = BaseApplication.getInstance()
        assertEquals(Activity::class.java.name, app.showActivity)
        assertFalse(BaseApplication.isHideApp)

        controller.pause().stop()
        assertTrue(BaseApplication.isHideApp)
        assertNull(socket())

        controller.restart()
        assertFalse(BaseApplication.isHideApp)
        assertNotNull(socket())
    }

    private companion object {
        const val SolnoriaDatabase_VERSION = 37
    }
}
