/*
 * Drives the chat home activity in Robolectric against the server started by App.server(). Each
 * test signs a user in, seeds friendships and messages through BackendStandIn and opens the home
 * with ChatKit.openChatHome. It then waits with ChatKit.until or ChatKit.found, because the lists
 * fill in asynchronously. ChatPeer objects act as the other users over their own sockets and are
 * kept in peers so tearDown can close them. The tests touch process-wide state, the chat socket
 * singleton and BaseApplication.chatFrom, so a fresh socket is taken before each test and both are
 * reset after it. The private helpers read the thread rows currently bound in rvChat.
 */
package com.solnoria.chatv2.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.chatv2.ChatKit
import com.solnoria.chatv2.ChatKit.items
import com.solnoria.chatv2.ChatKit.rowOf
import com.solnoria.chatv2.ChatKit.threadRow
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import com.solnoria.chatv2.ChatPeer
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.dialog.DialogChooseRole
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.socket.SocketManagerChat

/** The chat home: its inboxes, the conversation list, message requests and the contact search. */
@RunWith(SolnoriaTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ChatHomeTest {
    /**
     * Every peer made through peer() lands here, and tearDown closes each one so no peer socket
     * outlives its test.
     */
    private val peers = mutableListOf<ChatPeer>()

    @Before
    fun dropTheLastTestsSocket() = ChatKit.freshSocket()

    @After
    fun tearDown() {
        peers.forEach { it.close() }
        // chatFrom goes back to 0 because the tests leave it at 1, the business inbox, and that
        // would otherwise carry into the next test.
        SocketManagerChat.instance.destroy()
        BaseApplication.chatFrom = 0
    }

    private fun peer(name: String) = ChatPeer(name).also { peers += it }

    @Test
    fun chatHomeShowsUnreadOfEachInbox() {
        App.server()
        val me = App.signIn()
        val ann = peer("Ann")
        BackendStandIn.friends(me, ann.id)
        BackendStandIn.chatMessage(ann.id, me, "hi")
        BackendStandIn.chatMessage(ann.id, me, "are you there?")
        val home = ChatKit.openChatHome()
        val chats = home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!
        // Tab 0's badge counts unread messages, so Ann's two messages make it 2.
        ChatKit.until("the personal inbox's unread count") { chats.badge?.number == 2 }
        ChatKit.until("Ann's conversation", seen = { ChatKit.dump(home.findViewById<RecyclerView>(R.id.rvChat)) }) { names(home) == listOf("Ann") }

        home.findViewById<View>(R.id.ivRole).performClick()
        val dialog = ChatKit.found("the inbox dialog") { home.supportFragmentManager.fragments.filterIsInstance<DialogChooseRole>().firstOrNull()?.view }
        // After callBusiness the tab's badge and the list have to reflect the shop's inbox instead
        // of the personal one.
        dialog.findViewById<View>(R.id.callBusiness).performClick()
        // nothing written to my shop yet: the business inbox shows no badge and no chat
        ChatKit.until("the empty business inbox") { chats.badge == null && names(home).isEmpty() }
        // toShop = 1 addresses the message to the user's shop, so it counts only in the business
        // inbox.
        BackendStandIn.chatMessage(ann.id, me, "is the shop open?", toShop = 1)

        ChatKit.until("the business inbox's unread count") { chats.badge?.number == 1 }
        ChatKit.until("the business conversation") { lastMessages(home).singleOrNull()?.startsWith("is the shop open?") == true }
        // Switching to the business inbox leaves chatFrom at 1.
        assertEquals(1, BaseApplication.chatFrom)
    }

    @Test
    fun conversationsPageInTheirInboxAndOneIsDeletedBySwipe() {
        App.server()
        val me = App.signIn()
        // eleven customers wrote to my shop, one friend to me: the shop's second page holds shop chats only
        val customers = (1..11).map { peer("Customer$it") }
        customers.forEach { BackendStandIn.friends(me, it.id); BackendStandIn.chatMessage(it.id, me, "order ${it.name}", toShop = 1) }
        val friend = peer("Friend")
        BackendStandIn.friends(me, friend.id)
        val friendThread = BackendStandIn.chatMessage(friend.id, me, "personal note")
        // Setting chatFrom to 1 before opening makes the home start on the business inbox, where
        // the customers' chats are.
        BaseApplication.chatFrom = 1
        val home = ChatKit.openChatHome()
        ChatKit.until("the first page") { names(home).isNotEmpty() }
        val list = home.findViewById<RecyclerView>(R.id.rvChat)
        // Scrolling to the last bound row is what makes the list ask for the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        ChatKit.until("the second page", seen = { allNames(home) }) { allNames(home).size == 11 }
        assertFalse(allNames(home).contains("Friend"))

        home.findViewById<View>(R.id.ivRole).performClick()
        ChatKit.found("the inbox dialog") { home.supportFragmentManager.fragments.filterIsInstance<DialogChooseRole>().firstOrNull()?.view }
            .findViewById<View>(R.id.callPersonal).performClick()
        ChatKit.until("the personal inbox") { names(home) == listOf("Friend") }
        // a swipe asks first: cancelled, the chat stays
        ChatKit.swipe(list, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Cancelling the confirmation leaves both the row and the server's record untouched.
        assertEquals(listOf("Friend"), names(home))
        assertFalse(BackendStandIn.chatHidden(friendThread, me))
        // The same swipe again, this time confirmed.
        ChatKit.swipe(list, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ChatKit.until("the server to forget the chat for me") { BackendStandIn.chatHidden(friendThread, me) }
        ChatKit.until("the row to go") { names(home).isEmpty() }
    }

    @Test
    fun readsAMessageRequestFromAStranger() {
        App.server()
        val me = App.signIn()
        val bob = peer("Bob")
        BackendStandIn.chatMessage(bob.id, me, "hello, we haven't met")
        val home = ChatKit.openChatHome()
        // Bob is no friend: his chat waits among the message requests, not in the list
        ChatKit.until("the message requests row") { home.findViewById<RecyclerView>(R.id.rvChat).items().any { it is solnoria.com.core_app.data.model.chatv2.ThreadStranger } }
        assertFalse(names(home).contains("Bob"))
        // Tapping the requests row opens StrangersMessageActivity, whose own list holds Bob's
        // thread.
        home.findViewById<RecyclerView>(R.id.rvChat).rowOf("the message requests row") { it is solnoria.com.core_app.data.model.chatv2.ThreadStranger }.performClick()
        val requests = App.next<StrangersMessageActivity>(home)
        val list = ChatKit.found("the message requests") { requests.findViewById<RecyclerView>(R.id.rvThread) }
        list.threadRow("Bob").performClick()
        val room = App.next<com.solnoria.chatv2.ui.historychat.base.BaseChatActivity>(requests)
        // The as? cast yields null until the room's adapter is set, so the wait just keeps polling
        // instead of failing.
        ChatKit.until("Bob's message") {
            (room.findViewById<RecyclerView>(R.id.rvMessages)?.adapter as? com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter)
                ?.data?.any { it.chatMessage?.text == "hello, we haven't met" } == true
        }
    }

    @Test
    fun searchFindsAFriendAndStartsAChatWithHer() {
        App.server()
        val me = App.signIn()
        val ann = peer("Ann")
        BackendStandIn.friends(me, ann.id)
        val home = ChatKit.openChatHome()
        home.findViewById<View>(R.id.ivSearch).performClick()
        val search = App.next<SearchChatActivity>(home)
        val field = ChatKit.found("the search field") { search.findViewById<EditText>(R.id.edtSearch) }
        // searching with nothing typed only says so
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The short pause lets the toast be posted before its text is read.
        ChatKit.pass(300)
        assertEquals(search.getString(R.string.ms_not_input, search.getString(R.string.keyword)), ShadowToast.getTextOfLatestToast())

        // The partial name "an" is enough to find Ann among the friends.
        field.setText("an")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = ChatKit.found("the results") { search.findViewById<RecyclerView>(R.id.rvSearch) }
        results.rowOf("Ann among the friends found") { (it as? solnoria.com.core_app.data.model.chatv2.search.Friend)?.fullName == "Ann" }.performClick()
        val room = App.next<com.solnoria.chatv2.ui.historychat.base.BaseChatActivity>(search)
        ChatKit.until("the room's keyboard") { room.findViewById<View>(R.id.txtInputComment) != null }
        // a new chat: the thread comes from the server's check, then the text goes through it
        ChatKit.type(room, "hi Ann")
        room.findViewById<View>(R.id.sendChat).performClick()
        // ann.last looks for the event Ann's socket received with this text, and owner_id in it
        // must be the signed-in user.
        val got = ann.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "hi Ann" }
        assertEquals(me, got.getJSONObject("data").getInt("owner_id"))
    }

    /**
     * Only ThreadChatV2 items count as conversations; rows of any other item type are left out.
     */
    private fun threads(home: ChatV2Activity) = home.findViewById<RecyclerView>(R.id.rvChat).items().filterIsInstance<ThreadChatV2>()

    private fun names(home: ChatV2Activity) = threads(home).map { it.nameThread }

    /**
     * A null last text becomes an empty string so startsWith can be applied to it.
     */
    private fun lastMessages(home: ChatV2Activity) = threads(home).map { it.text.orEmpty() }

    /** The names of every row bound so far, scrolling through the list. */
    private fun allNames(home: ChatV2Activity): Set<String> {
        val list = home.findViewById<RecyclerView>(R.id.rvChat)
        val seen = LinkedHashSet<String>()
        // RecyclerView binds only the rows on screen, so each position is scrolled to and the
        // names visible there are gathered. The LinkedHashSet drops names seen on several passes
        // and keeps the order they were first seen in.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            // The 20 ms pause lets the scroll lay out and bind the rows before their names are
            // read.
            ChatKit.pass(20)
            seen.addAll(names(home).filterNotNull())
        }
        return seen
    }

}
