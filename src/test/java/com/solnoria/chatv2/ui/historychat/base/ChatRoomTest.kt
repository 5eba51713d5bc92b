package com.solnoria.chatv2.ui.historychat.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.google.gson.Gson
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.map.MapsActivity
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.product_detail.Product
import java.io.File
import android.view.View
import android.view.inputmethod.EditorInfo
import com.solnoria.chatv2.ChatKit.row
import com.solnoria.chatv2.ChatKit.rowOf
import com.solnoria.chatv2.ChatKit.threadRow
import com.solnoria.chatv2.ui.dialog.DialogRenameThread
import com.solnoria.chatv2.ui.dialog.DialogSetTimeSecret
import com.solnoria.chatv2.ui.forward.ForwardMessageActivity
import com.solnoria.chatv2.ui.info.SettingP2PActivity
import com.solnoria.chatv2.ui.info.mediagallery.ChatMediaGalleryActivity
import com.solnoria.chatv2.ui.info.mediagallery.ChatTabMediaFragment
import com.solnoria.chatv2.views.ViewSearchMessage
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.chatv2.ChatKit
import com.solnoria.chatv2.ChatPeer
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.socket.SocketManagerChat

/** A 1-1 conversation: its history, and what is sent in it, between the app's user and a peer. */
@RunWith(SolnoriaTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ChatRoomTest {
    private val peers = mutableListOf<ChatPeer>()
    private var me = 0
    private lateinit var ann: ChatPeer
    private lateinit var thread: String

    @Before
    fun dropTheLastTestsSocket() = ChatKit.freshSocket()

    @After
    fun tearDown() {
        peers.forEach { it.close() }
        SocketManagerChat.instance.destroy()
        BaseApplication.chatFrom = 0
    }

    /** Ann wrote to the signed-in user; the user opens her conversation from the chat home. */
    private fun openAnnsRoom(): BaseChatActivity {
        App.server()
        me = App.signIn(name = "Me")
        ann = ChatPeer("Ann").also { peers += it }
        BackendStandIn.friends(me, ann.id)
        thread = BackendStandIn.chatMessage(ann.id, me, "hi, it's Ann")
        val home = ChatKit.openChatHome()
        home.findViewById<RecyclerView>(R.id.rvChat).threadRow("Ann").performClick()
        val room = App.next<BaseChatActivity>(home)
        ChatKit.until("the room's list") { room.findViewById<RecyclerView>(R.id.rvMessages)?.adapter != null }
        return room
    }

    private fun messages(room: BaseChatActivity) = ChatKit.messages(room)

    @Test
    fun j5_opensAConversationWithItsHistoryAndThePeersState() {
        val room = openAnnsRoom()
        ChatKit.until("Ann's message from the history") { messages(room).any { it.text == "hi, it's Ann" } }

        ann.emit("client-typing", "thread_id" to thread, "type_typing" to 1, "is_group" to 0)
        ChatKit.until("Ann typing") { room.findViewById<View>(R.id.tvTyping).visibility == View.VISIBLE }
        // what Ann writes while the room is open shows at once, and she is told it was seen
        ann.emit("client-send-new-message", "thread_id" to thread, "user_id_receive" to me,
            "message" to JSONObject().put("type_data", "text").put("text", "still there?").put("uid", "a-1"))
        ChatKit.until("Ann's new message", seen = { messages(room).map { it.text } }) { messages(room).first().text == "still there?" }
        ann.last("server-update-status-message") { it.getJSONObject("data").optInt("type_update") == StatusMessageType.SEEN.value }
    }

    @Test
    fun j6_sendsATextThatThePeerReceives() {
        val room = openAnnsRoom()
        val input = room.findViewById<solnoria.com.core_app.mentions.ui.MentionsView>(R.id.txtInputComment)
        val send = room.findViewById<View>(R.id.sendChat)
        ChatKit.until("the history") { messages(room).isNotEmpty() }
        // an empty text is not sent
        input.setText("   ")
        send.performClick()
        ChatKit.pass(300)
        assertTrue(messages(room).none { it.text?.isBlank() == true })

        input.setText("hello Ann")
        send.performClick()
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "hello Ann" }
        assertEquals(me, got.getJSONObject("data").getInt("owner_id"))
        ChatKit.until("my message shown as sent") {
            messages(room).first().let { it.text == "hello Ann" && it.statusMessage == StatusMessageType.SENT.value }
        }
        assertEquals("hello Ann", BackendStandIn.chatMessages(thread).last()["text"])
    }

    @Test
    fun j9_sendsAProductOfMyShop() {
        val room = openAnnsRoom()
        room.findViewById<View>(R.id.attachMedia).performClick()
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(1) }.itemView.performClick()
        // the product picker (the shop part's screen) answers with the product ticked there
        val picker = ChatKit.found("the product picker") { shadowOf(room).nextStartedActivityForResult }
        val product = Gson().fromJson("{\"pro_id\":31,\"pro_name\":\"Sun hat\",\"pro_cost\":120000}", Product::class.java)
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("list-product-id", arrayOf(product)))
        ChatKit.until("the product chosen") { room.findViewById<View>(R.id.rvProductChoose).visibility == View.VISIBLE }
        room.findViewById<View>(R.id.sendChat).performClick()
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("type_data") == ChatType.PRODUCT.value }
        assertEquals(31, got.getJSONObject("data").getJSONArray("list_product").getJSONObject(0).getInt("pro_id"))
    }

    @Test
    fun j10_sharesWhereIAm() {
        val room = openAnnsRoom()
        room.findViewById<View>(R.id.attachMedia).performClick()
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(3) }.itemView.performClick()
        // the map answers with the point it showed
        val map = ChatKit.found("the map") { shadowOf(room).nextStartedActivityForResult }
        assertEquals(MapsActivity::class.java.name, map.intent.component!!.className)
        shadowOf(room).receiveResult(map.intent, Activity.RESULT_OK, Intent().putExtra("latitude", 21.03).putExtra("longitude", 105.85))
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("type_data") == ChatType.SHARE_LOCATION.value }
        assertEquals(21.03, got.getJSONObject("data").getJSONObject("info_location").getDouble("latitude"), 1e-9)
    }

    @Test
    fun j8_voiceEntryOpensTheRecorder() {
        val room = openAnnsRoom()
        ChatKit.allowAll()
        room.findViewById<View>(R.id.attachMedia).performClick()
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(4) }.itemView.performClick()
        // the recorder records through the device's microphone, which isn't here
        ChatKit.found("the recorder") { room.supportFragmentManager.fragments.filterIsInstance<com.solnoria.chatv2.ui.dialog.DialogRecord>().firstOrNull() }
    }
}
