package com.solnoria.android.ui.main.news

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.home.Shown
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.main.home.poup.InfoPermissionDialog
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.main.user_post.permission.PermissionActivity
import com.solnoria.android.ui.main.user_post.activity.ListVideoIconActivity
import com.solnoria.android.ui.share.ShareInternalActivity
import com.solnoria.android.ui.share.list_share.ListShareActivity
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.ui.social.ListLikeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.mentions.ui.MentionsView

/**
 * A post opened from the feed: the post's detail as the
 * feed's "see the post" opens it (Navigator.openNewsDetail with the post's id), a like and who liked
 * it, a share to the user's own page and who shared it, its link copied, who the user's own post is
 * hidden from, a like from its icons' screen, and the user's own post edited (its text, its
 * audience) from the detail's edit button, each against the stand-in.
 */
@RunWith(SolnoriaTestRunner::class)
class NewsDetailJobsTest {

    private var post = 0

    @Before
    fun setUp() {
        App.server()
        post = BackendStandIn.post(
            mapOf("user_id" to 90, "name" to "Bao Shop", "shop_id" to 7),
            mapOf("not_title" to "Opening day", "not_detail" to "All day long")
        )
    }

    /** The detail screen as Navigator.openNewsDetail opens it for a shop's post. */
    private fun openDetail(id: Int = post): NewsDetailActivity = Robolectric.buildActivity(
        NewsDetailActivity::class.java,
        Intent(App.context, NewsDetailActivity::class.java).putExtra("news-item-id", id).putExtra("ID_POST", -1)
    ).setup().get().also { detail ->
        // The screen inflates its layout off the main thread.
        App.until("the detail screen") { detail.findViewById<View>(R.id.layoutLike) != null }
    }

    private fun Activity.shows(text: String) = Shown.has(this, text)

    private fun likes() = BackendStandIn.posts().first { it["not_id"] == post }["count_likes"]

    @Test
    fun aPostIsLikedAndItsLikersListed() {
        App.signIn(name = "An")
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }
        // Not the user's post: no edit button. No likes yet: no count, so no likers to open.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.imgEdit).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvSumLike).visibility)

        App.tap(detail.findViewById(R.id.ivLike))

        App.until("the like on the server") { likes() == 1 }
        assertEquals("1", detail.findViewById<TextView>(R.id.tvSumLike).text.toString())
        App.tap(detail.findViewById(R.id.tvSumLike))
        val likers = App.next<ListLikeActivity>(detail)
        App.until("the liker in the list") { likers.shows("An") }
    }

    @Test
    fun aPostWhosePhotoHasNoLinksIsShown() {
        // The photo comes without its list of links (no "not_customlink" at all).
        val photo = mapOf("id" to 1, "name" to "m.jpg", "path" to "m.jpg", "path_full" to "https://img.example/m.jpg", "img_w" to 400, "img_h" to 300)
        val withPhoto = BackendStandIn.post(
            mapOf("user_id" to 90, "name" to "Bao Shop", "shop_id" to 7),
            mapOf("not_title" to "New menu", "images" to listOf(photo))
        )
        val detail = openDetail(withPhoto)
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }
        assertFalse(detail.isFinishing)
    }

    @Test
    fun aGuestIsAskedToSignInAndNothingIsLiked() {
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }

        App.tap(detail.findViewById(R.id.ivLike))

        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals(0, likes())
        // The post has no comments yet: its comment button asks to sign in too, and opens nothing.
        ShadowDialog.getLatestDialog().dismiss()
        App.tap(detail.findViewById(R.id.ivComment))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(App.screens(detail).isEmpty())
    }

    @Test
    fun aPostIsSharedToMyPageAndItsSharersListed() {
        App.signIn(name = "An")
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }

        App.tap(detail.findViewById(R.id.ivShare))
        App.until("the share dialog") { detail.supportFragmentManager.findFragmentByTag("DialogActionShare")?.view != null }
        val dialog = detail.supportFragmentManager.findFragmentByTag("DialogActionShare") as DialogFragment
        App.tap(dialog.requireView().findViewById(R.id.ivPersonal))
        val share = App.next<ShareInternalActivity>(detail)
        App.until("the share screen") { share.findViewById<View>(R.id.btnShare) != null }
        App.tap(share.findViewById(R.id.btnShare))

        App.until("the share on the server") { BackendStandIn.sharesOf("content", post).map { it["use_fullname"] } == listOf("An") }
        assertEquals("SHARE_TO_PERSONAL", BackendStandIn.sharesOf("content", post)[0]["via"])
        assertTrue(share.isFinishing)

        App.tap(detail.findViewById(R.id.tvSumShare))
        val sharers = App.next<ListShareActivity>(detail)
        App.until("the sharer in the list") { sharers.shows("An") }
    }

    @Test
    fun theSharersListGoesOnPastItsFirstPage() {
        // twelve sharers: the stand-in answers ten a page
        (11..22).forEach { BackendStandIn.share("content", post, mapOf("use_id" to it, "use_fullname" to "Sharer $it"), "Zalo") }
        val sharers = Robolectric.buildActivity(
            ListShareActivity::class.java,
            Intent(App.context, ListShareActivity::class.java).putExtra("id", post).putExtra("SHARE_TYPE", TypeShare.NEW.value)
        ).setup().get()
        App.until("the first page") { sharers.shows("Sharer 11") }
        val list = sharers.findViewById<RecyclerView>(R.id.rvListShare)
        App.until("the second page at the list's end") {
            list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) }
            sharers.shows("Sharer 22")
        }
        // the first page stays above the second
        assertTrue(list.adapter!!.itemCount >= 12)
    }

    /** A sharer's row tells when they shared: the list gives no time, so each row says just now. */
    @Test
    fun aSharersRowSaysJustNow() {
        BackendStandIn.share("content", post, mapOf("use_id" to 11, "use_fullname" to "Sharer 11"), "Zalo")
        val sharers = Robolectric.buildActivity(
            ListShareActivity::class.java,
            Intent(App.context, ListShareActivity::class.java).putExtra("id", post).putExtra("SHARE_TYPE", TypeShare.NEW.value)
        ).setup().get()
        App.until("the sharer") { sharers.shows("Sharer 11") }
        App.until("the time of the share") { sharers.shows("Vừa xong") }
    }

    @Test
    fun aPostsLinkIsCopiedFromTheShareDialog() {
        App.signIn(name = "An")
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }

        App.tap(detail.findViewById(R.id.ivShare))
        App.until("the share dialog") { detail.supportFragmentManager.findFragmentByTag("DialogActionShare")?.view != null }
        val apps = (detail.supportFragmentManager.findFragmentByTag("DialogActionShare") as DialogFragment)
            .requireView().findViewById<RecyclerView>(R.id.rvListShareApp)
        // Messenger isn't installed here: the dialog says so and stays open.
        shadowOf(App.context).checkActivities(true)
        apps.scrollToPosition(1)
        App.until("the Messenger item") { apps.findViewHolderForAdapterPosition(1) != null }
        App.tap(apps.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals(detail.getString(R.string.messenger_is_not_valid), ShadowToast.getTextOfLatestToast())
        assertTrue(detail.supportFragmentManager.findFragmentByTag("DialogActionShare")?.isAdded == true)
        apps.scrollToPosition(5)
        App.until("the copy-link item") { apps.findViewHolderForAdapterPosition(5) != null }
        val clipboard = App.context.getSystemService(ClipboardManager::class.java)

        // The link comes from the server (share-out/get-link); the item copies the one it has when tapped.
        App.until("the post's link copied") {
            App.tap(apps.findViewHolderForAdapterPosition(5)!!.itemView)
            clipboard.primaryClip?.getItemAt(0)?.text?.startsWith("https://app.example/share/") == true
        }
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(link, link.contains("/$post?") && link.contains("app_id="))
    }

    @Test
    fun myPostTellsWhoItIsHiddenFrom() {
        val me = App.signIn(name = "An")
        // A post everyone sees: its time opens no list.
        post = BackendStandIn.post(mapOf("user_id" to me, "name" to "An", "shop_id" to 0), mapOf("not_title" to "Picnic"))
        val open = openDetail()
        App.until("the post's time") { open.findViewById<View>(R.id.tvTimeNewsDetails) != null }
        App.tap(open.findViewById(R.id.tvTimeNewsDetails))
        assertFalse(ShadowDialog.getLatestDialog() is InfoPermissionDialog)
        post = BackendStandIn.post(
            mapOf("user_id" to me, "name" to "An", "shop_id" to 0),
            mapOf("not_title" to "Party", "not_permission" to 2, "permission_exclude_users" to listOf(mapOf("use_id" to 50, "use_fullname" to "Lan")))
        )
        val detail = openDetail()
        App.until("the post's time") { detail.findViewById<View>(R.id.tvTimeNewsDetails) != null }

        App.tap(detail.findViewById(R.id.tvTimeNewsDetails))

        App.until("who can see it") { ShadowDialog.getLatestDialog() is InfoPermissionDialog }
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString()
        assertTrue(content, content.contains("Lan"))
    }

    /** The post's icons screen, opened from its detail, and its like tapped. */
    private fun likeFromIcons() {
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }
        App.tap(detail.findViewById(R.id.imgIconDetail))
        val icons = App.next<ListVideoIconActivity>(detail)
        App.until("the post's counts") { icons.findViewById<View>(R.id.flLike)?.visibility == View.VISIBLE }
        App.tap(icons.findViewById<View>(R.id.likeView).findViewById(R.id.ivLike))
    }

    @Test
    fun thePostIsLikedFromItsIconsScreen() {
        // A guest's like asks to sign in and likes nothing.
        likeFromIcons()
        App.until("the sign-in prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(0, likes())

        App.signIn(name = "An")
        likeFromIcons()
        App.until("the like on the server") { likes() == 1 }
    }

    private fun stored() = BackendStandIn.posts().first { it["not_id"] == post }

    /** The user's own post with a photo, opened in the composer from its detail's edit button. */
    private fun editMyPost(texts: Map<String, String> = emptyMap()): Pair<NewsDetailActivity, InputContentActivity> {
        val me = App.signIn(name = "An")
        // The prompts' words come with the language texts the app loads at its start.
        if (texts.isNotEmpty()) {
            listOf("vi", "en").forEach { BackendStandIn.language(it, texts) }
            App.launch()
        }
        post = BackendStandIn.post(
            mapOf("user_id" to me, "name" to "An", "shop_id" to 0),
            mapOf("not_detail" to "Lunch", "images" to listOf(mapOf("id" to 5, "name" to "p.jpg", "path" to "p.jpg", "path_full" to "https://img.example/p.jpg", "not_customlink" to emptyList<Any>())))
        )
        val detail = openDetail()
        App.until("the edit button") { detail.findViewById<View>(R.id.imgEdit).visibility == View.VISIBLE }
        App.tap(detail.findViewById(R.id.imgEdit))
        val composer = App.next<InputContentActivity>(detail)
        App.until("the post's text in the composer") { composer.findViewById<MentionsView>(R.id.edtContent)?.text?.toString() == "Lunch" }
        return detail to composer
    }

    /** Done: the composer hands the edit to the upload service, which sends it. */
    private fun publish(composer: InputContentActivity) {
        App.tap(composer.findViewById(R.id.tvDone))
        // Other services the screens started (without a component) are passed over.
        val upload = generateSequence { shadowOf(App.context).nextStartedService }
            .first { it.component?.className == PostNewsService::class.java.name }
        assertTrue(upload.hasExtra("is-edit"))
        Robolectric.buildService(PostNewsService::class.java, upload).create().startCommand(0, 1)
    }

    @Test
    fun myPostsTextIsEditedAndReadBack() {
        val (_, composer) = editMyPost()
        composer.findViewById<MentionsView>(R.id.edtContent).setText("Lunch at noon")
        publish(composer)

        App.until("the new text on the server", 20_000) { stored()["not_detail"] == "Lunch at noon" }
        assertEquals(1, (stored()["images"] as List<*>).size)
        // Opened again, the post comes back with its new text.
        val again = openDetail()
        App.until("the edit button") { again.findViewById<View>(R.id.imgEdit).visibility == View.VISIBLE }
        App.tap(again.findViewById(R.id.imgEdit))
        val composer2 = App.next<InputContentActivity>(again)
        App.until("the new text in the composer") { composer2.findViewById<MentionsView>(R.id.edtContent)?.text?.toString() == "Lunch at noon" }
    }

    @Test
    fun myPostsAudienceIsChangedToOnlyMe() {
        val (_, composer) = editMyPost(mapOf(App.context.getString(R.string.entertainment_120) to "Pick someone"))
        App.tap(composer.findViewById(R.id.llScope))
        val audience = App.next<PermissionActivity>(composer)
        // The screen inflates its layout off the main thread.
        App.until("the audience screen") { audience.findViewById<View>(R.id.rvPermissions) != null }
        val list = audience.findViewById<RecyclerView>(R.id.rvPermissions)
        // The third choice is "only me".
        App.until("the audiences") { list.findViewHolderForAdapterPosition(2) != null }
        // "All but these" with no one named (its people picker left): the screen says so and stays.
        App.tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        App.screens(audience)
        App.tap(audience.findViewById(R.id.tvDone))
        assertEquals("Pick someone", ShadowToast.getTextOfLatestToast())
        assertFalse(audience.isFinishing)
        App.tap(list.findViewHolderForAdapterPosition(2)!!.itemView)
        App.tap(audience.findViewById(R.id.tvDone))
        shadowOf(composer).receiveResult(audience.intent, Activity.RESULT_OK, shadowOf(audience).resultIntent)
        publish(composer)

        App.until("the audience on the server", 20_000) { stored()["not_permission"] == 0 }
        assertEquals("Lunch", stored()["not_detail"])
    }
}
