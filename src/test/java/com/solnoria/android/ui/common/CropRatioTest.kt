package com.solnoria.android.ui.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.yalantis.ucrop.view.UCropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.user_post.CropImage
import java.io.File

/**
 * J44 of the shell: a shop's banner picked on the header editor is cropped to the banner's ratio
 * (as EditHeaderShopActivity opens the crop screen) and handed back as a file of that shape.
 */
@RunWith(SolnoriaTestRunner::class)
class CropRatioTest {

    @Test
    fun theImageIsCroppedToTheRatio() {
        val photo = File(App.context.cacheDir, "banner.jpg")
        photo.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val crop = Robolectric.buildActivity(CropImageRatioActivity::class.java,
            Intent(App.context, CropImageRatioActivity::class.java).putExtra("input-url", photo.path).putExtra("ratio", "16:9")
        ).setup().get()
        App.until("the photo in the frame") { crop.findViewById<UCropView>(R.id.cropView)?.cropImageView?.drawable != null }
        App.tap(crop.findViewById(R.id.tvDone))
        App.until("the crop handed back") { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val image = shadowOf(crop).resultIntent.getParcelableExtra<CropImage>("image")!!
        assertTrue(File(image.path!!).exists())
        assertEquals(16.0 / 9, image.width.toDouble() / image.height, 0.05)
    }
}
