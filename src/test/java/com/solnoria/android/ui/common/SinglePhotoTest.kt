package com.solnoria.android.ui.common

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity
import com.solnoria.android.ui.detail_personal.tab_home.PersonalHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import java.io.ByteArrayOutputStream

/**
 * A photo of my post, opened in full ("see the post") from my personal page
 * (the menu's name), is tapped and shown full screen, loaded from its address; a photo of the post
 * with no address is given no row.
 */
@RunWith(SolnoriaTestRunner::class)
class SinglePhotoTest {

    @Test
    fun thePhotoIsShown() {
        val server = App.server()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        BackendStandIn.file("files/tea.png", png.toByteArray())
        val me = App.signIn("ana@example.com", "secret", "Ana")
        val url = server.trimEnd('/') + "/files/tea.png"
        // A post of three photos (its title's "see more" leads to "see the post"); the third has no address
        val photos = (1..3).map { mapOf("id" to it, "name" to "p$it.png", "path" to if (it < 3) url else "", "path_full" to url, "not_customlink" to emptyList<Any>()) }
        val post = BackendStandIn.post(mapOf("user_id" to me, "name" to "Ana", "shop_id" to 0), mapOf("not_title" to "Tea", "images" to photos))
        val main = App.launch()
        val home = ShellScreens.myPersonalPage(main).shown(PersonalHomeFragment::class.java)
        val row = ShellScreens.postRow(home, post)
        App.tap(row.findViewById(R.id.tvTitleNews))
        App.until("see the post") { row.findViewById<View>(R.id.llSeeNews).visibility == View.VISIBLE }
        App.tap(row.findViewById(R.id.llSeeNews))
        val detail = App.next<PersonalNewsDetailActivity>(main)
        var images = emptyList<View>()
        App.until("the post's photos") {
            val list = detail.findViewById<RecyclerView>(R.id.rvNewsDetail) ?: return@until false
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            images = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.imgImageMyPostItem) }
            images.isNotEmpty()
        }
        // the photo with no address gets no row to open
        assertEquals(2, images.size)
        App.tap(images.first())
        val photo = App.next<DetailSinglePhotoActivity>(detail)
        App.until("the photo shown") { photo.findViewById<ImageView>(R.id.image)?.drawable != null }
    }
}
