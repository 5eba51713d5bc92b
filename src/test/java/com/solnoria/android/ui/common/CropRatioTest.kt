package com.solnoria.android.ui.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.header_shop.EditHeaderShopActivity
import com.yalantis.ucrop.view.UCropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.getStringFromAPI
import java.io.File

/**
 * My cover, changed from my personal page (the menu's name, the cover's edit
 * button), is a square photo from the picker that the crop screen cuts to the cover's ratio (2:1)
 * and hands back as a file of that shape.
 */
@RunWith(SolnoriaTestRunner::class)
class CropRatioTest {

    @Test
    fun theImageIsCroppedToTheRatio() {
        shadowOf(App.context).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        App.server()
        App.signIn("ana@example.com", "secret", "Ana")
        val main = App.launch()
        App.tap(ShellScreens.myPersonalPage(main).requireView().findViewById(R.id.ivEditCover))
        val edit = App.next<EditHeaderShopActivity>(main)
        // saving with nothing chosen: the screen asks for a photo and stays
        App.until("the edit screen") { edit.findViewById<View>(R.id.tvSave) != null }
        App.tap(edit.findViewById(R.id.tvSave))
        assertEquals(getStringFromAPI(R.string.common_69, R.string.ms_not_choose_content), ShadowToast.getTextOfLatestToast())
        App.tap(edit.findViewById(R.id.ivAddMedia))
        App.until("the picker") { shadowOf(edit).peekNextStartedActivityForResult() != null }
        val photo = File(App.context.cacheDir, "cover.jpg")
        photo.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("resource", ResourceData(filePath = photo.path, width = 400, height = 400)))
        App.until("the crop screen") { shadowOf(edit).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(edit).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageRatioActivity::class.java, asked).setup().get()
        App.until("the photo in the frame") { crop.findViewById<UCropView>(R.id.cropView)?.cropImageView?.drawable != null }
        App.tap(crop.findViewById(R.id.tvDone))
        App.until("the crop handed back") { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val image = shadowOf(crop).resultIntent.getParcelableExtra<CropImage>("image")!!
        assertTrue(File(image.path!!).exists())
        assertEquals(2.0, image.width.toDouble() / image.height, 0.05)
    }
}
