/*
 * Tests a one-to-one chat room, BaseChatActivity, between the signed-in user and a peer named Ann,
 * against the server started by App.server(). annWroteToMe seeds the server and fills the me, ann
 * and thread fields. openAnnsRoom then reaches the room the way a user does, through the chat
 * home. Every test calls one of the two first, since the fields are read afterwards. Ann's actions
 * are driven through ann.emit, what reaches her is read with ann.last, and BackendStandIn shows
 * what the server stored. Peers are closed, the socket singleton destroyed and chatFrom reset
 * after each test, because that state outlives a test.
 */
package com.solnoria.chatv2.ui.historychat.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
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
import com.solnoria.chatv2.ChatKit.texts
import com.solnoria.chatv2.ChatKit.itemOf
import com.solnoria.chatv2.ChatKit.rowOf
import com.solnoria.chatv2.ChatKit.threadRow
import com.solnoria.chatv2.ui.dialog.DialogRenameThread
import com.solnoria.chatv2.ui.dialog.DialogSetTimeSecret
import com.solnoria.chatv2.ui.forward.ForwardMessageActivity
import com.solnoria.chatv2.ui.info.SettingP2PActivity
import com.solnoria.chatv2.ui.info.mediagallery.ChatMediaGalleryActivity
import com.solnoria.chatv2.ui.info.mediagallery.ChatTabMediaFragment
import com.solnoria.chatv2.views.ViewSearchMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.socket.SocketManagerChat

/** A 1-1 conversation: its history, and what is sent in it, between the app's user and a peer. */
@RunWith(SolnoriaTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ChatRoomTest {
    /**
     * Each peer a test makes is kept here so tearDown can close it.
     */
    private val peers = mutableListOf<ChatPeer>()
    /**
     * Stays 0 until annWroteToMe signs the user in; the tests compare it with the owner_id and
     * user_id fields in Ann's events.
     */
    private var me = 0
    private lateinit var ann: ChatPeer
    /**
     * The thread id of the conversation with Ann, as returned when her first message was stored.
     */
    private lateinit var thread: String

    @Before
    fun dropTheLastTestsSocket() = ChatKit.freshSocket()

    @After
    fun tearDown() {
        peers.forEach { it.close() }
        SocketManagerChat.instance.destroy()
        BaseApplication.chatFrom = 0
    }

    /** Ann, a friend of the signed-in user, wrote to the user. */
    private fun annWroteToMe() {
        App.server()
        me = App.signIn(name = "Me")
        ann = ChatPeer("Ann").also { peers += it }
        // Ann is made a friend first, so her conversation shows in the chat list rather than among
        // the message requests.
        BackendStandIn.friends(me, ann.id)
        thread = BackendStandIn.chatMessage(ann.id, me, "hi, it's Ann")
    }

    /** Ann wrote to the signed-in user; the user opens her conversation from the chat home. */
    private fun openAnnsRoom(): BaseChatActivity {
        annWroteToMe()
        val home = ChatKit.openChatHome()
        // Opening from Ann's row on the home is the path a user takes, so the room receives its
        // thread from there.
        home.findViewById<RecyclerView>(R.id.rvChat).threadRow("Ann").performClick()
        val room = App.next<BaseChatActivity>(home)
        // The room's list has no adapter right after it starts, so this wait must come before any
        // message is read.
        ChatKit.until("the room's list") { room.findViewById<RecyclerView>(R.id.rvMessages)?.adapter != null }
        // the peer's state (online, muted, blocked) that the server sends the room
        ChatKit.until("Ann's state") { room.findViewById<TextView>(R.id.tvActiveTime).text.isNotEmpty() }
        return room
    }

    private fun messages(room: BaseChatActivity) = ChatKit.messages(room)

    @Test
    fun opensAConversationWithItsHistoryAndThePeersState() {
        val room = openAnnsRoom()
        ChatKit.until("Ann's message from the history") { messages(room).any { it.text == "hi, it's Ann" } }

        // The typing event names Ann's thread, and with type_typing 1 the room shows tvTyping.
        ann.emit("client-typing", "thread_id" to thread, "type_typing" to 1, "is_group" to 0)
        ChatKit.until("Ann typing") { room.findViewById<View>(R.id.tvTyping).visibility == View.VISIBLE }
        // what Ann writes to my shop belongs to the business inbox: it doesn't show in this room
        BackendStandIn.chatMessage(ann.id, me, "is the shop open?", toShop = 1)
        // what Ann writes while the room is open shows at once, and she is told it was seen
        ann.emit("client-send-new-message", "thread_id" to thread, "user_id_receive" to me,
            "message" to JSONObject().put("type_data", "text").put("text", "still there?").put("uid", "a-1"))
        // The list is newest first, so Ann's new message must be at index 0.
        ChatKit.until("Ann's new message", seen = { messages(room).map { it.text } }) { messages(room).first().text == "still there?" }
        // Ann receives a status update of type SEEN for her message, because the room is open.
        ann.last("server-update-status-message") { it.getJSONObject("data").optInt("type_update") == StatusMessageType.SEEN.value }
        // This is checked only after Ann's later message has arrived, which gives the shop message
        // time to show if it were going to.
        assertTrue(messages(room).none { it.text == "is the shop open?" })
    }

    @Test
    fun sendsATextThatThePeerReceives() {
        val room = openAnnsRoom()
        val input = room.findViewById<solnoria.com.core_app.mentions.ui.MentionsView>(R.id.txtInputComment)
        val send = room.findViewById<View>(R.id.sendChat)
        ChatKit.until("the history") { messages(room).isNotEmpty() }
        // an empty text is not sent
        input.setText("   ")
        send.performClick()
        ChatKit.pass(300)
        // No message is blank, so the spaces-only text was dropped rather than sent.
        assertTrue(messages(room).none { it.text?.isBlank() == true })

        input.setText("hello Ann")
        send.performClick()
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "hello Ann" }
        // owner_id in what Ann received is the signed-in user.
        assertEquals(me, got.getJSONObject("data").getInt("owner_id"))
        // The newest row must carry the text and have reached the SENT status.
        ChatKit.until("my message shown as sent") {
            messages(room).first().let { it.text == "hello Ann" && it.statusMessage == StatusMessageType.SENT.value }
        }
        // The server keeps it as the thread's last message.
        assertEquals("hello Ann", BackendStandIn.chatMessages(thread).last()["text"])
    }

    @Test
    fun aProductHandedInGoesWithTheFirstMessageOnly() {
        // Only the seeding is reused here: the room is opened through ChatNavigator instead of the
        // home's row, so that a product can be handed in.
        annWroteToMe()
        // a product page hands its product to the chat with Ann
        val home = ChatKit.openChatHome()
        // A ChatProduct parsed from JSON, with id 31.
        val hat = Gson().fromJson("{\"pro_id\":31,\"pro_name\":\"Sun hat\",\"pro_cost\":120000}", solnoria.com.core_app.data.model.chatv2.ChatProduct::class.java)
        // attachProduct hands the hat to the room, which shows it as a PRODUCT message before
        // anything is typed.
        com.solnoria.chatv2.utils.ChatNavigator.joinChatRoom(home, ann.id.toLong(), "Ann", "", thread, attachProduct = hat)
        val room = App.next<BaseChatActivity>(home)
        ChatKit.until("the room's list") { room.findViewById<RecyclerView>(R.id.rvMessages)?.adapter != null }
        ChatKit.until("Ann's state") { room.findViewById<TextView>(R.id.tvActiveTime).text.isNotEmpty() }
        ChatKit.until("the product shown") { messages(room).any { it.typeData == ChatType.PRODUCT.value } }
        val input = room.findViewById<solnoria.com.core_app.mentions.ui.MentionsView>(R.id.txtInputComment)
        input.setText("is it in stock?")
        room.findViewById<View>(R.id.sendChat).performClick()
        // Waiting until the first text is stored puts the second send strictly after it.
        ChatKit.until("the first message sent") { BackendStandIn.chatMessages(thread).any { it["text"] == "is it in stock?" } }
        input.setText("and in blue?")
        room.findViewById<View>(R.id.sendChat).performClick()
        // Once the second text has reached Ann, a product sent along with it would also be stored,
        // so the count below sees every send.
        ann.last("server-send-new-message") { it.optJSONObject("data")?.optString("text") == "and in blue?" }
        // Exactly one PRODUCT message is stored: the product went out with the first text and not
        // again with the second.
        assertEquals(1, BackendStandIn.chatMessages(thread).count { it["type_data"] == ChatType.PRODUCT.value })
    }

    @Test
    fun thePeerNoLongerSeesMeTypingOnceISend() {
        val room = openAnnsRoom()
        ChatKit.until("the history") { messages(room).isNotEmpty() }
        // Typing alone makes Ann receive a typing event with type_typing 1.
        ChatKit.type(room, "see you")
        ann.last("server-typing") { it.getJSONObject("data").optInt("type_typing") == 1 }
        room.findViewById<View>(R.id.sendChat).performClick()
        ann.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "see you" }
        // The send itself emits typing 0 to Ann.
        ann.last("server-typing") { it.getJSONObject("data").optInt("type_typing") == 0 }
        // what the send emitted has reached Ann by now; the 2 s idle timer hasn't run
        Thread.sleep(500)
        // The latest typing event is still 0, so nothing set typing back to 1 after the send.
        assertEquals(0, ann.last("server-typing").getJSONObject("data").optInt("type_typing"))
    }

    @Test
    fun reactsToAMessage() {
        val room = openAnnsRoom()
        // A long press on Ann's message opens the reactions popup, and position 0 is its first
        // emoji.
        ChatKit.messageRow(room, "hi, it's Ann").performLongClick()
        ChatKit.found("the reactions") { ChatKit.popupView<RecyclerView>(R.id.rvEmoji).findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val react = ann.last("server-reaction-emoji").getJSONObject("data")
        // The reaction Ann receives names the signed-in user as its user.
        assertEquals(me, react.getJSONObject("emoji").getJSONObject("user").getInt("user_id"))
        ChatKit.until("the reaction on the message") { messages(room).first().emoji?.firstOrNull()?.listUser?.any { it.userId == me.toLong() } == true }
        // last() is Ann's message, the only one in the thread, and its stored emoji list must have
        // a single entry with total 1.
        @Suppress("UNCHECKED_CAST")
        val kept = BackendStandIn.chatMessages(thread).last()["list_emoji"] as List<Map<String, Any?>>
        assertEquals(1, kept.single()["total"])
        // the same emoji a second time takes my reaction back
        ChatKit.messageRow(room, "hi, it's Ann").performLongClick()
        // Choosing the same first emoji a second time.
        ChatKit.found("the reactions") { ChatKit.popupView<RecyclerView>(R.id.rvEmoji).findViewHolderForAdapterPosition(0) }.itemView.performClick()
        ChatKit.until("my reaction gone") { messages(room).first().emoji.orEmpty().none { e -> e.listUser.orEmpty().any { it.userId == me.toLong() } } }
    }

    @Test
    fun takesBackMyReactionThatAnnGaveToo() {
        val room = openAnnsRoom()
        ChatKit.messageRow(room, "hi, it's Ann").performLongClick()
        ChatKit.found("the reactions") { ChatKit.popupView<RecyclerView>(R.id.rvEmoji).findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // The id and the emoji type of this reaction are reused below, so Ann reacts to the same
        // message with the same emoji.
        val react = ann.last("server-reaction-emoji").getJSONObject("data")
        // Ann reacts to the message with the same emoji after me
        ann.emit("client-reaction-emoji", "thread_id" to thread, "id" to react.get("id"),
            "type_emoji" to react.getJSONObject("emoji").getInt("type_emoji"), "type_reaction" to 0)
        // The wait runs until Ann's reaction is on the message, before the user's own reaction is
        // taken back.
        ChatKit.until("Ann's reaction on the message") { messages(room).first().emoji.orEmpty().any { e -> e.listUser.orEmpty().any { it.userId == ann.id.toLong() } } }
        // the same emoji a second time still takes my reaction back, and leaves Ann's
        ChatKit.messageRow(room, "hi, it's Ann").performLongClick()
        ChatKit.found("the reactions") { ChatKit.popupView<RecyclerView>(R.id.rvEmoji).findViewHolderForAdapterPosition(0) }.itemView.performClick()
        ChatKit.until("my reaction gone") { messages(room).first().emoji.orEmpty().none { e -> e.listUser.orEmpty().any { it.userId == me.toLong() } } }
        // Ann's reaction is still there after the user's reaction is removed.
        assertTrue(messages(room).first().emoji.orEmpty().any { e -> e.listUser.orEmpty().any { it.userId == ann.id.toLong() } })
    }

    @Test
    fun recallsMyMessageAndDeletesAnotherForMe() {
        val room = openAnnsRoom()
        // the history from the server first: a message still pending when it comes is put back on top and sent again
        ChatKit.until("Ann's message from the history") { messages(room).any { it.text == "hi, it's Ann" } }
        val input = room.findViewById<solnoria.com.core_app.mentions.ui.MentionsView>(R.id.txtInputComment)
        // The message has to reach SENT before its menu is used for the recall.
        input.setText("wrong chat, sorry")
        room.findViewById<View>(R.id.sendChat).performClick()
        ChatKit.until("my message sent") { messages(room).first().let { it.text == "wrong chat, sorry" && it.statusMessage == StatusMessageType.SENT.value } }

        // messageMenu opens the message's menu and picks the recall entry by its label.
        ChatKit.messageMenu(room, "wrong chat, sorry", room.getString(R.string.recall_message))
        // Ann is told the message is now of type RECALL.
        ann.last("server-recall-message") { it.getJSONObject("data").optString("type_data") == ChatType.RECALL.value }
        // The row stays at the top with its type changed to RECALL rather than being removed.
        ChatKit.until("the recalled row") { messages(room).first().typeData == ChatType.RECALL.value }

        // a message of Ann's can't be recalled by me: its menu has no recall
        ChatKit.messageRow(room, "hi, it's Ann").performLongClick()
        // The popup menu's entries are found by their tvLabel text.
        val menu = ChatKit.popupView<RecyclerView>(R.id.rvToolbar)
        val copy = menu.row(R.id.tvLabel, room.getString(R.string.copy))
        assertTrue(room.getString(R.string.recall_message) !in menu.texts(R.id.tvLabel))
        copy.performClick()
        // The copy entry puts the message text on the system clipboard.
        val clipboard = App.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        ChatKit.until("the text on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "hi, it's Ann" }
        // Delete here removes Ann's message for the signed-in user only.
        ChatKit.messageMenu(room, "hi, it's Ann", room.getString(R.string.delete))
        // the day's separator above it stays (a copy of the message, TIMELINE)
        ChatKit.until("Ann's message gone for me", seen = { messages(room).map { it.text + "/" + it.typeData } }) {
            // A row with the same text but of type TIMELINE is the day separator, so it is left
            // out of the check.
            messages(room).none { it.text == "hi, it's Ann" && it.typeData != ChatType.TIMELINE.value }
        }
        // The thread's first stored message is Ann's, and its deleted_for set must now hold the
        // user's id.
        ChatKit.until("the server to hide it from me") {
            (BackendStandIn.chatMessages(thread).first()["deleted_for"] as? Set<*>)?.contains(me) == true
        }
    }

    @Test
    fun sendsAPhotoAndAFileThatThePeerCanFetch() {
        val room = openAnnsRoom()
        ChatKit.allowAll()
        // A 40 by 30 PNG is written to the cache so the picker can hand back the path of a real
        // file.
        val photo = File(App.context.cacheDir, "beach.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        room.findViewById<ChatKeyboardView>(R.id.keyboard).findViewById<View>(R.id.attachImage).performClick()
        // the photo picker answers with the photo chosen on the device
        val picker = ChatKit.found("the photo picker") { shadowOf(room).nextStartedActivityForResult }
        // The picker's result carries the chosen paths under list-resource.
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("list-resource", arrayListOf(photo.path)))
        ChatKit.until("the photo uploaded and sent") { messages(room).any { it.typeData == ChatType.IMAGE.value && it.statusMessage == StatusMessageType.SENT.value } }
        val image = ann.last("server-send-new-message") { it.getJSONObject("data").optString("type_data") == ChatType.IMAGE.value }
            .getJSONObject("data").getJSONArray("list_image").getJSONObject(0).getString("url_image")
        // The url Ann received serves as many bytes as the file written, so the whole photo was
        // uploaded.
        assertEquals(photo.length(), okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(image).build()).execute().body!!.bytes().size.toLong())

        val notes = File(App.context.cacheDir, "notes.txt").apply { writeText("pack a towel") }
        room.findViewById<View>(R.id.attachMedia).performClick()
        // an empty file isn't sent: the app says it doesn't exist
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(2) }.itemView.performClick()
        val empty = ChatKit.found("the file picker") { shadowOf(room).nextStartedActivityForResult }
        // An empty file is handed back first.
        shadowOf(room).receiveResult(empty.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(App.context.cacheDir, "empty.txt").apply { writeText("") })))
        assertEquals(room.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast())
        ChatKit.pass(1000) // a moment on: the menu ignores a tap within a second of the last
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(2) }.itemView.performClick()
        val filePicker = ChatKit.found("the file picker") { shadowOf(room).nextStartedActivityForResult }
        shadowOf(room).receiveResult(filePicker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notes)))
        ChatKit.until("the file uploaded and sent") { messages(room).any { it.typeData == ChatType.FILE.value && it.statusMessage == StatusMessageType.SENT.value } }
        val file = ann.last("server-send-new-message") { it.getJSONObject("data").optString("type_data") == ChatType.FILE.value }
            .getJSONObject("data").getJSONArray("list_file").getJSONObject(0)
        // Fetching the file's url gives back its text.
        assertEquals("pack a towel", okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(file.getString("url_file")).build()).execute().body!!.string())
    }

    /** A photo sent while the phone is offline: its upload fails, and the room is told so. */
    @Test
    fun aPhotoThatFailsToUploadIsReportedFailed() {
        annWroteToMe()
        val photo = File(App.context.cacheDir, "beach.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val statuses = mutableListOf<Int?>()
        // An anonymous EventBus subscriber records the status of every UploadProgress event it is
        // given.
        val room = object {
            @Subscribe
            fun onUpload(upload: UploadProgress<*>) { statuses.add(upload.status) }
        }
        EventBus.getDefault().register(room)
        // The default network is marked inactive, so the upload starts with no active network.
        shadowOf(App.context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        // The view model is called directly, with no room open.
        BaseChatViewModel().uploadImage(photo.path, "photo-1", 0)
        // The wait ends once any upload event has carried status 3.
        ChatKit.until("the failure") { 3 in statuses }
    }

    @Test
    fun sendsAProductOfMyShop() {
        val room = openAnnsRoom()
        room.findViewById<View>(R.id.attachMedia).performClick()
        // Position 1 of the keyboard's menu opens the product picker.
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(1) }.itemView.performClick()
        // the product picker answers with the product ticked there
        var picker = ChatKit.found("the product picker") { shadowOf(room).nextStartedActivityForResult }
        // the picker answers with nothing ticked: the send button sends nothing
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("list-product-id", arrayOf<Product>()))
        // With an empty product array handed back, pressing send must emit nothing; the count at
        // the end of the test proves it.
        room.findViewById<View>(R.id.sendChat).performClick()
        ChatKit.pass(1000) // a moment on: the menu ignores a tap within a second of the last
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(1) }.itemView.performClick()
        picker = ChatKit.found("the product picker") { shadowOf(room).nextStartedActivityForResult }
        // The product the picker hands back, with id 31.
        val product = Gson().fromJson("{\"pro_id\":31,\"pro_name\":\"Sun hat\",\"pro_cost\":120000}", Product::class.java)
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("list-product-id", arrayOf(product)))
        // The chosen product shows in rvProductChoose before it is sent.
        ChatKit.until("the product chosen") { room.findViewById<View>(R.id.rvProductChoose).visibility == View.VISIBLE }
        room.findViewById<View>(R.id.sendChat).performClick()
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("type_data") == ChatType.PRODUCT.value }
        assertEquals(31, got.getJSONObject("data").getJSONArray("list_product").getJSONObject(0).getInt("pro_id"))
        // Exactly one message from the user reached Ann, so the send after the empty pick emitted
        // nothing.
        assertEquals(1, ann.received.count { it.first == "server-send-new-message" && it.second.getJSONObject("data").optInt("owner_id") == me })
    }

    @Test
    fun sharesWhereIAm() {
        val room = openAnnsRoom()
        room.findViewById<View>(R.id.attachMedia).performClick()
        // Position 3 of the keyboard's menu opens MapsActivity.
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(3) }.itemView.performClick()
        // the map answers with the point it showed
        var map = ChatKit.found("the map") { shadowOf(room).nextStartedActivityForResult }
        assertEquals(MapsActivity::class.java.name, map.intent.component!!.className)
        // the map closed without a point sends nothing
        shadowOf(room).receiveResult(map.intent, Activity.RESULT_CANCELED, null)
        ChatKit.pass(1000) // a moment on: the menu ignores a tap within a second of the last
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(3) }.itemView.performClick()
        map = ChatKit.found("the map") { shadowOf(room).nextStartedActivityForResult }
        // The map hands back its point as latitude and longitude extras.
        shadowOf(room).receiveResult(map.intent, Activity.RESULT_OK, Intent().putExtra("latitude", 21.03).putExtra("longitude", 105.85))
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("type_data") == ChatType.SHARE_LOCATION.value }
        // The point travels in info_location, and 1e-9 allows for floating-point rounding.
        assertEquals(21.03, got.getJSONObject("data").getJSONObject("info_location").getDouble("latitude"), 1e-9)
        // A single message from the user reached Ann, so the cancelled map sent nothing.
        assertEquals(1, ann.received.count { it.first == "server-send-new-message" && it.second.getJSONObject("data").optInt("owner_id") == me })
    }

    @Test
    fun forwardsAMessageToAnotherChat() {
        val room = openAnnsRoom()
        val bob = ChatPeer("Bob").also { peers += it }
        // Bob is a friend with a conversation of his own, so he can be picked as a forward target.
        BackendStandIn.friends(me, bob.id)
        BackendStandIn.chatMessage(bob.id, me, "hey")
        ChatKit.until("Ann's message") { messages(room).any { it.text == "hi, it's Ann" } }
        ChatKit.messageMenu(room, "hi, it's Ann", room.getString(R.string.forward))
        val forward = App.next<ForwardMessageActivity>(room)
        // sending to no one only says so
        ChatKit.found("the send button") { forward.findViewById<View>(R.id.imgSend) }.performClick()
        assertEquals(forward.getString(R.string.ms_not_input_receiver), ShadowToast.getTextOfLatestToast())
        // Bob is picked from the forward list by the name on his ForwardItem.
        forward.findViewById<RecyclerView>(R.id.rvFriend).rowOf("Bob to forward to") { (it as? solnoria.com.core_app.data.model.chatv2.forward.ForwardItem)?.name == "Bob" }.performClick()
        forward.findViewById<EditText>(R.id.edtMessage).setText("from Ann")
        forward.findViewById<View>(R.id.imgSend).performClick()
        // Bob receives Ann's original text, and the note typed in edtMessage arrives as
        // message_description.
        val got = bob.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "hi, it's Ann" }
        assertEquals("from Ann", got.getJSONObject("data").getJSONObject("message_description").getString("text"))
    }

    @Test
    fun searchesMessagesOfTheConversation() {
        val room = openAnnsRoom()
        // Two more messages from Ann, so the history must hold at least three before the search
        // starts.
        BackendStandIn.chatMessage(ann.id, me, "the boat leaves at 9")
        BackendStandIn.chatMessage(ann.id, me, "bring snacks")
        ChatKit.until("the history") { messages(room).size >= 3 }
        room.findViewById<View>(R.id.icInfo).performClick()
        val settings = App.next<SettingP2PActivity>(room)
        ChatKit.found("the search entry") { settings.findViewById<View>(R.id.llSearchMessage) }.performClick()
        // The search entry closes the settings screen and opens the search bar in the room.
        assertTrue(settings.isFinishing)
        val search = ChatKit.found("the search bar") { room.findViewById<ViewSearchMessage>(R.id.viewSearchMessage).takeIf { it.visibility == View.VISIBLE } }
        val field = search.findViewById<EditText>(R.id.edtSearch)
        // a word no message holds: the bar says nothing was found
        field.setText("canoe")
        // The no-result text appears from the text change alone, without the search action.
        ChatKit.until("no result") { room.findViewById<TextView>(R.id.tvResult).text.toString() == "Không tìm thấy kết quả" }
        field.setText("boat")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ChatKit.until("the one message found", seen = { room.findViewById<TextView>(R.id.tvResult).text }) {
            // The result counter ends with 1/1 for the single message holding "boat".
            room.findViewById<TextView>(R.id.tvResult).text.toString().endsWith("1/1")
        }
    }

    @Test
    fun renamesMutesAndBlocksFromTheConversationSettings() {
        val room = openAnnsRoom()
        room.findViewById<View>(R.id.icInfo).performClick()
        val settings = App.next<SettingP2PActivity>(room)
        ChatKit.found("the rename button") { settings.findViewById<View>(R.id.imgEdit) }.performClick()
        val dialog = ChatKit.found("the rename dialog") {
            settings.supportFragmentManager.fragments.filterIsInstance<DialogRenameThread>().firstOrNull()?.view
        }
        // an empty nickname is refused
        dialog.findViewById<EditText>(R.id.edtName).setText("")
        // The empty nickname only brings up the ms_not_input_name toast.
        dialog.findViewById<View>(R.id.tvChange).performClick()
        assertEquals(settings.getString(R.string.ms_not_input_name), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.edtName).setText("Annie")
        dialog.findViewById<View>(R.id.tvChange).performClick()
        // The new nickname reaches Ann as name_alias.
        ann.last("server-set-name-alias") { it.getJSONObject("data").optString("name_alias") == "Annie" }
        settings.findViewById<View>(R.id.llNotify).performClick()
        // llNotify toggles notifications, and the server then holds 0 for this user in this
        // thread.
        ChatKit.until("the chat muted on the server") { BackendStandIn.chatNotify(thread, me) == 0 }
        // Section 2 of the settings holds the block switch, and ticking it blocks Ann.
        ChatKit.settingsSection(settings, 2).findViewById<android.widget.CompoundButton>(R.id.switchBanUser).isChecked = true
        ann.last("server-block-user") { it.getJSONObject("data").optInt("type_block") == 1 }
        // The settings screen is closed before Ann writes again.
        settings.finish()
        // Ann's messages can't reach a user who blocked her
        ann.emit("client-send-new-message", "thread_id" to thread, "user_id_receive" to me,
            "message" to JSONObject().put("type_data", "text").put("text", "why?").put("uid", "a-2"))
        // Ann's send comes back to her with status 0.
        ann.last("server-send-new-message") { it.optInt("status") == 0 }
    }

    @Test
    fun browsesTheConversationsPhotos() {
        val room = openAnnsRoom()
        // A photo is stored in the thread so the media section has something to show.
        BackendStandIn.chatImage(ann.id, thread, "https://img.example/boat.jpg")
        room.findViewById<View>(R.id.icInfo).performClick()
        val settings = App.next<SettingP2PActivity>(room)
        val media = ChatKit.settingsSection(settings, 1).findViewById<RecyclerView>(R.id.rvMedia)
        // Two items are expected: the photo and the view-more tile at position 1.
        ChatKit.until("the media preview") { media.adapter?.itemCount == 2 }
        ChatKit.found("the view-more tile") { media.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val gallery = App.next<ChatMediaGalleryActivity>(settings)
        // the photos tab: a day's row, its grid showing the photo
        val days = ChatKit.found("the photos tab") {
            gallery.supportFragmentManager.fragments.filterIsInstance<ChatTabMediaFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvAllMedia)
        }
        // The first day's row must hold a grid with exactly one photo.
        val grid = ChatKit.found("the day's photos", seen = { ChatKit.dump(days) }) { days.getChildAt(0)?.findViewById<RecyclerView>(R.id.rvGridMedia)?.takeIf { it.childCount == 1 } }
        // itemOf gives the item bound to the grid's first child.
        assertEquals("https://img.example/boat.jpg", (grid.itemOf(grid.getChildAt(0)) as solnoria.com.core_app.data.model.chatv2.ChatImage).urlImage)
    }

    @Test
    fun opensASecretChatAndSetsItsTimer() {
        val room = openAnnsRoom()
        room.findViewById<View>(R.id.icInfo).performClick()
        val settings = App.next<SettingP2PActivity>(room)
        // tvChatSecret in settings section 2 starts a secret chat.
        ChatKit.settingsSection(settings, 2).findViewById<View>(R.id.tvChatSecret).performClick()
        // Ann is told the secret room was created, along with its thread id.
        val created = ann.last("server-create-secret-room").getJSONObject("data")
        val secret = App.next<BaseChatActivity>(settings)
        // The secret room opens on that thread.
        assertEquals(created.getString("thread_id"), secret.intent.getStringExtra("thread_id"))
        val keyboard = ChatKit.found("the secret room's keyboard") { secret.findViewById<ChatKeyboardView>(R.id.keyboard) }
        keyboard.findViewById<View>(R.id.imgTime).performClick()
        val dialog = ChatKit.found("the timer dialog") {
            secret.supportFragmentManager.fragments.filterIsInstance<DialogSetTimeSecret>().firstOrNull()?.view
        }
        // The timer dialog's first option is chosen and then confirmed.
        dialog.findViewById<RecyclerView>(R.id.rvTime).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.tvDone).performClick()
        // The timer Ann receives is kept to compare with what the server stored.
        val timer = ann.last("server-settime-secret").getJSONObject("data").getLong("schedule_delete")
        // what Ann writes in the open chat stays out of the secret room
        BackendStandIn.chatMessage(ann.id, me, "not a secret")
        ChatKit.type(secret, "psst")
        secret.findViewById<View>(R.id.sendChat).performClick()
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "psst" }.getJSONObject("data")
        // The message Ann gets has secrec set to 1.
        assertEquals(1, got.getInt("secrec"))
        ChatKit.until("psst shown as sent") { ChatKit.messages(secret).any { it.text == "psst" && it.statusMessage == StatusMessageType.SENT.value } }
        // Ann's message in the open chat is absent from the secret room.
        assertTrue(ChatKit.messages(secret).none { it.text == "not a secret" })
        // The server stores the same timer as the one sent to Ann.
        assertEquals(timer, BackendStandIn.chatSecretTimer(created.getString("thread_id")))
    }

    @Test
    fun voiceEntryOpensTheRecorder() {
        val room = openAnnsRoom()
        ChatKit.allowAll()
        // the recorder's pulse repeats for ever: frames come only as the app's time passes, or idling never ends
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        room.findViewById<View>(R.id.attachMedia).performClick()
        // Position 4 of the keyboard's menu opens the recorder dialog.
        ChatKit.found("the keyboard's menu") { room.findViewById<RecyclerView>(R.id.bottomNav).findViewHolderForAdapterPosition(4) }.itemView.performClick()
        // the recorder records through the device's microphone, which isn't here
        val recorder = ChatKit.found("the recorder") { room.supportFragmentManager.fragments.filterIsInstance<com.solnoria.chatv2.ui.dialog.DialogRecord>().firstOrNull() }
        // sent the moment it starts, the recording is too short: the app says so
        ChatKit.until("the recording to start") { recorder.requireView().findViewById<View>(R.id.viewEffect).animation != null }
        // Stopping right away brings up the too-short toast.
        recorder.requireView().findViewById<View>(R.id.imgRecord).performClick()
        assertEquals(room.getString(R.string.ms_time_record_is_so_short), ShadowToast.getTextOfLatestToast())
    }
}
