/*
 * setUp registers landing page 9 of user 70, with one section holding a form, and opens
 * LandingPageActivity with the same extras the tab passes. It then keeps the form view in `form`.
 * fill() types into all four fields and taps submit. Each test then checks the fields and what
 * BackendStandIn.landingForms() recorded. The video test builds its own page 10 and its own
 * screen, but setUp still runs first.
 */
package com.solnoria.android.ui.landing_page

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn

/**
 * A shop's landing page, opened from the shop's marketing tab
 * with the page's id, shows its form; a visitor sends it.
 */
@RunWith(SolnoriaTestRunner::class)
class LandingPageTest {

    /**
     * Set in setUp and shared by fill() and every test.
     */
    private lateinit var form: View

    @Before
    fun setUp() {
        App.server()
        App.signIn("ana@example.com", "secret", "Ana")
        // Page 9 has a single 375x400 section whose only element is a form placed 40 from the top.
        BackendStandIn.landingPage(70, 9, mapOf("name" to "Tea week"), mapOf("sections" to listOf(mapOf(
            "id" to 1, "order" to 1, "type" to "mormal", "setting" to mapOf("size" to mapOf("width" to 375, "height" to 400)),
            "elements" to listOf(mapOf("type" to "form", "setting" to mapOf("position" to mapOf("top" to 40, "left" to 0))))
        ))))
        // As Navigator.openLandingPage opens it for the tab's page
        val screen = Robolectric.buildActivity(LandingPageActivity::class.java, Intent(App.context, LandingPageActivity::class.java)
            .putExtra("user_id", 70).putExtra("landing-page-id", 9).putExtra("title", "Tea week")).setup().get()
        // The screen's list is there once its layout is set, which may come after setup.
        App.until("the page's form") { screen.findViewById<RecyclerView?>(R.id.rvLandingPage)?.findViewById<View>(R.id.tvSubmit) != null }
        // Walks up from the submit view through its parents to the enclosing FormLandingPageView.
        // If no parent has that type, the sequence ends at the first non-View parent and first()
        // throws.
        form = generateSequence(screen.findViewById<RecyclerView>(R.id.rvLandingPage).findViewById<View>(R.id.tvSubmit)) { it.parent as? View }.first { it is FormLandingPageView }
    }

    /**
     * Only name and phone vary between tests; the address and note are always filled, so a refusal
     * can come only from those two.
     */
    private fun fill(name: String, phone: String) {
        form.findViewById<TextView>(R.id.edtFullName).text = name
        form.findViewById<TextView>(R.id.edtPhone).text = phone
        form.findViewById<TextView>(R.id.edtAddress).text = "12 Hang Bac"
        form.findViewById<TextView>(R.id.edtNote).text = "two boxes"
        App.tap(form.findViewById(R.id.tvSubmit))
    }

    @Test
    fun theFormSentReachesTheShopAndIsCleared() {
        fill("Ana", "0912345678")
        // The name field emptying marks the end of the send. After it, exactly one entry with all
        // four fields must have reached the backend.
        App.until("the form cleared") { form.findViewById<TextView>(R.id.edtFullName).text.isEmpty() }
        assertEquals(listOf(mapOf("name" to "Ana", "phone" to "0912345678", "address" to "12 Hang Bac", "note" to "two boxes")),
            BackendStandIn.landingForms())
    }

    @Test
    fun aVideoWithoutItsFileOpensNothingWhenTapped() {
        // Page 10 holds only a video element that gives no file to play.
        BackendStandIn.landingPage(70, 10, mapOf("name" to "Tea film"), mapOf("sections" to listOf(mapOf(
            "id" to 1, "order" to 1, "type" to "mormal", "setting" to mapOf("size" to mapOf("width" to 375, "height" to 400)),
            "elements" to listOf(mapOf("type" to "video", "thumbnail_url" to "",
                "setting" to mapOf("size" to mapOf("width" to 200, "height" to 100), "position" to mapOf("top" to 40, "left" to 0))))
        ))))
        val screen = Robolectric.buildActivity(LandingPageActivity::class.java, Intent(App.context, LandingPageActivity::class.java)
            .putExtra("user_id", 70).putExtra("landing-page-id", 10).putExtra("title", "Tea film")).setup().get()
        // the section's row, and in it the video's box
        val box = { (screen.findViewById<RecyclerView?>(R.id.rvLandingPage)?.getChildAt(0) as? ViewGroup)?.getChildAt(0) }
        // The lambda looks the box up again on each call because the list may bind its row after
        // setup.
        App.until("the page's video") { box() != null }
        App.tap(box()!!)
        // A null here means the tap started no activity.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aFormWithoutAPhoneIsNotSent() {
        fill("Ana", "")
        // Gives a send time to run. The name staying filled and the empty list show nothing was
        // sent without a phone.
        App.settle(300)
        assertEquals("Ana", form.findViewById<TextView>(R.id.edtFullName).text.toString())
        assertEquals(emptyList<Map<String, Any?>>(), BackendStandIn.landingForms())
    }
}
