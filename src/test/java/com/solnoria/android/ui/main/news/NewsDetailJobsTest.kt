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
import com.solnoria.android.ui.main.home.poup.InfoPermissionDialog
import com.solnoria.android.ui.main.user_post.activity.ListVideoIconActivity
import com.solnoria.android.ui.share.ShareInternalActivity
import com.solnoria.android.ui.share.list_share.ListShareActivity
import com.solnoria.android.ui.social.ListLikeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn

/**
 * A post opened from the feed (J25, J5, J6, J23, J26, J29, J30, J31): the post's detail as the
 * feed's "see the post" opens it (Navigator.openNewsDetail with the post's id), a like and who liked
 * it, a share to the user's own page and who shared it, its link copied, who the user's own post is
 * hidden from, and a like from its icons' screen, each against the stand-in.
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
    private fun openDetail(): NewsDetailActivity = Robolectric.buildActivity(
        NewsDetailActivity::class.java,
        Intent(App.context, NewsDetailActivity::class.java).putExtra("news-item-id", post).putExtra("ID_POST", -1)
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
        // Not the user's post: no edit button.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.imgEdit).visibility)

        App.tap(detail.findViewById(R.id.ivLike))

        App.until("the like on the server") { likes() == 1 }
        assertEquals("1", detail.findViewById<TextView>(R.id.tvSumLike).text.toString())
        App.tap(detail.findViewById(R.id.tvSumLike))
        val likers = App.next<ListLikeActivity>(detail)
        App.until("the liker in the list") { likers.shows("An") }
    }

    @Test
    fun aGuestIsAskedToSignInAndNothingIsLiked() {
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }

        App.tap(detail.findViewById(R.id.ivLike))

        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals(0, likes())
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
    fun aPostsLinkIsCopiedFromTheShareDialog() {
        App.signIn(name = "An")
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }

        App.tap(detail.findViewById(R.id.ivShare))
        App.until("the share dialog") { detail.supportFragmentManager.findFragmentByTag("DialogActionShare")?.view != null }
        val apps = (detail.supportFragmentManager.findFragmentByTag("DialogActionShare") as DialogFragment)
            .requireView().findViewById<RecyclerView>(R.id.rvListShareApp)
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

    @Test
    fun thePostIsLikedFromItsIconsScreen() {
        App.signIn(name = "An")
        val detail = openDetail()
        App.until("the post's bar") { detail.findViewById<View>(R.id.layoutLike).visibility == View.VISIBLE }

        App.tap(detail.findViewById(R.id.imgIconDetail))
        val icons = App.next<ListVideoIconActivity>(detail)
        App.until("the post's counts") { icons.findViewById<View>(R.id.flLike)?.visibility == View.VISIBLE }
        App.tap(icons.findViewById<View>(R.id.likeView).findViewById(R.id.ivLike))

        App.until("the like on the server") { likes() == 1 }
    }
}
