/*
 * These Robolectric tests start the app the way a user would. One test signs in and checks that
 * each of the four main tabs opens its page. Another launches the splash as a notification would
 * and checks where it routes. The third launches without signing in. Every test first runs
 * App.server in setUp.
 */
package com.solnoria.android

import android.content.Intent
import com.google.android.material.tabs.TabLayout
import com.solnoria.android.group.home.GroupFragment
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.main.menu2.MenuFragment
import com.solnoria.android.ui.splash.SplashActivty
import com.solnoria.android.ui.timeline_video.TimeLineVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.notifications.TypeNotifications

/**
 * The app starts as the manifest says (Application = Solnoria), the splash
 * routes the launch, and the main screen shows the flavour's four tabs, each with its page.
 */
@RunWith(SolnoriaTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() {
        // Runs before every test, ahead of any sign-in or launch.
        App.server()
    }

    @Test
    fun launchOpensMainWithItsFourTabsAndTheirPages() {
        // The application object built from the manifest must be a Solnoria.
        assertTrue(RuntimeEnvironment.getApplication() is Solnoria)
        App.signIn()
        val main = App.launch()
        val tabs = main.findViewById<TabLayout>(R.id.tlMain)
        // Tabs are matched in order by their content descriptions. A reordered or renamed tab
        // fails here.
        assertEquals(
            listOf("home", "video", "group", "menu"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.contentDescription }
        )
        val pages = listOf(
            HomeMallOkFragment::class.java, TimeLineVideoFragment::class.java,
            GroupFragment::class.java, MenuFragment::class.java
        )
        // Tabs are switched only after the home page has been attached as the current fragment.
        App.until("the home page") { main.getManagerFragment()?.currentFragment is HomeMallOkFragment }
        for (i in pages.indices) {
            tabs.getTabAt(i)!!.select()
            // App.settle lets the fragment swap caused by the selection run before the current
            // page is read.
            App.settle(100)
            val page = main.getManagerFragment()!!.currentFragment!!
            assertEquals(pages[i], page.javaClass)
            // For the page to count as visible, it must be added, not hidden, and its view
            // attached and visible.
            assertTrue("${pages[i].simpleName} is shown", page.isVisible)
        }
    }

    @Test
    fun adminNotificationOpensItsLinkInTheBrowser() {
        // The extras copy an admin notification: action_type picks the route, and link is the page
        // to open.
        val launch = Intent(RuntimeEnvironment.getApplication(), SplashActivty::class.java)
            .putExtra("action_type", TypeNotifications.TYPE_NOTIFICATION_AMIN.value)
            .putExtra("link", "https://news.example/a")
        val splash = Robolectric.buildActivity(SplashActivty::class.java, launch).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue as it returns it, so it is kept in
        // next as soon as one appears.
        App.until("the splash to route") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        assertEquals(ChatWebviewActivity::class.java.name, next!!.component?.className)
        // The link reaches the browser screen unchanged, as its "url" extra.
        assertEquals("https://news.example/a", next!!.getStringExtra("url"))
    }

    @Test
    fun aGuestLaunchAlsoReachesMain() {
        // No App.signIn is called, so this launch runs as a guest.
        assertEquals(MainActivity::class.java, App.launch().javaClass)
    }
}
