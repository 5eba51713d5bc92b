package com.solnoria.android.ui.export_video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.service.ExportVideoService
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.user_post.activity.CropImageSlideActivity
import com.solnoria.android.ui.main.user_post.activity.MusicActivity
import com.solnoria.android.utils.DataFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.data.model.user_post.Music
import java.io.File

/**
 * The video-from-images jobs. The menu's "create video" entry opens the gallery picker
 * (Navigator.openExportVideo); the tests start at the ratio screen with the photos the picker hands
 * on ("list-cropped"), as the gallery of a device can't be had here.
 */
@RunWith(SolnoriaTestRunner::class)
class ExportVideoJobsTest {

    @Before
    fun setUp() {
        App.server()
        App.signIn()
    }

    private fun <T : View> android.app.Activity.await(id: Int): T {
        App.until("view ${resources.getResourceEntryName(id)}") { findViewById<View>(id) != null }
        return findViewById(id)
    }

    private fun photos(n: Int) = (1..n).map { i ->
        val file = File(App.context.cacheDir, "photo$i.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        CropImage(path = file.path, width = 40, height = 30)
    }.toTypedArray()

    private fun RecyclerView.row(position: Int): View {
        App.until("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun ratioScreen(): VideoRatioActivity = Robolectric.buildActivity(
        VideoRatioActivity::class.java,
        Intent(App.context, VideoRatioActivity::class.java).putExtra("list-cropped", photos(3))
    ).setup().get()

    @Test
    fun aFrameRatioOtherThanTheOriginalCropsThePhotosFirst() {
        // The ratio screen; the image ratio preselected is 1:1, so Done goes to the cropper.
        val ratio = ratioScreen()
        App.settle(400)
        App.tap(ratio.await<View>(R.id.tvDone))
        val crop = shadowOf(ratio).nextStartedActivityForResult
        assertEquals(CropImageSlideActivity::class.java.name, crop.intent.component!!.className)
        assertEquals("1:1", crop.intent.getStringExtra("ratio"))
        assertEquals("3:4", crop.intent.getStringExtra("ratio-video"))
        assertEquals(3, crop.intent.getParcelableArrayExtra("list-cropped")!!.size)
    }

    private fun editor(): ExportVideoActivity {
        // Keeping the photos' own ratio goes straight to the editor.
        val ratio = ratioScreen()
        App.settle(400)
        App.tap(ratio.await<View>(R.id.tvImageRatio))
        App.tap(ratio.await<RecyclerView>(R.id.rvImageRatio).row(0))
        App.tap(ratio.await<View>(R.id.tvDone))
        val editor = App.next<ExportVideoActivity>(ratio)
        App.settle(400)
        return editor
    }

    @Test
    fun setASlidesTimeAndExport() {
        val editor = editor()
        // The menu's "time" sets how long the first slide shows.
        val menu = editor.await<RecyclerView>(R.id.rvMenu)
        App.tap(menu.row(DataFactory.menuImageExportVideo.indexOfFirst { it.id == R.string.video_creator_21 }))
        App.settle()
        val dialog = editor.supportFragmentManager.fragments.last().requireView()
        dialog.findViewById<EditText>(R.id.edtTime).setText("7")
        App.tap(dialog.findViewById(R.id.imgDone))
        // Done asks, then the export service starts with the slides and their times.
        App.tap(editor.await(R.id.tvDone))
        App.tap((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        var started: Intent? = null
        App.until("the export") { shadowOf(editor).nextStartedService?.also { started = it } != null }
        assertEquals(ExportVideoService::class.java.name, started!!.component!!.className)
        val slides = started!!.getParcelableArrayExtra("list-image")!!.map { it as ExportVideoImage }
        assertEquals(listOf(7, 3, 3), slides.map { it.timeImage })
        assertEquals(null, started!!.getStringExtra("music"))
    }

    /**
     * A tap on a track's row; its check mark, which fills the row, leaves the tap to the row. The
     * row starts the name's endless marquee, which spins Robolectric's looper; it is stopped at once.
     */
    private fun pick(screen: Activity, row: View) {
        assertTrue(!row.findViewById<View>(R.id.rdCheck).isClickable)
        row.performClick()
        screen.findViewById<View>(R.id.tvMusicName).clearAnimation()
    }

    @Test
    fun addMusicFromTheAppsLibraryAndExport() {
        BackendStandIn.music("Morning tune", 60_000, ByteArray(2048) { it.toByte() })
        BackendStandIn.music("Long tune", 8 * 60_000, ByteArray(512))
        val editor = editor()
        // The music button offers the app's library first; it lists content-music after "no music".
        App.tap(editor.await(R.id.imgMusic))
        App.settle()
        App.tap(editor.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rvValue).row(0))
        val ask = shadowOf(editor).nextStartedActivityForResult
        val tracks = Robolectric.buildActivity(MusicActivity::class.java, ask.intent).setup().get()
        val list = tracks.await<RecyclerView>(R.id.rvMusic)
        App.until("the library's tracks") { (list.adapter?.itemCount ?: 0) == 3 }
        // A track over 7 minutes is refused.
        pick(tracks, list.row(2))
        App.tap(tracks.await(R.id.tvDone))
        assertEquals(tracks.getString(R.string.ms_music_minute_incorrect_it, 7), ShadowToast.getTextOfLatestToast())
        assertTrue(!tracks.isFinishing)
        pick(tracks, list.row(1))
        App.tap(tracks.await(R.id.tvDone))
        val chosen = shadowOf(tracks).resultIntent.getParcelableExtra<Music>("music")!!
        assertEquals("Morning tune", chosen.name)
        shadowOf(editor).receiveResult(ask.intent, shadowOf(tracks).resultCode, shadowOf(tracks).resultIntent)
        // Done downloads the web track first, then the export gets the local file.
        App.tap(editor.await(R.id.tvDone))
        App.tap((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        var started: Intent? = null
        App.until("the export", 15_000) {
            generateSequence { shadowOf(editor).nextStartedService }.forEach { if (it.component!!.className == ExportVideoService::class.java.name) started = it }
            started != null
        }
        val local = File(started!!.getStringExtra("music")!!)
        assertEquals(2048L, local.length())
    }
}
