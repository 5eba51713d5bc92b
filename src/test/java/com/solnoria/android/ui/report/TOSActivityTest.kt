/*
 * Opens TOSActivity through Robolectric, with and without the url and title extras. It checks the
 * address the WebView was told to load and the header's text. open idles the main looper after
 * setup, so work the activity posted has run before the assertions.
 */
package com.solnoria.android.ui.report

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.solnoria.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.ul.FontTextView

/** The terms screen shows the page it is given under its title; without one, the app's terms link. */
@RunWith(SolnoriaTestRunner::class)
class TOSActivityTest {

    private fun open(intent: Intent): TOSActivity {
        val activity = Robolectric.buildActivity(TOSActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun givenPageIsLoadedUnderItsTitle() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open(Intent(app, TOSActivity::class.java)
            .putExtra("url", "https://service.example/rules.html")
            .putExtra("title", "Rules"))
        // lastLoadedUrl is the address handed to the WebView, which must be the url extra exactly.
        assertEquals("https://service.example/rules.html", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Rules", activity.findViewById<FontTextView>(R.id.tv_title_menu).text.toString())
    }

    @Test
    fun withoutAPageTheTermsLinkIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open(Intent(app, TOSActivity::class.java))
        // With no url extra, the loaded address must be exactly the term_link string resource.
        assertEquals(app.getString(R.string.term_link), shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
