package com.solnoria.android.ui.common

import android.graphics.Bitmap
import android.widget.ImageView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import java.io.ByteArrayOutputStream

/**
 * J45 of the shell: a photo opened full screen (as Navigator.openDetailSinglePhoto opens it from a
 * post or a review) is loaded from its address and shown.
 */
@RunWith(SolnoriaTestRunner::class)
class SinglePhotoTest {

    @Test
    fun thePhotoIsShown() {
        val server = App.server()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        BackendStandIn.file("files/tea.png", png.toByteArray())
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        Navigator.openDetailSinglePhoto(host, server.trimEnd('/') + "/files/tea.png")
        val photo = App.next<DetailSinglePhotoActivity>(host)
        App.until("the photo shown") { photo.findViewById<ImageView>(R.id.image)?.drawable != null }
    }
}
