package com.solnoria.android.ui.detail_video_photo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detail_personal.tab_home.PersonalHomeFragment
import com.solnoria.android.ui.main.home.Shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.mentions.ui.MentionsView

/**
 * A post's photos in full and a comment on one of them: a photo of Lan's post, tapped
 * in the post's row on her page, opens the full-screen viewer on the post's photos; the photo is
 * liked there, and its comment button opens the comments of that photo, where one is written.
 */
@RunWith(SolnoriaTestRunner::class)
class PostPhotoInFullTest {

    @Test
    fun aPostsPhotoIsOpenedInFullLikedAndCommented() {
        App.server()
        val me = App.signIn(name = "An")
        val lan = BackendStandIn.user(mapOf("use_fullname" to "Lan"))
        val photos = (1..2).map { mapOf("id" to it, "name" to "p$it.jpg", "path" to "p$it.jpg", "path_full" to "https://img.example/p$it.jpg", "img_w" to 400, "img_h" to 300, "not_customlink" to emptyList<Any>()) }
        val post = BackendStandIn.post(mapOf("user_id" to lan, "name" to "Lan", "shop_id" to 0), mapOf("not_title" to "Market day", "images" to photos))
        val main = App.launch()
        Navigator.openProfile(main, lan)
        val page = App.next<PageActivity>(main)
        App.until("the page's fragment") { page.fragment?.view != null }
        val home = page.fragment!!.shown(PersonalHomeFragment::class.java)

        var photo: View? = null
        App.until("the post's first photo, ready for a tap") {
            val news = home.requireView().findViewById<RecyclerView>(R.id.rvNews)
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            val row = Shown.row(news) { (it as? NewsItem)?.id == post }
            val grid = row?.findViewById<RecyclerView>(R.id.rvPhoto)
            photo = grid?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.ivFromLink)
            // The photo's layout is inflated off the main thread; its tap is wired once it is in.
            photo?.isAttachedToWindow == true && photo?.hasOnClickListeners() == true
        }
        App.tap(photo!!)
        val full = App.next<DetailVideoPhotoActivity>(page)
        App.until("the post's photos") { full.findViewById<RecyclerView>(R.id.vpContent)?.adapter?.itemCount == 2 }
        val actions = full.findViewById<View>(R.id.rlActions)

        App.tap(actions.findViewById(R.id.ivLike))
        App.until("the like on the server") { BackendStandIn.likesOf("image") == listOf(1L to me) }
        assertEquals(true, actions.findViewById<View>(R.id.ivLike).isSelected)

        App.tap(actions.findViewById(R.id.ivComment))
        val comments = App.next<CommentActivity>(full)
        App.until("the comment screen") { comments.findViewById<View>(R.id.ivSendComment) != null }
        // Spaces alone: send stays off.
        comments.findViewById<MentionsView>(R.id.txtInputComment).setText("  ")
        assertFalse(comments.findViewById<View>(R.id.ivSendComment).isEnabled)
        comments.findViewById<MentionsView>(R.id.txtInputComment).setText("Lovely colours")
        App.tap(comments.findViewById(R.id.ivSendComment))
        App.until("the comment on the server") { BackendStandIn.comments(post.toString()).map { it["comment"] } == listOf("Lovely colours") }
        App.until("the comment under the photo") { Shown.has(comments, "Lovely colours") }
    }
}
