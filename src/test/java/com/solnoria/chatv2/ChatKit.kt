package com.solnoria.chatv2

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.testing.App
import com.solnoria.chatv2.ui.ChatV2Activity
import com.solnoria.chatv2.ui.info.SettingP2PActivity
import com.solnoria.chatv2.ui.historychat.base.BaseChatActivity
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.mentions.ui.MentionsView
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps the chat tests share: the way into the chat home, and what a list shows. */
object ChatKit {

    /**
     * A fresh app process's chat socket: the socket's HTTP client is a static of the socket library, which
     * in one JVM keeps the polls of earlier tests' sockets, five per host, until no request of this test
     * gets through. Each test gets its own, as a new process would; and no socket or event bus of an earlier test.
     */
    fun freshSocket() {
        io.socket.engineio.client.Socket.setDefaultOkHttpCallFactory(okhttp3.OkHttpClient())
        io.socket.engineio.client.Socket.setDefaultOkHttpWebSocketFactory(okhttp3.OkHttpClient())
        solnoria.com.core_app.socket.SocketManagerChat.instance.destroy()
        // a new process's event bus too: the screens of earlier tests stay subscribed to the old one
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main looper, its clock moving on with the time waited (the app's delayed steps run),
     * until [done] holds.
     */
    fun until(what: String = "the condition", timeoutMs: Long = 10_000, seen: () -> Any? = { null }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what" + (seen()?.let { "; shown: $it" } ?: ""))
            Thread.sleep(10)
        }
    }

    /** Lets [ms] of the app's time pass. */
    fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits until [get] gives something, and returns it. */
    fun <T : Any> found(what: String, timeoutMs: Long = 10_000, seen: () -> Any? = { null }, get: () -> T?): T {
        var result: T? = null
        until(what, timeoutMs, seen) { result = get(); result != null }
        return result!!
    }

    /** From the app's start: the home page's chat icon opens the chat home, its Chats tab shown. */
    fun openChatHome(): ChatV2Activity {
        val main = App.launch()
        found("the chat icon") { main.findViewById<View>(R.id.ivChat) }.performClick()
        val home = App.next<ChatV2Activity>(main)
        until("the chat list") { home.findViewById<RecyclerView>(R.id.rvChat)?.adapter != null }
        return home
    }

    /** The messages a room holds, newest first. */
    fun messages(room: BaseChatActivity): List<ChatMessage> =
        (room.findViewById<RecyclerView>(R.id.rvMessages)?.adapter as? ChatMessageAdapter)?.data?.mapNotNull { it.chatMessage }.orEmpty()

    /** A view of a popup window on screen (the message menu ...), the newest window first. */
    fun <T : View> popupView(id: Int): T = found("a popup holding the view") {
        @Suppress("UNCHECKED_CAST")
        val windows = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        windows.asReversed().firstNotNullOfOrNull { it.findViewById<T>(id) }
    }

    /** The row of a room's list that shows the message [text]. */
    fun messageRow(room: BaseChatActivity, text: String): View {
        val list = room.findViewById<RecyclerView>(R.id.rvMessages)
        val adapter = list.adapter as ChatMessageAdapter
        return found("the message $text", seen = { messages(room).map { it.text } + dump(list) }) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
                val p = list.getChildViewHolder(row).bindingAdapterPosition - adapter.headerLayoutCount
                p >= 0 && adapter.data.getOrNull(p)?.chatMessage?.text == text
            }
        }
    }

    /** Long-presses a message of a room and picks an entry of the menu that pops up. */
    fun messageMenu(room: BaseChatActivity, text: String, entry: String) {
        messageRow(room, text).performLongClick()
        popupView<RecyclerView>(R.id.rvToolbar).row(R.id.tvLabel, entry).performClick()
    }

    /** The input of a room's keyboard, with [text] typed into it. */
    fun type(room: BaseChatActivity, text: String) =
        found("the room's keyboard") { room.findViewById<MentionsView>(R.id.txtInputComment) }.setText(text)

    /** A section of a conversation's settings: 0 the header, 1 the shared media, 2 the settings. */
    fun settingsSection(settings: SettingP2PActivity, position: Int): View = found("settings section $position") {
        settings.findViewById<RecyclerView>(R.id.rvSetting)?.findViewHolderForAdapterPosition(position)?.itemView
    }

    /** The permissions the chat asks for, as a user who allowed them all. */
    fun allowAll() = shadowOf(App.context).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_CONTACTS
    )

    /** A swipe of a list's row, as the list's ItemTouchHelper reports it to its callback. */
    fun swipe(list: RecyclerView, position: Int) {
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(found("row $position") { list.findViewHolderForAdapterPosition(position) }, ItemTouchHelper.LEFT)
    }

    /** The item a row of a list is bound to (its holder's item). */
    fun RecyclerView.itemOf(row: View): Any? = when (val holder = getChildViewHolder(row)) {
        is solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder<*> -> holder.item
        is solnoria.com.core_app.common.multiviewadapter.ItemViewHolder<*> -> holder.item
        else -> null
    }

    /** The items the rows of a list show now. */
    fun RecyclerView.items(): List<Any?> = (0 until childCount).map { itemOf(getChildAt(it)) }

    /** The row of a list bound to an item that [matches]. */
    fun RecyclerView.rowOf(what: String, matches: (Any?) -> Boolean): View =
        found(what, seen = { items() }) { (0 until childCount).map { getChildAt(it) }.firstOrNull { matches(itemOf(it)) } }

    /** The row of a conversation list showing the conversation [name]. */
    fun RecyclerView.threadRow(name: String): View = rowOf("the conversation $name") { (it as? ThreadChatV2)?.nameThread == name }

    /** The names of the conversations a list shows now. */
    fun RecyclerView.threadNames(): List<String?> = items().filterIsInstance<ThreadChatV2>().map { it.nameThread }

    /** What a view shows, for the messages of a failed wait: its class, id and text, and its children's. */
    fun dump(v: View?): String = when (v) {
        null -> "null"
        is android.view.ViewGroup -> "${v.javaClass.simpleName}[${v.width}x${v.height}${if (v.isShown) "" else " hidden"}](" +
            (0 until v.childCount).joinToString(",") { dump(v.getChildAt(it)) } + ")"
        is TextView -> "${v.javaClass.simpleName}'${v.text}'"
        else -> v.javaClass.simpleName
    }

    /** The texts of one view of each row a list shows now. */
    fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** The row of a list whose view [id] shows [text]. */
    fun RecyclerView.row(id: Int, text: String): View =
        found("a row showing $text") { (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text } }
}
