package com.solnoria.android.ui.browser

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.CustomLink

/**
 * The in-app browser opened from the menu loads what is typed in its
 * address bar; opened to pick links (as the post's link dialog opens it), it hands back the links
 * copied. The web engine is the host's: the page's load is reported as the engine would.
 */
@RunWith(SolnoriaTestRunner::class)
class BrowserTest {

    @Before
    fun setUp() {
        App.server()
        App.signIn("ana@example.com", "secret", "Ana")
    }

    private fun type(browser: Activity, text: String) {
        browser.findViewById<EditText>(R.id.editTextAddress).setText(text)
        browser.findViewById<EditText>(R.id.editTextAddress).onEditorAction(EditorInfo.IME_ACTION_GO)
    }

    private fun loaded(browser: Activity): String? = shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    private fun menuBrowser(): ChatWebviewActivity {
        val main = App.launch()
        App.tap(ShellScreens.menu(main).requireView().findViewById<View>(R.id.ivBrowser))
        return App.next(main)
    }

    @Test
    fun anAddressTypedIsLoaded() {
        val browser = menuBrowser()
        type(browser, "news.example/today")
        assertEquals("http://news.example/today", loaded(browser))
    }

    @Test
    fun wordsThatAreNoAddressAreSearchedFor() {
        val browser = menuBrowser()
        type(browser, "green tea")
        assertEquals("https://www.google.com.vn/search?q=green+tea", loaded(browser))
    }

    @Test
    fun theLinksCopiedGoBackToTheScreenThatAskedForThem() {
        // The post's link dialog opens the browser with no extras, for a result
        val browser = Robolectric.buildActivity(ChatWebviewActivity::class.java, Intent(App.context, ChatWebviewActivity::class.java))
            .setup().get()
        type(browser, "https://news.example/a")
        val web = browser.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageFinished(web, "https://news.example/a")
        App.tap(browser.findViewById<View>(R.id.tv_copy_link))
        App.tap(browser.findViewById<View>(R.id.img_close))
        assertTrue(browser.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(browser).resultCode)
        @Suppress("UNCHECKED_CAST")
        val links = shadowOf(browser).resultIntent.getSerializableExtra("object_list_link") as Array<Any>
        assertEquals("https://news.example/a", (links.single() as CustomLink).link)
    }
}
