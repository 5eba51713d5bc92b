package com.solnoria.android.ui.story

import android.content.Intent
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.shadows.ShadowContentResolver
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.ul.sticker_view.StickerText
import com.solnoria.android.service.PostStoryService
import com.solnoria.android.ui.story.fragment.StoryCameraFragment
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.report.ReportActivity
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.main.user_post.ResourceAdapter
import com.solnoria.android.ui.main.user_post.permission.PermissionActivity
import solnoria.com.core_app.data.model.user_post.ResourceData
import android.app.Activity
import com.solnoria.android.ui.browser.ChatWebviewActivity
import solnoria.com.core_app.data.model.CustomLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn

/**
 * The story jobs. The strips that lead to the list and the viewer sit on the business
 * pages, deep below the start; each test starts at the screen the strip opens, with the extras it
 * gives (News24hView: "get-from-story" 1; ItemNews24hBinder: user_id, shop_id).
 */
@RunWith(SolnoriaTestRunner::class)
class StoryJobsTest {
    /**
     * The signed-in user's id, set in setUp. Tests use it as a story author, viewer and reactor.
     */
    private var me = 0
    /**
     * Another author (user 50). openDetail(50) opens her stories, and storySeen uses her as a
     * viewer.
     */
    private val lan = mapOf("user_id" to 50, "shop_id" to 0, "name" to "Lan", "avatar" to "")

    @Before
    fun setUp() {
        App.server()
        // Sign-in comes before any screen is built, so each test acts as Minh.
        me = App.signIn(name = "Minh")
    }

    /**
     * Waits until the view exists on any activity, then returns it cast to the type the caller
     * asks for. The wait's label uses the resource entry name, so a stalled wait names the missing
     * view.
     */
    private fun <T : View> android.app.Activity.await(id: Int): T {
        App.until("view ${resources.getResourceEntryName(id)}") { findViewById<View>(id) != null }
        return findViewById(id)
    }

    /**
     * Builds a story body with one content item carrying the given words. Tests add keys with
     * Map's plus, which adds a key or replaces one that is already there.
     */
    private fun textStory(words: String) = mapOf(
        "type" to 1, "background_color" to "#FF0000,#FFFFFF",
        "content" to listOf(mapOf("type" to 1, "priority" to 1, "attributes" to mapOf("content" to words, "x" to 0.1, "y" to 0.4)))
    )

    private fun RecyclerView.rowWith(text: String): View {
        fun has(v: View): Boolean = when (v) {
            is TextView -> v.text.toString() == text
            is android.view.ViewGroup -> (0 until v.childCount).any { has(v.getChildAt(it)) }
            else -> false
        }
        var found: View? = null
        App.until("a row with $text") {
            found = (0 until childCount).map { getChildAt(it) }.firstOrNull { has(it) }
            found != null
        }
        return found!!
    }

    /**
     * Waits for both conditions, because the adapter can report an item before a view holder is
     * bound for it. The item view is only read once findViewHolderForAdapterPosition returns
     * non-null.
     */
    private fun RecyclerView.row(position: Int): View {
        App.until("row $position") { (adapter?.itemCount ?: 0) > position && findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be looked up.
     * Lan's stories use user_id 50, and the owner's use me.
     */
    private fun openDetail(userId: Int): StoryDetailActivity = Robolectric.buildActivity(
        StoryDetailActivity::class.java,
        Intent(App.context, StoryDetailActivity::class.java).putExtra("user_id", userId).putExtra("shop_id", 0).putExtra("get-from-story", 1)
    ).setup().get()

    private fun <T : View> StoryDetailActivity.view(id: Int): T {
        App.until("the story's view") { findViewById<View>(id) != null }
        return findViewById(id)
    }

    @Test
    fun viewMoreShowsTheLinksTheStoryCarries() {
        // The story carries exactly one other_link, so the view-more list below must hold exactly
        // one row.
        BackendStandIn.story(lan, textStory("Read this") + ("other_link" to listOf("https://news.example/a")) + ("attach_type" to 2))
        val detail = openDetail(50)
        // "view more" shows what the story carries.
        App.tap(detail.view<View>(R.id.llViewMore))
        val more = App.next<ViewMoreStoryActivity>(detail)
        val rows = more.await<RecyclerView>(R.id.rvViewMore)
        App.until("the link row") { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, rows.adapter!!.itemCount)
    }

    @Test
    fun aViewerSavesOrReportsAStory() {
        val id = BackendStandIn.story(lan, textStory("Save me"))
        val detail = openDetail(50)
        shadowOf(App.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        App.tap(detail.view<View>(R.id.imgMenu))
        // Lets the menu appear. The menu is read from the last fragment in the activity's fragment
        // manager.
        App.settle()
        // "save image" writes the story shown to the app's pictures as a JPEG (then the gallery, MediaStore, is told).
        App.tap(detail.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rvValue).row(0))
        val pictures = App.context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!
        // The save counts as done once a file named with the "story-" prefix is present and not
        // empty.
        App.until("the saved picture") { pictures.listFiles().orEmpty().any { it.name.startsWith("story-") && it.length() > 0 } }
        App.tap(detail.view<View>(R.id.imgMenu))
        App.settle()
        // A non-owner's menu has "report", which opens the report screen for a story (type 9).
        App.tap(detail.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rvValue).row(1))
        // nextStartedActivity reads the started intent without launching the report screen.
        val report = shadowOf(detail).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        assertEquals(9, report.getIntExtra("report_type", 0))
        assertEquals(id, report.getIntExtra("media_id", 0))
    }

    @Test
    fun postATextStory() {
        // The strip's "+" card opens the story editor (Navigator.openPostStory).
        val editor = Robolectric.buildActivity(StoryActivity::class.java).setup().get()
        App.tap(editor.await<View>(R.id.tvInputText))
        val input = App.next<InputTextStoryActivity>(editor)
        val frame = input.await<android.view.ViewGroup>(R.id.flBg)
        App.until("the sticker") { frame.childCount > 0 }
        val sticker = frame.getChildAt(0) as StickerText
        App.settle()
        // Done is tried first with blank text (both text and finalText cleared). It must show a
        // toast instead of moving on.
        sticker.text = ""
        sticker.finalText = ""
        App.tap(input.await<View>(R.id.tvDone))
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // With text set, the second Done opens the image step.
        sticker.text = "Hello from the story"
        sticker.finalText = "Hello from the story"
        App.tap(input.await<View>(R.id.tvDone))
        val image = App.next<ImageStoryActivity>(input)
        App.settle()
        // Attach a link: "other" with links opens the browser, which hands back the page picked.
        App.tap(image.await<View>(R.id.imgAttach))
        val attach = App.next<AttachInfoStoryActivity>(image)
        attach.await<android.widget.RadioButton>(R.id.rbOther).isChecked = true
        attach.await<android.widget.CheckBox>(R.id.cbLink).isChecked = true
        App.tap(attach.await<View>(R.id.tvNext))
        // The attach screen starts the browser for a result. The test answers with one picked link
        // in object_list_link.
        val browser = shadowOf(attach).nextStartedActivityForResult
        assertEquals(ChatWebviewActivity::class.java.name, browser.intent.component!!.className)
        shadowOf(attach).receiveResult(browser.intent, Activity.RESULT_OK,
            Intent().putExtra("object_list_link", arrayOf(CustomLink(link = "https://news.example/a"))))
        // Robolectric does not deliver results between activities, so the attach screen's own
        // result code and intent are forwarded to the image screen by hand.
        val attached = shadowOf(image).nextStartedActivityForResult
        shadowOf(image).receiveResult(attached.intent, shadowOf(attach).resultCode, shadowOf(attach).resultIntent)
        App.tap(image.await<View>(R.id.tvDone))
        // Done starts PostStoryService. Robolectric only records that start, so the service is
        // built from that intent and its command is run directly.
        val started = shadowOf(image).nextStartedService
        assertEquals(PostStoryService::class.java.name, started.component!!.className)
        Robolectric.buildService(PostStoryService::class.java, started).create().startCommand(0, 1)
        // Gives the upload up to 20 seconds.
        App.until("the story posted", 20_000) { BackendStandIn.stories().isNotEmpty() }
        val story = BackendStandIn.stories().single()
        assertEquals(me, (story["author"] as Map<*, *>)["user_id"])
        // The posted story must keep Minh as author, the typed words, a summary image path under
        // /media/ and the link picked in the browser.
        assertTrue(story["content"].toString().contains("Hello from the story"))
        assertTrue(story["summary_image"].toString().contains("/media/"))
        assertEquals(listOf("https://news.example/a"), story["other_link"])
    }

    @Test
    fun browseTheStoriesWatchOneAndLikeIt() {
        val id = BackendStandIn.story(lan, textStory("Good morning"))
        // The strip's "view all" (News24hView) opens the list with get-from-story 1.
        val list = Robolectric.buildActivity(
            ListStoryActivity::class.java, Intent(App.context, ListStoryActivity::class.java).putExtra("get-from-story", 1)
        ).setup().get()
        val grid = list.await<RecyclerView>(R.id.rvNews24h)
        // Lan's card: the grid's story row (its name is set off the main thread, which this host can't measure).
        App.until("Lan's card") { (0 until grid.childCount).any { grid.getChildViewHolder(grid.getChildAt(it)) is com.solnoria.android.ui.main.home.binders.ItemNews24hBinder.ItemNews24hVh } }
        val row = (0 until grid.childCount).map { grid.getChildAt(it) }.first { grid.getChildViewHolder(it) is com.solnoria.android.ui.main.home.binders.ItemNews24hBinder.ItemNews24hVh }
        // A tap opens Lan's stories; the one shown is reported seen.
        App.tap(row)
        val detail = App.next<StoryDetailActivity>(list)
        // Opening the detail screen must record exactly one viewer, me.
        App.until("the story seen") { BackendStandIn.stories().first()["seen_by"] == listOf(me) }
        // The heart likes it.
        App.tap(detail.view<View>(R.id.ivLike))
        // reactions is keyed by user id, and each value is a list of entries with a "reaction"
        // field. Exactly one entry, "like", must be there.
        App.until("the like") { (BackendStandIn.stories().first()["reactions"] as Map<*, *>)[me] != null }
        assertEquals("like", ((BackendStandIn.stories().first()["reactions"] as Map<*, *>)[me] as List<*>).map { (it as Map<*, *>)["reaction"] }.single())
        // The like must not add a story or replace it: the single story keeps its id.
        assertEquals(id, BackendStandIn.stories().single()["id"])
    }

    @Test
    fun theOwnerSeesWhoViewedAndDeletesTheStory() {
        val mine = mapOf("user_id" to me, "shop_id" to 0, "name" to "Minh", "avatar" to "")
        val id = BackendStandIn.story(mine, textStory("Mine"))
        // Records Lan as a viewer of Minh's story, so the owner's viewer list has one row.
        BackendStandIn.storySeen(id, lan, "like")
        // Opening my own story shows the owner's controls: the viewers' count and a menu with
        // delete.
        val detail = openDetail(me)
        // The viewers' count opens the list of who saw it.
        App.tap(detail.view<View>(R.id.llViewers))
        val viewers = App.next<ViewerStoryActivity>(detail)
        val seen = viewers.await<RecyclerView>(R.id.rvViewer)
        // Waits for an adapter item and a laid-out row, so the viewer is actually drawn and not
        // only counted.
        App.until("one viewer") { (seen.adapter?.itemCount ?: 0) >= 1 && seen.childCount >= 1 }
        // The menu's delete removes it from the server.
        App.tap(detail.view<View>(R.id.imgMenu))
        App.settle()
        val menu = detail.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rvValue)
        // In the owner's menu, row 1 is delete. In a viewer's menu it was report.
        App.tap(menu.row(1))
        App.until("the story deleted") { BackendStandIn.stories().isEmpty() }
    }

    /** The device's media store: the given photos, newest first, whatever the query. */
    class MediaProvider(private val photos: List<File>) : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns all the listed columns for every photo, whatever the uri,
         * projection, selection or sort.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(FileColumns._ID, FileColumns.DATA, FileColumns.DATE_ADDED, FileColumns.MEDIA_TYPE, FileColumns.MIME_TYPE,
                FileColumns.BUCKET_DISPLAY_NAME, FileColumns.TITLE, FileColumns.SIZE, "count", "duration", "width", "height", FileColumns.BUCKET_ID)).apply {
                // Ids run from 1, and DATE_ADDED is 1000 minus the index, so a.png (1000) sorts
                // before b.png (999). Width 40 and height 30 match the images the test writes, and
                // every row shares bucket 7 under "Camera".
                photos.forEachIndexed { i, file ->
                    addRow(arrayOf<Any?>(i + 1, file.path, 1000 - i, FileColumns.MEDIA_TYPE_IMAGE, "image/png", "Camera", file.name, file.length(), 1, 0, 40, 30, 7))
                }
            }
        /**
         * Writes are ignored: insert and getType return null, and delete and update report 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun postPhotosFromTheGalleryForAnAudience() {
        // Writes real 40×30 PNGs into the cache, so each file has a non-zero length and real
        // pixels for the picker to read.
        val photos = listOf("a.png", "b.png").map { name ->
            File(App.context.cacheDir, name).also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        }
        // Registers the provider under MediaStore's authority, so the picker's media queries reach
        // these two photos.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, MediaProvider(photos))
        shadowOf(App.context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val editor = Robolectric.buildActivity(StoryActivity::class.java).setup().get()
        // The camera page. Its shutter needs a camera device: the capture reports an error and nothing opens.
        editor.await<ViewPager2>(R.id.vpStory).currentItem = 1
        App.tap(editor.await(R.id.imgTakePhoto))
        App.settle()
        // peekNextStartedActivity checks that nothing was started, without taking anything off the
        // queue.
        assertEquals(null, shadowOf(editor).peekNextStartedActivity())
        // The gallery lists the device's photos; "pick" with none checked only says so.
        App.tap(editor.await(R.id.imgGallery))
        // The gallery button starts the picker for a result. The picker is then built by hand from
        // that same intent.
        val ask = shadowOf(editor).nextStartedActivityForResult
        App.screens(editor)
        val picker = Robolectric.buildActivity(PickResourceActivity::class.java, ask.intent).setup().get()
        val grid = picker.await<RecyclerView>(R.id.rvListResource)
        // Waits for both photos in the adapter and both rows laid out.
        App.until("the photos") { grid.adapter?.itemCount == 2 && grid.childCount == 2 }
        App.tap(picker.await(R.id.tvPick))
        // With nothing checked, pick only shows a toast. Both rows are checked before the second
        // pick.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // Each photo's size is read from its file after its row shows, as the user waits for the thumbnails.
        App.until("the photos' sizes") { (0..1).all { (grid.getChildViewHolder(grid.row(it)) as ResourceAdapter.ResourceAdapterVH).data.width > 0 } }
        (0..1).forEach { App.tap(grid.row(it).findViewById(R.id.imvIsCheck)) }
        // With both photos checked, pick sets the picker's result, which is then forwarded to the
        // camera fragment.
        App.tap(picker.await(R.id.tvPick))
        // The camera page asked from itself (code 112); the result goes to it as the fragment host hands it on.
        editor.supportFragmentManager.fragments.first { it is StoryCameraFragment }
            .onActivityResult(ask.requestCode, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Two photos go to the list screen.
        val list = App.next<ListPostStoryActivity>(editor)
        val media = list.await<RecyclerView>(R.id.rvMedia)
        // Both picked photos must reach the list screen before the audience is set.
        App.until("both photos listed") { media.adapter?.itemCount == 2 }
        // The audience: "only me" on the permission screen.
        App.tap(list.await(R.id.imgSetting))
        val audience = shadowOf(list).nextStartedActivityForResult
        val choose = Robolectric.buildActivity(PermissionActivity::class.java, audience.intent).setup().get()
        // Row 2 of the permission list is the "only me" choice named in the comment above.
        App.tap(choose.await<RecyclerView>(R.id.rvPermissions).row(2))
        App.tap(choose.await(R.id.tvDone))
        // The permission screen's result is handed back to the list screen, because Robolectric
        // does not return it by itself.
        shadowOf(list).receiveResult(audience.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        // Post: each photo becomes a story of its own, the second once the service has ended the first.
        App.tap(list.await(R.id.tvPost))
        var started: Intent? = null
        // nextStartedService removes the intent from the queue, so the first non-null intent is
        // kept in started while polling.
        App.until("the post service") { shadowOf(list).nextStartedService?.also { started = it } != null }
        val first = Robolectric.buildService(PostStoryService::class.java, started).create().startCommand(0, 1)
        App.until("the first story", 20_000) { BackendStandIn.stories().size == 1 }
        // Destroying the first service is what leads to the second start.
        first.destroy()
        // The second start is read from the application context's queue, not the list screen's,
        // then run the same way.
        Robolectric.buildService(PostStoryService::class.java, shadowOf(App.context).nextStartedService).create().startCommand(0, 1)
        App.until("the second story", 20_000) { BackendStandIn.stories().size == 2 }
        val stories = BackendStandIn.stories()
        assertEquals(listOf(0, 0), stories.map { ((it["permission"] as Map<*, *>)["permission"] as Number).toInt() })
        assertEquals(listOf(me, me), stories.map { (it["author"] as Map<*, *>)["user_id"] })
    }
}
