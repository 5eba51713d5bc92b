/*
 * Opens a post's comment screen the way the feed's comment button does, against BackendStandIn.
 * Before each test, the user An is signed in and a post by Bao (user 90) is created. Tests type
 * through write(), which only taps send, so each one waits on storedTexts() for the server and on
 * Shown for the list. Some checks switch accounts or sign out, some comment as a managed page, and
 * some add photos. Photos go through the picker's result intent under "list-resource", handed back
 * with receiveResult.
 */
package com.solnoria.android.ui.comment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.ui.comment.viewholder.OnePhotoCommentViewHolder
import com.solnoria.android.R
import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.home.Shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.mentions.ui.MentionsView
import java.io.File

/**
 * The comments of a post: the comment screen as the feed's comment button opens
 * it (Navigator.openCommentFromHome with the post's ids and author), a comment written and listed,
 * a reply under it, one with a photo, a like, a delete from the comment's menu, and a comment as a page the user
 * manages, each against the stand-in; and what a guest may not do there.
 */
@RunWith(SolnoriaTestRunner::class)
class CommentJobsTest {

    /**
     * Id of the post made in setUp. The screen and the server lookups use it as a string.
     */
    private var post = 0
    /**
     * Id of the signed-in user An, used for the page An manages.
     */
    private var me = 0

    @Before
    fun setUp() {
        App.server()
        me = App.signIn(name = "An")
        // The author's id and name match the Owner passed in openComments().
        post = BackendStandIn.post(mapOf("user_id" to 90, "name" to "Bao", "shop_id" to 0), mapOf("not_title" to "Sunset"))
    }

    /** The screen the feed's comment button opens (extras as openCommentFromHome gives them). */
    private fun openComments(): CommentActivity {
        // The post id travels as a string, with an empty second id.
        val intent = Navigator.openCommentIntent(App.context, Owner(90, null, 0, "Bao", 0)) {
            IDsComment(post.toString(), "")
        }.putExtra("FROM_HOME", true)
        return Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get().also { screen ->
            // The screen inflates its layout off the main thread.
            App.until("the comment screen") { screen.findViewById<View>(R.id.ivSendComment) != null }
        }
    }

    private fun Activity.shows(text: String) = Shown.has(this, text)

    /**
     * Only sets the text and taps send; it does not wait. Callers wait for the server and for the
     * list.
     */
    private fun write(screen: Activity, text: String) {
        screen.findViewById<MentionsView>(R.id.txtInputComment).setText(text)
        App.tap(screen.findViewById<View>(R.id.ivSendComment))
    }

    /** Signs another account in, and waits for the app to read it as its screens do (isLogin). */
    private fun switchTo(email: String, name: String) = App.signIn(email, name = name).also { id ->
        Solnoria.getInstance().isLogin()
        App.until("$name's account read") { Solnoria.getInstance().user?.use_id == id }
    }

    /**
     * The comment texts stored for the post, in the server's order.
     */
    private fun storedTexts() = BackendStandIn.comments(post.toString()).map { it["comment"] }

    @Test
    fun aCommentIsWrittenAndListed() {
        val screen = openComments()
        // Nothing typed yet: the send button stays off.
        assertFalse(screen.findViewById<View>(R.id.ivSendComment).isEnabled)

        // An empty input keeps send disabled, so the text goes in before the tap.
        write(screen, "Nice shot")

        App.until("the comment on the server") { storedTexts() == listOf("Nice shot") }
        App.until("the comment in the list") { screen.shows("Nice shot") }
        // The server records the signed-in user's name as the author.
        assertEquals("An", BackendStandIn.comments(post.toString())[0]["author"])
    }

    @Test
    fun aReplyIsListedUnderItsComment() {
        val screen = openComments()
        write(screen, "Where is this?")
        App.until("the comment in the list") { screen.shows("Where is this?") }

        // The reply button of the row opens the reply editor on that comment.
        App.tap(screen.findViewById<View>(R.id.llComment))
        App.settle()
        // Spaces alone: the send button stays off.
        screen.findViewById<MentionsView>(R.id.txtInputComment).setText("   ")
        // Text made only of spaces counts as empty.
        assertFalse(screen.findViewById<View>(R.id.ivSendComment).isEnabled)
        write(screen, "Da Nang")

        App.until("the reply on the server") { storedTexts().contains("Da Nang") }
        val reply = BackendStandIn.comments(post.toString()).first { it["comment"] == "Da Nang" }
        val parent = BackendStandIn.comments(post.toString()).first { it["comment"] == "Where is this?" }
        // The reply is linked to the first comment through parent_id.
        assertEquals(parent["id"], reply["parent_id"])
        App.until("the reply under its comment") { screen.shows("Da Nang") }
    }

    @Test
    fun aCommentIsLikedThenDeletedFromItsMenu() {
        val screen = openComments()
        write(screen, "First!")
        App.until("the comment in the list") { screen.shows("First!") }

        App.tap(screen.findViewById<View>(R.id.ivHear))
        // The heart sends one like for the comment.
        App.until("the like on the server") { BackendStandIn.comments(post.toString())[0]["likes"] == 1 }

        App.tap(screen.findViewById<View>(R.id.ivActions))
        App.until("the comment's menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val menu = ShadowDialog.getLatestDialog()
        // The delete choice is checked before OK, since OK acts on the checked choice.
        menu.findViewById<RadioButton>(R.id.rbDeleted).isChecked = true
        App.tap(menu.findViewById<View>(R.id.btOk))

        App.until("the comment gone from the server") { storedTexts().isEmpty() }
        App.until("the comment gone from the list") { !screen.shows("First!") }
        assertTrue(BackendStandIn.comments(post.toString()).isEmpty())

        // Bao's comment: its menu offers An no delete.
        switchTo("bao@example.com", "Bao")
        write(openComments(), "Hi all")
        App.until("Bao's comment on the server") { storedTexts() == listOf("Hi all") }
        // Switches back to An's account to view Bao's comment.
        switchTo("user@example.com", "An")
        val again = openComments()
        App.until("Bao's comment in the list") { again.shows("Hi all") }
        App.tap(again.findViewById<View>(R.id.ivActions))
        // The earlier menu may still be the latest dialog, so the wait ends only once a different
        // dialog is showing.
        App.until("the comment's menu") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it != menu } == true }
        // For another user's comment, the menu hides the delete choice.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.rbDeleted).visibility)
    }

    @Test
    fun aSignedOutUserReadsTheCommentsButIsAskedToSignInToLikeOrWrite() {
        val mine = openComments()
        write(mine, "Nice shot")
        // The comment is written while signed in, so the signed-out screen has a row to show.
        App.until("the comment on the server") { storedTexts() == listOf("Nice shot") }
        // Signed out as the menu's sign-out does it.
        Navigator.logOut(mine)
        // Waits until both the login flag and the cached user are cleared.
        App.until("signed out") { !Solnoria.isLogged() && Solnoria.getInstance().user == null }
        val screen = openComments()
        var heart: View? = null
        App.until("the comment's row") {
            val list = screen.findViewById<RecyclerView>(R.id.rvComments) ?: return@until false
            // Measured and laid out by hand so the list creates its rows. The height spec 0 is
            // UNSPECIFIED.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            heart = list.findViewById(R.id.ivHear)
            heart != null
        }
        // No page to comment as; the heart likes nothing; the input asks to sign in.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llFlairUser).visibility)
        App.tap(heart!!)
        // Tapping the heart while signed out does not select it.
        assertFalse(heart!!.isSelected)
        // The blocking view over the input is what asks a guest to sign in.
        App.tap(screen.findViewById<View>(R.id.viewBlock))
        App.until("the sign-in prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The like count on the server stays at 0.
        assertEquals(0, BackendStandIn.comments(post.toString())[0]["likes"])
    }

    @Test
    fun aCommentIsWrittenAsAPageTheUserManages() {
        // Registers page 77, "An Bakery", as one that An may comment as.
        BackendStandIn.commentAs(me, mapOf("use_id" to 77, "name" to "An Bakery", "avatar" to null))
        val screen = openComments()

        App.settle()
        App.tap(screen.findViewById(R.id.llFlairUser))
        // The sheet is found by its fragment tag, and again on each poll, because it appears
        // asynchronously.
        val sheet = { screen.supportFragmentManager.findFragmentByTag("FlairUserBottomSheetDialog") as? DialogFragment }
        App.until("the pages to comment as") { sheet()?.dialog?.isShowing == true }
        val pages = sheet()!!.dialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFlairUsers)
        App.until("the page in the list") { (0 until pages.childCount).any { Shown.texts(pages.getChildAt(it)).contains("An Bakery") } }
        // Picks the row whose texts include the page's name.
        App.tap((0 until pages.childCount).map { pages.getChildAt(it) }.first { Shown.texts(it).contains("An Bakery") })
        write(screen, "Fresh bread today")

        App.until("the comment on the server") { storedTexts() == listOf("Fresh bread today") }
        // The server stores the page's name under "as".
        assertEquals("An Bakery", BackendStandIn.comments(post.toString())[0]["as"])
        App.until("the comment in the list, under the page's name") { screen.shows("An Bakery") }
    }

    @Test
    fun removingTheOnlyPhotoWithNoTextTurnsSendOff() {
        val photo = File(App.context.cacheDir, "dog.jpg").apply {
            // Writes a real 40×30 JPEG so the screen gets a file it can read.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val screen = openComments()
        // Media permissions are granted before the photo button is tapped.
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        App.tap(screen.findViewById<View>(R.id.ivAddPhotoComment))
        // Hands back a picked photo as the picker would, without building the gallery.
        shadowOf(screen).receiveResult(App.nextScreen(screen), Activity.RESULT_OK, Intent().putStringArrayListExtra("list-resource", arrayListOf(photo.path)))
        // A photo alone, with no text, is enough to enable send.
        assertTrue(screen.findViewById<View>(R.id.ivSendComment).isEnabled)
        var remove: View? = null
        App.until("the picked photo") {
            val strip = screen.findViewById<RecyclerView>(R.id.rvPhotoChoose)
            // Measured at 1080×400 so the strip lays out its item with the remove button.
            strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            strip.layout(0, 0, 1080, 400)
            remove = strip.findViewById(R.id.ivRemove)
            remove != null
        }
        App.tap(remove!!)
        App.settle()
        // No photo and no text left: nothing to send.
        assertFalse(screen.findViewById<View>(R.id.ivSendComment).isEnabled)
    }

    /** The photo rows the comment list shows. */
    private fun photoRows(view: View): List<OnePhotoCommentViewHolder> = when (view) {
        is RecyclerView -> (0 until view.childCount).mapNotNull { view.getChildViewHolder(view.getChildAt(it)) as? OnePhotoCommentViewHolder }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { photoRows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aCommentWithAPhotoShowsItsImageRow() {
        // Granted before the photo button is tapped, as the other photo test does.
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val photo = File(App.context.cacheDir, "cat.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val screen = openComments()
        // The gallery left with nothing picked: no photo comes back and send stays off.
        App.tap(screen.findViewById<View>(R.id.ivAddPhotoComment))
        // Here the gallery is built, so its back button's own result is handed back.
        val asked = App.nextScreen(screen)
        val gallery = Robolectric.buildActivity(ChoosePhotoActivity::class.java, asked).setup().get()
        App.until("the gallery") { gallery.findViewById<View>(R.id.ivBack) != null }
        App.tap(gallery.findViewById(R.id.ivBack))
        shadowOf(screen).receiveResult(asked, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        // Leaving the gallery without a pick adds no photo.
        assertFalse(screen.findViewById<View>(R.id.ivSendComment).isEnabled)
        App.tap(screen.findViewById<View>(R.id.ivAddPhotoComment))
        // The second request is answered directly, without building the gallery.
        val picker = App.nextScreen(screen)
        // The gallery's pick comes back as the picker returns it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("list-resource", arrayListOf(photo.path)))
        write(screen, "My cat")

        // Uploading the photo can take longer, so this wait allows 20 seconds.
        App.until("the photo on the server", 20_000) { BackendStandIn.comments(post.toString()).isNotEmpty() }
        App.until("the photo row") { photoRows(screen.window.decorView).isNotEmpty() }
        // The first photo row's image view is visible.
        assertEquals(View.VISIBLE, photoRows(screen.window.decorView)[0].itemView.findViewById<View>(R.id.ivPhoto).visibility)
    }
}
