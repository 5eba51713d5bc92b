package com.solnoria.android.group

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import com.solnoria.android.group.creation.CreateGroupActivity
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.members_management.invite_members.InviteMemberActivity
import com.solnoria.android.group.suggestion.detail.search.SearchGroupFragment
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn

/**
 * The groups tab of the main screen: my groups and their posts, making a group,
 * discovering groups and my groups by what I am in them.
 */
@RunWith(SolnoriaTestRunner::class)
class GroupTabTest {
    private var me = 0
    private var bea = 0
    private var runners = 0
    private var swimmers = 0

    /** Bea made "Runners" (I am a member, she posted) and "Swimmers"; I made "Walkers". */
    private fun groups() {
        App.server()
        bea = user("bea@example.com", "Bea")
        me = App.signIn("me@example.com", "secret", "Mia")
        BackendStandIn.groupCategory(3, "Sport")
        BackendStandIn.groupCategory(5, "Music")
        // Only Runners has Mia as a member, so Swimmers stays out of her tab and can be suggested
        // to her.
        runners = BackendStandIn.group(bea, "Runners", 3, 0, mapOf(me to 4))
        swimmers = BackendStandIn.group(bea, "Swimmers", 3, 0, emptyMap())
        BackendStandIn.group(me, "Walkers", 3, 0, emptyMap())
        BackendStandIn.language("en", mapOf(
            "group_31" to "Create group", "group_32" to "Suggested", "group_38" to "Categories",
            "group_46" to "Mine", "group_47" to "Joined"
        ))
    }

    private fun groupTab(): MainActivity = App.launch().also { main ->
        main.goToTab(MainActivity.TAB_TYPE_HOME.TAB_GROUP)
        // The tab switch finishes asynchronously, so the test waits for the current fragment.
        App.until("the group page") { main.getManagerFragment()?.currentFragment is com.solnoria.android.group.home.GroupFragment }
    }

    @Test
    fun theTabShowsMyGroupsAndTheirPosts() {
        groups()
        BackendStandIn.groupPost(runners, bea, "Ten kilometres today", false)
        val main = groupTab()
        main.withText("Runners")
        main.withText("Walkers")
        main.drawnRow("Ten kilometres today")
        assertFalse(main.texts().contains("Swimmers"))
    }

    @Test
    fun makesAGroupAndOpensItsPage() {
        groups()
        val main = groupTab()
        main.tap("Create group")
        val opened = App.nextScreen(main)
        val create = Robolectric.buildActivity(CreateGroupActivity::class.java, opened).setup().get()
        // Two categories were seeded, so the spinner is ready once it lists both.
        App.until("the categories") { create.findViewById<Spinner>(R.id.spCategory)?.adapter?.count == 2 }
        // A name of two letters is refused on the tap: nothing is sent.
        create.findViewById<EditText>(R.id.etGroupName).setText("Ab")
        App.tap(create.findViewById(R.id.btnCreateGroup))
        App.settle()
        // Checked after settling, since a refused name sends nothing to wait for.
        assertFalse(BackendStandIn.groups().any { it["name"] == "Ab" })

        // Bea, a friend, is picked to be invited; the picker hands its choice back on "back".
        BackendStandIn.friends(me, bea)
        App.tap(create.findViewById(R.id.clInviteMember))
        val picking = App.nextScreen(create)
        val picker = Robolectric.buildActivity(InviteMemberActivity::class.java, picking).setup().get()
        App.tap(picker.row("Bea").findViewById(R.id.tvInvite))
        // Going back is what makes the picker set its result.
        picker.onBackPressed()
        // The picker's result is passed to the create screen by hand, as the system would.
        shadowOf(create).receiveResult(picking, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        create.withText("Bea")

        create.findViewById<EditText>(R.id.etGroupName).setText("Choir")
        // Index 1 is Music, the second seeded category, so category id 5 is expected.
        create.findViewById<Spinner>(R.id.spCategory).setSelection(1)
        App.tap(create.findViewById(R.id.btnCreateGroup))
        App.until("the create screen to finish") { create.isFinishing }
        val made = BackendStandIn.groups().first { it["name"] == "Choir" }
        assertEquals(5, made["category_id"])
        // The friend picked earlier is sent as the new group's only invite.
        assertEquals(listOf(bea), BackendStandIn.group(made["id"] as Int)!!["invites"])

        // The system hands the finished screen's result back to the groups tab that asked for it.
        shadowOf(main).receiveResult(opened, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        // Handling that result, the tab opens the new group's page.
        val page = App.next<DetailGroupActivity>(main)
        page.withText("Choir")
    }

    @Test
    fun asksToJoinASuggestedGroupAndBrowsesACategory() {
        groups()
        val main = groupTab()
        main.tap("Suggested")
        App.tap(main.row("Swimmers").findViewById(R.id.tvJoin))
        // Polled because the join request is sent asynchronously.
        App.until("the request sent") { me in (BackendStandIn.group(swimmers)!!["requests"] as List<*>) }

        // Back leaves the suggestions list for the tab's main view.
        main.onBackPressed()
        App.settle()
        main.tap("Categories")
        main.tap("Sport")
        main.withText("Swimmers")
        // A keyword that is blank once trimmed searches nothing; a word does.
        val search = main.shown<EditText>(R.id.tvSearch)
        search.setText("  ")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        App.settle()
        // Blank after trimming, so the search screen does not open.
        assertFalse(main.getManagerFragment()?.currentFragment is SearchGroupFragment)
        search.setText("Swim")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        App.until("the search") { main.getManagerFragment()?.currentFragment is SearchGroupFragment }
    }

    @Test
    fun myGroupsByWhatIAmInThem() {
        groups()
        val main = groupTab()
        // The "view all" link is looked up from the root of the view showing Runners; the list it
        // opens shows only groups Mia made, so Walkers appears and Runners does not.
        App.tap(main.withText("Runners").rootView.findViewById(R.id.tvViewAll))
        main.withText("Walkers")
        assertFalse(main.texts().contains("Runners"))
        // The Joined filter lists Runners, the group Mia is a member of.
        main.tap("Joined")
        main.withText("Runners")
    }
}
