package com.solnoria.android.group

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.executeCompanionObjectMethod

/**
 * The "groups" tab of a business page: the page's groups, joining one, and the owner's
 * switch that shows all their posts. The business page makes the tab's page as its view model does
 * for a tab with the action "groups" (the former module's fragment, by name, for the page's user),
 * and shows it.
 */
@RunWith(SolnoriaTestRunner::class)
class BusinessGroupsTest {
    private var olga = 0
    private var runners = 0

    private fun olgasPage() {
        App.server()
        olga = user("olga@example.com", "Olga")
        BackendStandIn.groupCategory(3, "Sport")
        runners = BackendStandIn.group(olga, "Runners", 3, 0, emptyMap())
        BackendStandIn.group(olga, "Readers", 3, 0, emptyMap())
        BackendStandIn.groupPost(runners, olga, "Race on Saturday", false)
        languageTexts("shop_page_group_1" to "Show all posts")
    }

    private fun groupsTab(): AppCompatActivity {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = GroupDynamicFeature.BusinessGroupFragment.executeCompanionObjectMethod<Any>(
            "newInstance", arrayOf(Int::class.java), arrayOf(olga)
        ) as BaseFragment
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        App.settle()
        return page
    }

    @Test
    fun aVisitorJoinsOneOfThePagesGroups() {
        olgasPage()
        val mia = App.signIn("mia@example.com", "secret", "Mia")
        val page = groupsTab()
        page.withText("Readers")
        App.tap(page.row("Runners").findViewById(R.id.tvJoin))
        App.until("the request") { mia in (BackendStandIn.group(runners)!!["requests"] as List<*>) }
    }

    @Test
    fun theOwnerShowsAllHerGroupsPostsOnHerPage() {
        olgasPage()
        App.signIn("olga@example.com", "secret", "Olga")
        touch(groupsTab().row("Show all posts").findViewById<SwitchCompat>(R.id.switchButton))
        // The server keeps the switch: the tab, opened again, shows the posts of her groups.
        val again = groupsTab()
        again.drawnRow("Race on Saturday")
        assertTrue(again.row("Show all posts").findViewById<SwitchCompat>(R.id.switchButton).isChecked)
    }
}
