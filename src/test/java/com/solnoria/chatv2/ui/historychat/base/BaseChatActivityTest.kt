package com.solnoria.chatv2.ui.historychat.base

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.utils.ChatPrefUtils

/**
 * The P2P room opens on its thread and a text typed in it goes into the room's list as the
 * newest message, waiting for the socket (the chat socket is not connected here).
 */
@RunWith(SolnoriaTestRunner::class)
class BaseChatActivityTest {

    @Test
    fun p2pRoomOpensAndSendsText() {
        BackendStandIn.start()
        ChatPrefUtils.instance.saveToken("token-7", 7)
        val intent = Intent(RuntimeEnvironment.getApplication(), BaseChatActivity::class.java)
            .putExtra(BaseChatActivity.CHAT_KEY_THREAD_ID, "t-1")
            .putExtra(BaseChatActivity.CHAT_KEY_RECIPIENT_USER_ID, 9L)
            .putExtra(BaseChatActivity.CHAT_KEY_RECIPIENT_NAME, "Ann")
        val activity = Robolectric.buildActivity(BaseChatActivity::class.java, intent).setup().get()
        // The room's layout is inflated off the main thread; its views come with a later turn.
        val until = System.currentTimeMillis() + 10000
        while (activity.findViewById<RecyclerView>(R.id.rvMessages)?.adapter == null &&
            System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        activity.clickSendText("hello Ann", null, null, null)
        ShadowLooper.idleMainLooper()

        val adapter = activity.findViewById<RecyclerView>(R.id.rvMessages).adapter as ChatMessageAdapter
        val newest = adapter.data.first().chatMessage!!
        assertEquals("hello Ann", newest.text)
        assertEquals(ChatType.TEXT.value, newest.typeData)
        assertEquals("t-1", newest.threadId)
        assertTrue(newest.uid!!.isNotEmpty())
        assertEquals(StatusMessageType.SENDING.value, newest.statusMessage)
    }
}
