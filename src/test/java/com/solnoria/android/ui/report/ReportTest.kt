/*
 * Drives the report screen and the admin delete dialog against BackendStandIn, with Ana signed in
 * and two content reasons seeded: Spam with id 3 and Violence with id 4. The helpers open the
 * report screen for media 55 and tap a reason row by its text. The tests then read back what the
 * server recorded through reports() and moderation(), comparing each sent field. One test checks
 * that sending without a reason keeps the screen open behind a dialog.
 */
package com.solnoria.android.ui.report

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.admin.DeleteContentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn

/**
 * A user reports a post with a reason; an admin deletes one with a reason
 * sent to its author. Both start where the post's action menu opens them.
 */
@RunWith(SolnoriaTestRunner::class)
class ReportTest {

    /**
     * Ana's id from signIn, compared later with the use_id the report carries.
     */
    private var userId = 0

    @Before
    fun setUp() {
        App.server()
        userId = App.signIn("ana@example.com", "secret", "Ana")
        // The ids given here are the ones the sent fields must carry: picking Violence sends "4",
        // and picking Spam sends "3".
        BackendStandIn.reportReason("content", 3, "Spam")
        BackendStandIn.reportReason("content", 4, "Violence")
    }

    /** The report screen as Navigator.openReport opens it for a post. */
    private fun report(): ReportActivity = Robolectric.buildActivity(ReportActivity::class.java,
        Intent(App.context, ReportActivity::class.java).putExtra("report_type", ReportType.CONTENT).putExtra("media_id", 55)
    ).setup().get().also { screen -> App.until("the report form") { screen.findViewById<View>(R.id.btnSendReport) != null } }

    /**
     * Waits until a row with this text is laid out, then taps it. Only rows currently attached as
     * children of the list are searched, so a reason scrolled out of view would not be found.
     */
    private fun pick(list: RecyclerView, reason: String) {
        App.until("the reasons") { (0 until list.childCount).any { (list.getChildAt(it).findViewById<TextView>(R.id.itemReportCategoryName)).text == reason } }
        App.tap((0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemReportCategoryName).text == reason })
    }

    @Test
    fun aPostIsReportedWithTheReasonChosen() {
        val screen = report()
        pick(screen.findViewById(R.id.rvReportCategory), "Violence")
        screen.findViewById<TextView>(R.id.reportNote).text = "threats in the comments"
        App.tap(screen.findViewById<View>(R.id.btnSendReport))
        // The screen finishing is taken as the sign that the report was sent.
        App.until("the report sent") { screen.isFinishing }
        val sent = BackendStandIn.reports().single()
        // The expected values are "4" (Violence's id from setUp), "55" (the media_id extra), "1"
        // (the type sent for ReportType.CONTENT), the note as typed, and Ana's id. Lists compare
        // element by element, so use_id must equal the Int userId while the other fields must be
        // strings.
        assertEquals(listOf("4", "55", "1", "threats in the comments", userId),
            listOf(sent["report_category_id"], sent["report_media_id"], sent["report_content_type"], sent["report_reason"], sent["use_id"]))
    }

    @Test
    fun aReportWithoutAReasonIsNotSent() {
        // The prompt's words come with the language texts the app loads at its start
        for (lang in listOf("vi", "en")) BackendStandIn.language(lang, mapOf(App.context.getString(R.string.video_detail_23) to "Choose a reason"))
        // The app is launched so the language texts seeded above are loaded before the report
        // screen asks for its prompt.
        App.launch()
        val screen = report()
        App.settle(300)
        // No reason was picked before send is tapped.
        App.tap(screen.findViewById<View>(R.id.btnSendReport))
        App.settle(300)
        // The prompt dialog shows, the screen stays open and nothing reaches the server.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(screen.isFinishing)
        assertTrue(BackendStandIn.reports().isEmpty())
    }

    @Test
    fun anAdminDeletesAPostTellingItsAuthorWhy() {
        // use_group 4 is set on Ana's profile before App.launch, so the profile the app loads
        // already carries it.
        BackendStandIn.profile(userId, mapOf("use_group" to 4))
        val host = App.launch()
        var deleted = false
        // As a post's action menu opens it for an admin
        val dialog = DeleteContentDialog.newInstance(55, 1) { deleted = true }
        dialog.showDialog(host.supportFragmentManager)
        App.until("the dialog") { dialog.view?.findViewById<View>(R.id.btnDelete) != null }
        // Checking this box is what turns notify into "1" in the request checked below.
        dialog.requireView().findViewById<CheckBox>(R.id.checkboxSendNotify).isChecked = true
        pick(dialog.requireView().findViewById(R.id.rvReportCategory), "Spam")
        dialog.requireView().findViewById<TextView>(R.id.reportNote).text = "advertising"
        App.tap(dialog.requireView().findViewById<View>(R.id.btnDelete))
        App.until("the post deleted") { deleted }
        // moderation() records each request as its path paired with its form fields, all as
        // strings; "3" is Spam's id from setUp.
        assertEquals("admin/content/delete" to mapOf("id" to "55", "notify" to "1", "type_violate" to "3", "reason" to "advertising"),
            BackendStandIn.moderation().single())
    }
}
