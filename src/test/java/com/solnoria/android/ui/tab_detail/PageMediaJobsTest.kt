package com.solnoria.android.ui.tab_detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoActivity
import com.solnoria.android.ui.main.home.Shown
import com.solnoria.android.ui.social.ListLikeActivity
import com.solnoria.android.ui.tab_detail.images.ListImagesFragment
import com.solnoria.android.ui.tab_detail.videos.ListVideosFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.business_detail.model.StaggedImageData
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

/**
 * A business page's photos and videos tabs, on the page as the main screen opens it
 * (Navigator.openPage, as search and shares do): the photos of its posts, one opened full screen;
 * its videos, one liked, who liked it, its comments, and the page followed from the video's row.
 */
@RunWith(SolnoriaTestRunner::class)
class PageMediaJobsTest {
    private var me = 0
    private var mai = 0
    private var shop = 0

    @Before
    fun setUp() {
        App.server()
        mai = BackendStandIn.user(mapOf("use_fullname" to "Mai"))
        shop = BackendStandIn.shop(mai, mapOf("sho_name" to "Sunny Bakery"))
        me = App.signIn(name = "An")
    }

    /** Mai's page, its tab of [action] selected, once the tab's view is made. */
    private fun <T : Fragment> tab(action: String, type: Class<T>): T {
        val main = App.launch()
        Navigator.openPage(main, mai, 1)
        val page = App.next<PageActivity>(main)
        App.until("the page's tabs") { (page.fragment as? DetailBusinessFragment)?.getTabLayout()?.tabCount.let { it != null && it > 0 } }
        val detail = page.fragment as DetailBusinessFragment
        detail.getTabLayout()!!.getTabAt(detail.getTabIndex(action))!!.select()
        var tab: T? = null
        App.until("the $action tab") { tab = detail.childFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.view != null }; tab != null }
        return tab!!
    }

    /** The row of [list] whose item passes [item], the list laid out as a screen would. */
    private fun row(list: RecyclerView, item: (Any) -> Boolean): View {
        var row: View? = null
        App.until("the row") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            row = Shown.row(list, item)
            row != null
        }
        return row!!
    }

    @Test
    fun thePagesPhotosAreListedAndOneOpensFullScreen() {
        val photos = (1..3).map { mapOf("id" to 40 + it, "name" to "p$it.jpg", "path" to "https://img.example/p$it.jpg", "path_full" to "https://img.example/p$it.jpg", "img_w" to 300, "img_h" to 200) }
        BackendStandIn.post(mapOf("user_id" to mai, "name" to "Sunny Bakery", "shop_id" to shop), mapOf("not_title" to "Breads", "images" to photos.take(2)))
        BackendStandIn.post(mapOf("user_id" to mai, "name" to "Sunny Bakery", "shop_id" to shop), mapOf("not_title" to "Cakes", "images" to photos.drop(2)))
        val images = tab("images", ListImagesFragment::class.java)
        val list = images.requireView().findViewById<RecyclerView>(R.id.rvStaggedListImage)
        // Newest post first, each post's photos in its order.
        val second = row(list) { (it as? StaggedImageData)?.id == 41L }
        assertEquals(listOf(43L, 41L, 42L), Shown.items(list).filterIsInstance<StaggedImageData>().map { it.id })
        App.tap(second)
        val full = App.nextScreen(images.requireActivity())
        assertEquals(DetailVideoPhotoActivity::class.java.name, full.component!!.className)
        assertEquals(41, full.getIntExtra("ID_IMAGE", 0))
    }

    @Test
    fun aPagesVideoIsLikedItsLikersAndCommentsOpenAndThePageIsFollowed() {
        val video = BackendStandIn.video(mapOf("user_id" to mai, "shop_id" to shop, "name" to "Sunny Bakery", "avatar" to ""), mapOf(
            "title" to "Kneading", "description" to "Kneading", "video_url" to "http://127.0.0.1/none.mp4", "thumbnail_url" to "",
            "width" to 640, "height" to 360, "tbl" to "tbtt_videos"))
        val videos = tab("videos", ListVideosFragment::class.java)
        val screen = videos.requireActivity()
        val row = row(videos.requireView().findViewById(R.id.rvListVideos)) { (it as? TimeLineVideo)?.id == video }
        // A second tap while the first like is on its way (no answer handled between the taps) is let go: one like is sent.
        val like = row.findViewById<View>(R.id.ivLike)
        App.settle()
        like.performClick()
        like.performClick()
        App.until("the like on the server") { BackendStandIn.likesOf("video") == listOf(video.toLong() to me) }
        App.settle(500)
        assertEquals(listOf(video.toLong() to me), BackendStandIn.likesOf("video"))
        assertTrue(like.isSelected)
        App.tap(row.findViewById(R.id.tvCountLike))
        val likers = App.nextScreen(screen)
        assertEquals(ListLikeActivity::class.java.name, likers.component!!.className)
        assertEquals(video.toLong(), likers.getLongExtra("id", 0))
        App.tap(row.findViewById(R.id.ivComment))
        assertEquals(CommentActivity::class.java.name, App.nextScreen(screen).component!!.className)
        App.tap(row.findViewById<TextView>(R.id.tvStatus))
        App.until("the follow on the server") { BackendStandIn.followedShops(me) == setOf(shop) }
    }
}
