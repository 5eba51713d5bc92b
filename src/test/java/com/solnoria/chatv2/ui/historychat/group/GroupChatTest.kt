/*
 * Drives the chat module's group screens end to end under Robolectric. Each test starts the
 * server, signs in as "Me" and seeds groups, friends and messages in BackendStandIn. It then opens
 * the chat home and clicks through the Groups tab, a group's room, its settings and its member
 * list. Other members are ChatPeer objects that emit socket events into the app and are checked
 * for the events the app sends them, and results are also read back from BackendStandIn. The
 * helpers groupsTab, openGroup and recentContacts look views up through fragments and
 * ChatKit.found, so they only work once the screen they search has been started.
 */
package com.solnoria.chatv2.ui.historychat.group

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.chatv2.ChatKit
import com.solnoria.chatv2.ChatKit.row
import com.solnoria.chatv2.ChatKit.items
import com.solnoria.chatv2.ChatKit.rowOf
import com.solnoria.chatv2.ChatKit.threadNames
import com.solnoria.chatv2.ChatKit.threadRow
import com.solnoria.chatv2.ChatKit.texts
import com.solnoria.chatv2.ChatPeer
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.ChatV2Activity
import com.solnoria.chatv2.ui.historychat.base.GroupChat2Activity
import com.solnoria.chatv2.ui.info.SettingP2PActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.socket.SocketManagerChat

/** Group chats: invitations, a group's room, its settings and its members. */
@RunWith(SolnoriaTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class GroupChatTest {
    /**
     * Every peer made through peer() is kept here so tearDown can close it; a ChatPeer built with
     * its constructor directly would not be closed.
     */
    private val peers = mutableListOf<ChatPeer>()
    /**
     * My user id, set from App.signIn at the start of each test; it stays 0 only until then.
     */
    private var me = 0

    /**
     * Runs before every test so that no socket from an earlier test carries over.
     */
    @Before
    fun dropTheLastTestsSocket() = ChatKit.freshSocket()

    @After
    fun tearDown() {
        // Closes every peer this test made, then destroys the shared SocketManagerChat instance,
        // so the next test's freshSocket starts from nothing.
        peers.forEach { it.close() }
        SocketManagerChat.instance.destroy()
    }

    /**
     * Registers the new peer in peers as a side effect, so callers need not do it themselves.
     */
    private fun peer(name: String) = ChatPeer(name).also { peers += it }

    /** The chat home's Groups tab, and its list. */
    private fun groupsTab(home: ChatV2Activity): RecyclerView {
        // Page index 1 of the home's ViewPager2 is taken as the Groups tab. ThreadGroupFragment's
        // list exists only once that page has been created, and the lookup below yields null until
        // then, which is why it goes through ChatKit.found.
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        return ChatKit.found("the groups list") {
            home.supportFragmentManager.fragments.filterIsInstance<ThreadGroupFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvChat)
        }
    }

    @Test
    fun j20_acceptsOneInvitationAndRejectsAnother() {
        // Each test opens the same way: start the server, sign in as Me and keep the returned id
        // in me, which the seeded groups and member maps are keyed by.
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        // Ann owns both groups and they are made with invited = true, so the Groups tab lists them
        // as InviteGroup rows rather than as threads.
        val hikers = BackendStandIn.chatGroup(ann.id, "Hikers", listOf(me), invited = true)
        val cooks = BackendStandIn.chatGroup(ann.id, "Cooks", listOf(me), invited = true)
        val list = groupsTab(ChatKit.openChatHome())
        // Rows are matched by their InviteGroup item's threadName, not by position, so the order
        // of the two invitations does not matter.
        list.rowOf("the Hikers invitation") { (it as? solnoria.com.core_app.data.model.chatv2.InviteGroup)?.threadName == "Hikers" }
            .findViewById<View>(R.id.tvAgree).performClick()
        ChatKit.until("Hikers in my groups") { list.threadNames().contains("Hikers") }
        // After accepting, my entry in Hikers' member map must hold 3, and Ann, the owner, must
        // have been sent server-accept-join-group.
        assertEquals(3, BackendStandIn.chatMembers(hikers)[me])
        ann.last("server-accept-join-group")

        list.rowOf("the Cooks invitation") { (it as? solnoria.com.core_app.data.model.chatv2.InviteGroup)?.threadName == "Cooks" }
            .findViewById<View>(R.id.tvReject).performClick()
        ChatKit.until("the Cooks invitation to go") {
            list.items().none { (it as? solnoria.com.core_app.data.model.chatv2.InviteGroup)?.threadName == "Cooks" }
        }
        // Rejecting must take me out of the Cooks member map entirely, not leave an entry with
        // another value.
        assertFalse(BackendStandIn.chatMembers(cooks).containsKey(me))
        // with no invitation left, the invitations' header goes too
        ChatKit.until("the invitations' header to go", seen = { list.items() }) { list.items().none { it == "invitation_group" } }
    }

    @Test
    fun j22_sendsInAGroupThatEveryMemberGets() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        val bob = peer("Bob")
        val group = BackendStandIn.chatGroup(ann.id, "Hikers", listOf(me, bob.id))
        val room = openGroup("Hikers")
        val input = room.findViewById<solnoria.com.core_app.mentions.ui.MentionsView>(R.id.txtInputComment)
        // a blank text is not sent
        input.setText("  ")
        // Clicked with only two spaces in the box; the later check that exactly one of my messages
        // reached the group is what shows this click sent nothing.
        room.findViewById<View>(R.id.sendChat).performClick()
        input.setText("see you at 8")
        room.findViewById<View>(R.id.sendChat).performClick()
        // Ann and Bob must each get a server-send-new-message event whose data.text is the sent
        // text.
        listOf(ann, bob).forEach { p -> p.last("server-send-new-message") { it.getJSONObject("data").optString("text") == "see you at 8" } }
        // Filtering on owner_id == me and expecting a one-element list proves the blank click
        // added no message; the next check shows nothing came after it.
        assertEquals(listOf("see you at 8"), BackendStandIn.chatMessages(group).filter { it["owner_id"] == me }.map { it["text"] })
        assertEquals("see you at 8", BackendStandIn.chatMessages(group).last()["text"])
        // a message from another member shows in the room
        bob.emit("client-send-new-message", "thread_id" to group, "is_group" to 1,
            "message" to org.json.JSONObject().put("type_data", "text").put("text", "ok").put("uid", "bob-1"))
        ChatKit.until("Bob's message") { ChatKit.messages(room).any { it.text == "ok" } }
    }

    /** A message that mentions two members shows each mention as the member's name. */
    @Test
    fun j22_aMessageMentioningTwoMembersShowsBothNames() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        val bob = peer("Bob")
        val group = BackendStandIn.chatGroup(ann.id, "Hikers", listOf(me, bob.id))
        val room = openGroup("Hikers")
        // Each mention is a user id between two <tagchat> markers, and the tags array gives each
        // id's name, so the room must show "@Me" and "@Bob" in place of the marked ids.
        val text = "<tagchat>$me<tagchat> and <tagchat>${bob.id}<tagchat>, lunch?"
        ann.emit("client-send-new-message", "thread_id" to group, "is_group" to 1,
            "message" to org.json.JSONObject().put("type_data", "text").put("text", text).put("uid", "ann-1")
                .put("tags", org.json.JSONArray().put(org.json.JSONObject().put("user_id", me).put("user_fullname", "Me"))
                    .put(org.json.JSONObject().put("user_id", bob.id).put("user_fullname", "Bob"))))
        // A lambda, so that each check and the seen report read the row's current text instead of
        // a copy taken once.
        val shown = { ChatKit.messageRow(room, text).findViewById<TextView>(R.id.tvMessage).text.toString() }
        ChatKit.until("both names in the message", seen = shown) { shown() == "@Me and @Bob, lunch?" }
    }

    /** A reply in a group mentions the quoted member; a letter deleted inside the mention takes it out whole. */
    @Test
    fun j22_aMentionEditedInsideIsTakenOutWhole() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        val group = BackendStandIn.chatGroup(ann.id, "Hikers", listOf(me))
        val room = openGroup("Hikers")
        ann.emit("client-send-new-message", "thread_id" to group, "is_group" to 1,
            "message" to org.json.JSONObject().put("type_data", "text").put("text", "lunch?").put("uid", "ann-1"))
        // Choosing Reply on Ann's message is what puts a mention of Ann, the quoted member, into
        // the input.
        ChatKit.messageMenu(room, "lunch?", room.getString(R.string.reply))
        val input = room.findViewById<solnoria.com.core_app.mentions.ui.MentionsView>(R.id.txtInputComment)
        ChatKit.until("Ann mentioned in the reply", seen = { input.text }) { input.mentionSpans.size == 1 }
        assertEquals("@Ann ", input.text.toString())
        // the "n" after "@A" deleted
        input.text.delete(2, 3)
        assertEquals(0, input.mentionSpans.size)
        assertEquals(" ", input.text.toString())
    }

    @Test
    fun j22_anotherGroupsDeletionLeavesTheRoomOpen() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        // Both groups belong to Ann and include me; only Cooks is deleted while the Hikers room is
        // open.
        val hikers = BackendStandIn.chatGroup(ann.id, "Hikers", listOf(me))
        val cooks = BackendStandIn.chatGroup(ann.id, "Cooks", listOf(me))
        val room = openGroup("Hikers")
        ann.emit("client-delete-group", "thread_id" to cooks)
        // a message in Hikers after it: once it shows, the deletion has reached the room as well
        ann.emit("client-send-new-message", "thread_id" to hikers, "is_group" to 1,
            "message" to org.json.JSONObject().put("type_data", "text").put("text", "still on").put("uid", "ann-1"))
        ChatKit.until("Ann's message") { ChatKit.messages(room).any { it.text == "still on" } }
        // The open room is Hikers, so deleting Cooks must not finish it.
        assertFalse(room.isFinishing)
    }

    @Test
    fun j23_renamesTheGroupFromItsSettings() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        val group = BackendStandIn.chatGroup(me, "Hikers", listOf(ann.id))
        val home = ChatKit.openChatHome()
        groupsTab(home).threadRow("Hikers").performClick()
        val room = App.next<GroupChat2Activity>(home)
        // ChatKit.found is used for views that may not exist yet right after a screen starts.
        ChatKit.found("the room's info button") { room.findViewById<View>(R.id.icInfo) }.performClick()
        val settings = App.next<SettingP2PActivity>(room)
        ChatKit.found("the rename button") { settings.findViewById<View>(R.id.imgEdit) }.performClick()
        // The rename dialog is a fragment of the settings screen, and its name field and change
        // button are searched in its view.
        val dialog = ChatKit.found("the rename dialog") {
            settings.supportFragmentManager.fragments.filterIsInstance<com.solnoria.chatv2.ui.dialog.DialogRenameThread>().firstOrNull()?.view
        }
        // an empty name is refused
        dialog.findViewById<EditText>(R.id.edtName).setText("")
        dialog.findViewById<View>(R.id.tvChange).performClick()
        // The latest toast must be the ms_not_input_name text.
        assertEquals(settings.getString(R.string.ms_not_input_name), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.edtName).setText("Hill walkers")
        dialog.findViewById<View>(R.id.tvChange).performClick()
        // Ann must get server-update-info-group whose data.value is the new name.
        ann.last("server-update-info-group") { it.getJSONObject("data").optString("value") == "Hill walkers" }
        // The name is read back through the app's chatAPI getInfoThread, blocking on its first
        // emission, so this checks the server's copy and not just the screen.
        assertEquals("Hill walkers", solnoria.com.core_app.common.dependencies.BaseDependencies.chatAPI.getInfoThread(group).blockingFirst().body()!!.data!!.nameThread)
    }

    /** The recent contacts' list on the screen that makes a group or adds to one. */
    private fun recentContacts(create: com.solnoria.chatv2.ui.CreateGroupActivity): RecyclerView = ChatKit.found("the recent contacts") {
        create.supportFragmentManager.fragments.filterIsInstance<com.solnoria.chatv2.ui.historychat.group.fragment.RecentFriendFragment>()
            .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvUser)
    }

    /** The room of a group, opened from the Groups tab. */
    private fun openGroup(name: String): GroupChat2Activity {
        // Each call opens a new chat home, so openGroup suits tests that start from the signed-in
        // state.
        val home = ChatKit.openChatHome()
        groupsTab(home).threadRow(name).performClick()
        val room = App.next<GroupChat2Activity>(home)
        // Finding the message input before returning lets callers type and send as soon as
        // openGroup returns.
        ChatKit.found("the keyboard") { room.findViewById<solnoria.com.core_app.mentions.ui.MentionsView>(R.id.txtInputComment) }
        return room
    }

    @Test
    fun j14_pinsAMessageForTheGroup() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        val group = BackendStandIn.chatGroup(ann.id, "Hikers", listOf(me))
        val room = openGroup("Hikers")
        // the pinned list the room loads on opening lands 300 ms late; a pin made before it would be wiped by it
        ChatKit.until("the room's pinned list") { room.findViewById<com.solnoria.chatv2.views.ViewStickyMessage>(R.id.viewSticky).getListSticky() != null }
        ChatKit.type(room, "meet at the north gate")
        room.findViewById<View>(R.id.sendChat).performClick()
        // The message counts as sent only once the first message in the room has this text and an
        // id starting with "m"; only then is its menu opened to pin it.
        ChatKit.until("my message sent") { ChatKit.messages(room).first().let { it.text == "meet at the north gate" && it.id.startsWith("m") } }
        ChatKit.messageMenu(room, "meet at the north gate", "Ghim")
        // Ann must get server-sticky-message whose data.list_sticky holds the pinned messages,
        // with mine first.
        val pinned = ann.last("server-sticky-message").getJSONObject("data").getJSONArray("list_sticky")
        assertEquals("meet at the north gate", pinned.getJSONObject(0).getString("text"))
        ChatKit.until("the pinned bar") {
            room.findViewById<com.solnoria.chatv2.views.ViewStickyMessage>(R.id.viewSticky).getListSticky()?.size == 1
        }
        assertEquals(listOf("meet at the north gate"), BackendStandIn.chatPinned(group))
        // five pinned at most: with four of Ann's pinned too, a sixth is refused with a notice
        repeat(4) { ann.emit("client-send-new-message", "thread_id" to group, "is_group" to 1,
            "message" to org.json.JSONObject().put("type_data", "text").put("text", "note $it").put("uid", "ann-$it")) }
        ChatKit.until("Ann's notes") { BackendStandIn.chatMessages(group).count { "${it["text"]}".startsWith("note ") } == 4 }
        // Ann pins each of her four notes by the id read from chatMessages, so the group has one
        // pinned message of mine and four of hers, five in all.
        BackendStandIn.chatMessages(group).filter { "${it["text"]}".startsWith("note ") }.forEach {
            ann.emit("client-sticky-message", "thread_id" to group, "is_group" to 1, "message" to org.json.JSONObject().put("id", it["id"])) }
        ChatKit.until("five pinned") { room.findViewById<com.solnoria.chatv2.views.ViewStickyMessage>(R.id.viewSticky).getListSticky()?.size == 5 }
        // With five pinned, pinning from the menu again brings up a NotifyDialog, and the group's
        // pinned count must stay 5.
        ChatKit.messageMenu(room, "note 3", "Ghim")
        ChatKit.found("the notice") { room.supportFragmentManager.fragments.filterIsInstance<solnoria.com.core_app.common.dialog.NotifyDialog>().firstOrNull() }
        assertEquals(5, BackendStandIn.chatPinned(group).size)
    }

    @Test
    fun j21_createsAGroupWithARecentContact() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        // Ann is my friend and has a chat with me, which is what puts her among the recent
        // contacts.
        BackendStandIn.friends(me, ann.id)
        BackendStandIn.chatMessage(ann.id, me, "hi")
        val home = ChatKit.openChatHome()
        // The first child view of the Groups list must be the entry that opens
        // CreateGroupActivity.
        groupsTab(home).getChildAt(0).performClick()
        val create = App.next<com.solnoria.chatv2.ui.CreateGroupActivity>(home)
        // no member picked yet: the group isn't made
        ChatKit.found("the done button") { create.findViewById<View>(R.id.tvDone) }.performClick()
        // The expected toast is ms_min_member_create_new_group formatted with 2.
        assertEquals(String.format(create.getString(R.string.ms_min_member_create_new_group), 2), ShadowToast.getTextOfLatestToast())
        val recent = recentContacts(create)
        // Clicking her name row is what picks Ann.
        recent.rowOf("Ann among the recent chats") { (it as? solnoria.com.core_app.data.model.personal.FriendsData)?.useFullname == "Ann" }
            .findViewById<View>(R.id.tvNameUser).performClick()
        create.findViewById<EditText>(R.id.edtGroupName).setText("Weekend")
        create.findViewById<View>(R.id.tvDone).performClick()
        // Ann must get server-invite-new-group carrying the group's name; its id is then used to
        // read the group's member map.
        val invite = ann.last("server-invite-new-group").getJSONObject("data")
        assertEquals("Weekend", invite.getString("name_thread"))
        // Exactly two entries are expected: me with 1 and Ann with -1.
        assertEquals(mapOf(me to 1, ann.id to -1), BackendStandIn.chatMembers(invite.getString("id")))
    }

    @Test
    fun j21_addingMembersLeavesTheGroupsMembersOutOfTheRecentContacts() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        val bob = peer("Bob")
        BackendStandIn.friends(me, ann.id)
        BackendStandIn.friends(me, bob.id)
        BackendStandIn.chatMessage(ann.id, me, "hi")
        BackendStandIn.chatMessage(bob.id, me, "hello")
        // Ann is already in Hikers and Bob is not, while both have chatted with me, so membership
        // is the only difference between them.
        BackendStandIn.chatGroup(me, "Hikers", listOf(ann.id))
        val room = openGroup("Hikers")
        room.findViewById<View>(R.id.icInfo).performClick()
        val settings = App.next<SettingP2PActivity>(room)
        // Section 2 of the settings screen holds the member buttons; tvAddMember opens
        // CreateGroupActivity for adding.
        ChatKit.settingsSection(settings, 2).findViewById<View>(R.id.tvAddMember).performClick()
        val add = App.next<com.solnoria.chatv2.ui.CreateGroupActivity>(settings)
        val recent = recentContacts(add)
        // Finding Bob's row first also means the list has loaded before Ann's absence is checked.
        recent.rowOf("Bob among the recent chats") { (it as? solnoria.com.core_app.data.model.personal.FriendsData)?.useFullname == "Bob" }
        assertFalse(recent.items().any { (it as? solnoria.com.core_app.data.model.personal.FriendsData)?.useFullname == "Ann" })
    }

    @Test
    fun j24_removesAMemberFromTheMemberList() {
        App.server()
        me = App.signIn(name = "Me")
        val ann = peer("Ann")
        val bob = peer("Bob")
        val group = BackendStandIn.chatGroup(me, "Hikers", listOf(ann.id, bob.id))
        val room = openGroup("Hikers")
        room.findViewById<View>(R.id.icInfo).performClick()
        val settings = App.next<SettingP2PActivity>(room)
        // tvViewMember in the same section opens GroupMemberActivity.
        ChatKit.settingsSection(settings, 2).findViewById<View>(R.id.tvViewMember).performClick()
        val members = App.next<com.solnoria.chatv2.ui.member.GroupMemberActivity>(settings)
        val list = ChatKit.found("the member list") {
            members.supportFragmentManager.fragments.filterIsInstance<com.solnoria.chatv2.ui.member.fragment.MemberFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvMember)
        }
        ChatKit.until("the three members") { list.texts(R.id.tvName).toSet() == setOf("Me", "Ann", "Bob") }
        // my own row has no menu: I can't remove myself
        assertEquals(View.GONE, list.row(R.id.tvName, "Me").findViewById<View>(R.id.iconMenu).visibility)
        list.row(R.id.tvName, "Bob").findViewById<View>(R.id.iconMenu).performClick()
        val menu = ChatKit.found("the member menu") {
            // The menu dialog sits in a fragment's child fragment manager, not the activity's,
            // hence the flatMap over childFragmentManager.
            members.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<com.solnoria.chatv2.ui.DialogMenuChat>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvMenu)
        }
        // The remove entry's position comes from DataChatFactory.getMenuMemberGroup itself, built
        // for users with roles 3 and 1, so the test follows the menu's own order instead of a
        // fixed index.
        val remove = com.solnoria.chatv2.utils.DataChatFactory.getMenuMemberGroup(
            solnoria.com.core_app.data.model.chatv2.SimpleUser().apply { role = 3 },
            solnoria.com.core_app.data.model.chatv2.SimpleUser().apply { role = 1 }
        ).indexOfFirst { it.id == R.string.chat_group_room_config_47 }
        ChatKit.found("the remove entry") { menu.findViewHolderForAdapterPosition(remove) }.itemView.performClick()
        // Bob must be sent server-remove-user-from-group, after which his name must leave the list
        // and his id the group's member map.
        bob.last("server-remove-user-from-group")
        ChatKit.until("Bob out of the list") { !list.texts(R.id.tvName).contains("Bob") }
        assertFalse(BackendStandIn.chatMembers(group).containsKey(bob.id))
    }
}
