/*
 * Runs ChatUtils.downloadMedia end to end under Robolectric. A MockWebServer serves a 40,000-byte
 * body, and a BaseChatActivity is built for thread t-1 so that its ChatMessageAdapter exists. An
 * observer on that adapter records each PayloadDownload passed with an item-range change. The test
 * pumps the main looper until a payload's status is something other than 1. It then checks that
 * the status-1 progress values rise to 100, that the last payload has status 2, and that the
 * Downloads file matches the served bytes.
 */
package com.solnoria.chatv2.utils

import android.content.Intent
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.BaseChatActivity
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadDownload
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.ChatPrefUtils
import java.io.File

/**
 * A file sent in a chat room is downloaded from the room: the adapter gets the progress of the
 * download, then its end, and the file lands in Downloads under the name it was sent with.
 */
@RunWith(SolnoriaTestRunner::class)
class ChatDownloadTest {

    @Test
    fun fileMessageDownloadsWithProgressUnderItsName() {
        BackendStandIn.start()
        ChatPrefUtils.instance.saveToken("token-7", 7)
        // Values cycle through 0..250, so index 251 is 0 again and index 300 is 49. This makes a
        // byte-for-byte comparison catch shifted or truncated data.
        val bytes = ByteArray(40_000) { (it % 251).toByte() }
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        server.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), BaseChatActivity::class.java)
            .putExtra(BaseChatActivity.CHAT_KEY_THREAD_ID, "t-1")
            .putExtra(BaseChatActivity.CHAT_KEY_RECIPIENT_USER_ID, 9L)
        val activity = Robolectric.buildActivity(BaseChatActivity::class.java, intent).setup().get()
        var until = System.currentTimeMillis() + 10000
        // Polls for up to 10 s. If the adapter is still null by then, the cast below throws.
        while (activity.findViewById<RecyclerView>(R.id.rvMessages)?.adapter == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val adapter = activity.findViewById<RecyclerView>(R.id.rvMessages).adapter as ChatMessageAdapter
        val payloads = mutableListOf<PayloadDownload>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only changes that carry a PayloadDownload are kept. Other notifications are ignored.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                (payload as? PayloadDownload)?.let { payloads += it }
            }
        })
        val message = ChatMessage(typeData = ChatType.FILE.value, listFile = listOf(
            ChatFile(urlFile = server.url("/files/f-81.bin").toString(), nameFile = "report.bin")))

        ChatUtils.downloadMedia(message, 0, activity, adapter)
        until = System.currentTimeMillis() + 10000
        // Status 1 is treated as progress here. The loop ends at the first payload with any other
        // status, or after 10 s.
        while (payloads.none { it.statusDownload != 1 } && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        server.shutdown()

        // The !! throws if a status-1 payload has a null progress.
        val progress = payloads.filter { it.statusDownload == 1 }.map { it.progress!! }
        assertTrue(progress.isNotEmpty())
        // Equal only when the values never decrease. For example, [10, 40, 100] passes and [40,
        // 10, 100] fails.
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        assertEquals(2, payloads.last().statusDownload)
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The file must sit in public Downloads under the message's nameFile.
        assertArrayEquals(bytes, File(downloads, "report.bin").readBytes())
    }
}
