package com.solnoria.android.group

import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/**
 * The groups tab of the main screen: my groups and their posts (G1), its entries (G2 is held back:
 * the made group's page waits for a result the host doesn't hand back), discovering groups (G5) and my
 * groups by what I am in them (G6).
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
    fun asksToJoinASuggestedGroupAndBrowsesACategory() {
        groups()
        val main = groupTab()
        main.tap("Suggested")
        App.tap(main.row("Swimmers").findViewById(R.id.tvJoin))
        App.until("the request sent") { me in (BackendStandIn.group(swimmers)!!["requests"] as List<*>) }

        main.onBackPressed()
        App.settle()
        main.tap("Categories")
        main.tap("Sport")
        main.withText("Swimmers")
    }

    @Test
    fun myGroupsByWhatIAmInThem() {
        groups()
        val main = groupTab()
        App.tap(main.withText("Runners").rootView.findViewById(R.id.tvViewAll))
        main.withText("Walkers")
        assertFalse(main.texts().contains("Runners"))
        main.tap("Joined")
        main.withText("Runners")
    }
}
