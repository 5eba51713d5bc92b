/*
 * Starts the avatar crop screen and the full-screen video screen with the intents their callers
 * build, and checks what they produce. shown polls for a view that is inflated off the main
 * thread. The crop test waits for the image, taps Done and decodes the saved file named in the
 * returned CropImage. The video test reads the media item from the screen's player.
 */
package solnoria.com.core_app.common

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import com.yalantis.ucrop.view.UCropView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.R
import solnoria.com.core_app.common.choose_photo.CropAvatarActivity
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.data.model.user_post.CropImage
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Each screen of core_app opens with its layout, as its callers start it, and does its job. */
@RunWith(SolnoriaTestRunner::class)
class CoreScreensTest {

    /** BaseActivity inflates the layout off the main thread; waits until the view is in and [done]. */
    private fun <T : View> shown(activity: Activity, id: Int, done: (T) -> Boolean): T {
        // Each pass idles the main looper before looking up the view. Because && binds tighter
        // than ||, the loop returns as soon as the view exists and done holds, or after 10 seconds
        // with whatever was found, which may be null.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val view = activity.findViewById<T>(id)
            if (view != null && done(view) || System.currentTimeMillis() > end) return view
            Thread.sleep(10)
        }
    }

    @Test
    fun cropScreenSavesASquareOfTheGivenImage() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png")
        // The source is 40 by 30, wider than tall, so a square result has a different shape from
        // the source.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        val intent = Intent(RuntimeEnvironment.getApplication(), CropAvatarActivity::class.java)
            .putExtra("url", file.path)
        val activity = Robolectric.buildActivity(CropAvatarActivity::class.java, intent).setup().get()

        val crop = shown<UCropView>(activity, R.id.cropView) { it.cropImageView.drawable != null }
        // The crop view is expected to hold the whole source bitmap, 40 pixels wide.
        assertEquals(40, (crop.cropImageView.drawable as BitmapDrawable).bitmap.width)

        activity.findViewById<View>(R.id.tvDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val image = shadowOf(activity).resultIntent.getParcelableExtra<CropImage>("image")!!
        val saved = BitmapFactory.decodeFile(image.path)
        // The saved image must be square, and its decoded size must match the size CropImage
        // reports.
        assertEquals(image.width, image.height)
        assertEquals(image.width, saved.width)
        assertEquals(image.height, saved.height)
    }

    @Test
    fun videoScreenPlaysTheGivenUrl() {
        // clip.mp4 is never written; only the URI handed to the player is checked.
        val url = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4"))
        val intent = FullScreenVideoActivity.createIntent(RuntimeEnvironment.getApplication(), 3, url, null)
        val activity = Robolectric.buildActivity(FullScreenVideoActivity::class.java, intent).setup().get()

        val player = activity.findViewById<PlayerView>(R.id.playerView).player!!
        // The player's current media item must carry exactly the URI passed to createIntent.
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri)
    }
}
