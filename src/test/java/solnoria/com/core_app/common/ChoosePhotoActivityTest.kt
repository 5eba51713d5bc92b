/*
 * Runs the photo picker against a fake MediaStore provider and checks the gallery it lists and the
 * paths it hands back. MediaProvider answers every query with the given files as image rows. until
 * polls the main looper while the gallery loads. pickerOnAPhotoChosenBefore starts a picker that
 * already has one path chosen. Each test registers its own provider and grants the media read
 * permissions before building the activity, so the picker's query reaches the fake.
 */
package solnoria.com.core_app.common

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import solnoria.com.core_app.R
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.choose_photo.adapter.GalleryAdapter
import solnoria.com.core_app.data.model.language.LanguageApp
import solnoria.com.core_app.utils.LanguageAppManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The photo picker lists the device's photos from MediaStore and hands back the one picked. */
@RunWith(SolnoriaTestRunner::class)
class ChoosePhotoActivityTest {

    /** The device's media store: the given photos, newest first, whatever the query. */
    class MediaProvider(private val photos: List<File>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // The cursor always has this fixed set of columns, because projection, selection and
            // sort are all ignored.
            val cursor = MatrixCursor(arrayOf(
                FileColumns._ID, FileColumns.DATA, FileColumns.DATE_ADDED, FileColumns.MEDIA_TYPE, FileColumns.MIME_TYPE,
                FileColumns.BUCKET_ID, FileColumns.BUCKET_DISPLAY_NAME, FileColumns.TITLE, FileColumns.SIZE,
                FileColumns.WIDTH, FileColumns.HEIGHT
            ))
            // Ids start at 1 and DATE_ADDED falls from 1000, so the first file is the newest: two
            // files give ids 1 and 2 with dates 1000 and 999. Width and height are left null, and
            // the test later waits for the holder's width to become non-zero.
            photos.forEachIndexed { i, file ->
                cursor.addRow(arrayOf<Any?>(i + 1, file.path, 1000 - i, FileColumns.MEDIA_TYPE_IMAGE, "image/png",
                    "7", "Camera", file.name, file.length(), null, null))
            }
            return cursor
        }
        /**
         * The write methods do nothing: insert returns null, and delete and update report zero
         * rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Checks done, idling the main looper and sleeping 10 ms between tries, for up to 10 seconds.
     * On timeout it returns quietly, so the assertion that follows reports the failure.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun pickerListsTheDevicesPhotosAndReturnsThePickedPath() {
        val app = RuntimeEnvironment.getApplication()
        // Two real 40 by 30 PNGs are written to the cache dir, and the order new, old is the order
        // the provider returns them in.
        val photos = listOf("new.png", "old.png").map { name ->
            File(app.cacheDir, name).also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        }
        // Registering under MediaStore.AUTHORITY sends the picker's content-resolver queries to
        // the fake provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, MediaProvider(photos))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        val activity = Robolectric.buildActivity(ChoosePhotoActivity::class.java).setup().get()
        var list: RecyclerView? = null
        // Both the adapter count and the child count must reach 2, so the rows are bound and
        // attached before their holders are looked up.
        until { list = activity.findViewById(R.id.rvGallery); list?.adapter?.itemCount == 2 && list?.childCount == 2 }
        val holders = (0..1).map { list!!.findViewHolderForAdapterPosition(it) as GalleryAdapter.GalleryHolder }
        // The gallery is expected in the provider's order, newest first.
        assertEquals(photos.map { it.path }, holders.map { it.data.filePath })

        // A photo can be picked once its size is read.
        until { holders[1].data.width != 0 }
        // Picks the second, older photo, then confirms with the add button.
        holders[1].itemView.performClick()
        activity.findViewById<android.view.View>(R.id.tvAddPhotos).performClick()

        assertTrue(activity.isFinishing)
        // The result extra "list-resource" carries the picked paths, the same key the picker is
        // started with below.
        assertEquals(arrayListOf(photos[1].path), shadowOf(activity).resultIntent.getStringArrayListExtra("list-resource"))
    }

    /**
     * The picker opened on a photo chosen before, which the gallery (one other photo) doesn't
     * list, as the picker of [extras] (its button read "Add"); shown, its gallery loaded.
     */
    private fun pickerOnAPhotoChosenBefore(chosen: File, vararg extras: String): ActivityController<ChoosePhotoActivity> {
        val app = RuntimeEnvironment.getApplication()
        // other.png is the only photo the gallery lists. chosen is written to disk but left out of
        // the provider.
        val other = File(app.cacheDir, "other.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", chosen)
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, MediaProvider(listOf(other)))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Sets the app-language text for common_45 to "Add", which the button label is expected to
        // start with.
        LanguageAppManager.getInstance().setDataLanguageApp(listOf(LanguageApp(app.getString(R.string.common_45), "Add")), false)
        // a picker that an earlier test finished is never destroyed here, so its picks are still shared
        GalleryAdapter.listSelected.clear()
        val intent = Intent(app, ChoosePhotoActivity::class.java).putStringArrayListExtra("list-resource", arrayListOf(chosen.path))
        // Each named extra is set to true.
        extras.forEach { intent.putExtra(it, true) }
        val picker = Robolectric.buildActivity(ChoosePhotoActivity::class.java, intent).setup()
        // Waits until the single gallery row is attached.
        until { picker.get().findViewById<RecyclerView>(R.id.rvGallery)?.childCount == 1 }
        return picker
    }

    @Test
    fun thePickerCountsThePhotosChosenBeforeOnItsButton() {
        val picker = pickerOnAPhotoChosenBefore(File(RuntimeEnvironment.getApplication().cacheDir, "chosen.png"))
        val button = picker.get().findViewById<TextView>(R.id.tvAddPhotos)
        until { button.text.startsWith("Add") }
        // The label counts the one photo chosen before, even though the gallery doesn't list it:
        // "Add (1)".
        assertEquals("Add (1)", button.text.toString())
        picker.destroy()
    }

    @Test
    fun theCropPickerCropsThePhotoChosenBefore() {
        val chosen = File(RuntimeEnvironment.getApplication().cacheDir, "chosen.png")
        val picker = pickerOnAPhotoChosenBefore(chosen, "single-choose", "only_image", "is_crop")
        // confirmed as it is, the crop screen gets that photo
        picker.get().findViewById<android.view.View>(R.id.tvAddPhotos).performClick()
        // The next activity started for a result gets the chosen path under "url", the same extra
        // CropAvatarActivity is started with in CoreScreensTest.
        assertEquals(chosen.path, shadowOf(picker.get()).nextStartedActivityForResult.intent.getStringExtra("url"))
        picker.destroy()
    }
}
