/*
 * Tests the Contacts tab of the chat home: the phone book page, which lists only the device
 * contacts whose numbers belong to app accounts, and the friends page with its search and call
 * buttons. The device's contacts come from PhoneBook, a ContentProvider registered under
 * ContactsContract.AUTHORITY, so the screen's query gets two fixed rows. Peers are collected and
 * closed after each test and the chat socket singleton is destroyed. ChatKit.until and
 * ChatKit.found wait for the lists, which fill in asynchronously.
 */
package com.solnoria.chatv2.ui.contact

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.chatv2.ChatKit
import com.solnoria.chatv2.ChatKit.row
import com.solnoria.chatv2.ChatKit.rowOf
import com.solnoria.chatv2.ChatPeer
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.ChatV2Activity
import com.solnoria.chatv2.ui.contact.friendlist.FriendListFragment
import com.solnoria.chatv2.ui.contact.phonebook.PhoneBookFragment
import com.solnoria.chatv2.ui.historychat.base.BaseChatActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.socket.SocketManagerChat

/** The chat home's Contacts tab: the phone book's users of the app, and my friends. */
@RunWith(SolnoriaTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ContactsTest {
    private val peers = mutableListOf<ChatPeer>()

    @Before
    fun dropTheLastTestsSocket() = ChatKit.freshSocket()

    @After
    fun tearDown() {
        peers.forEach { it.close() }
        SocketManagerChat.instance.destroy()
    }

    /** The device's phone book, as the contacts provider answers the screen's query. */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * The cursor's columns are exactly the requested projection, which must not be null. Each
         * row fills the name and number columns and puts "1" or "2" in every other column, so the
         * two rows differ in every field.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection!!.map { it }.toTypedArray()).apply {
                addRow(projection.map { when (it) {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME -> "Ann (neighbour)"
                    // The numbers carry spaces, and the assertion further down expects them to
                    // reach the server without the spaces.
                    ContactsContract.CommonDataKinds.Phone.NUMBER -> "0901 234 567"
                    else -> "1" } })
                addRow(projection.map { when (it) {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME -> "Plumber"
                    ContactsContract.CommonDataKinds.Phone.NUMBER -> "0999 000 111"
                    else -> "2" } })
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private fun contactsTab(home: ChatV2Activity) {
        // Page 2 of the home's ViewPager2 is the Contacts tab.
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
    }

    @Test
    fun phoneBookShowsTheContactsWhoUseTheAppAndOpensAChat() {
        App.server()
        val me = App.signIn(name = "Me")
        // Ann's account number matches the first phone book row once its spaces are removed, and
        // the plumber's number matches no account.
        val ann = ChatPeer("Ann", phone = "0901234567").also { peers += it }
        // The provider is registered before the home opens, so the phone book page reads these two
        // rows.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        ChatKit.allowAll()
        val home = ChatKit.openChatHome()
        contactsTab(home)
        val list = ChatKit.found("the phone book") {
            // PhoneBookFragment sits in a child fragment manager inside the tab's fragment, hence
            // the flatMap over child fragments.
            home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PhoneBookFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvUser)
        }
        // of the two numbers only Ann's has an account
        ChatKit.until("Ann among the contacts") { list.childCount == 1 }
        // Both numbers went to the server, not just the one that matched; toSet ignores the order
        // they were sent in.
        assertEquals(setOf("0901234567", "0999000111"), BackendStandIn.phoneBook(me).toSet())
        // Tapping the name opens a chat room with Ann, and the text typed there must reach her
        // socket.
        list.getChildAt(0).findViewById<View>(R.id.tvNameUser).performClick()
        val room = App.next<BaseChatActivity>(home)
        ChatKit.type(room, "hello neighbour")
        room.findViewById<View>(R.id.sendChat).performClick()
        ann.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "hello neighbour" }
    }

    @Test
    fun friendsListSearchAndCallAFriend() {
        App.server()
        val me = App.signIn(name = "Me")
        val ann = ChatPeer("Ann").also { peers += it }
        val bob = ChatPeer("Bob").also { peers += it }
        BackendStandIn.friends(me, ann.id)
        BackendStandIn.friends(me, bob.id)
        val home = ChatKit.openChatHome()
        contactsTab(home)
        val tab = ChatKit.found("the contacts pages") {
            home.supportFragmentManager.fragments.filterIsInstance<ContactFragment>().firstOrNull()?.view?.findViewById<ViewPager2>(R.id.viewPager)
        }
        // Inside the Contacts tab, page 1 of the tab's own ViewPager2 is the friends list.
        tab.currentItem = 1
        val fragment = ChatKit.found("the friends page") {
            // takeIf keeps the wait going until the fragment's view exists, so requireView below
            // has a view to return.
            home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FriendListFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvUser)
        ChatKit.until("both friends") { list.childCount == 2 }
        val search = fragment.requireView().findViewById<EditText>(R.id.txtSearch)
        // a name no friend has: the list shows no one
        search.setText("zoe")
        // The search is triggered by the keyboard's search action.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        ChatKit.until("no friend found") { list.childCount == 0 }
        // "bo" matches Bob only, so part of a name is enough for a match.
        search.setText("bo")
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        ChatKit.until("only Bob") { list.childCount == 1 }
        ChatKit.allowAll()
        list.rowOf("Bob among my friends") { (it as? solnoria.com.core_app.data.model.personal.FriendsData)?.useFullname == "Bob" }
            .findViewById<View>(R.id.ivVideoCall).performClick()
        // The pause lets the call setup reach the server before Bob's events are read.
        ChatKit.pass(600)
        // Bob is woken for the call with mode video, because the video icon was the one tapped.
        assertEquals("video", bob.last("server-wake-call").getString("mode"))
    }
}
