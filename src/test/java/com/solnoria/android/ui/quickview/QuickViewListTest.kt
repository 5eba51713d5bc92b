package com.solnoria.android.ui.quickview

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.NewsItem

/**
 * The quick view of a post lists the post's links under their title, then its products under
 * theirs; a product shows its full image when it has one.
 */
@RunWith(SolnoriaTestRunner::class)
class QuickViewListTest {

    @Test
    fun linksThenProductsEachUnderTheirTitle() {
        val viewModel = QuickViewLinksProductsViewModel()
        viewModel.setItemNews(NewsItem(
            customLinks = listOf(CustomLink(title = "Spring sale", imageFullPath = "https://cdn/sale.jpg", link = "https://shop/sale")),
            product = listOf(Community().apply { id = 8; name = "Tea cup"; image = "cup.jpg"; imageFull = "https://cdn/cup.jpg" })
        ))

        val rows = viewModel.getData(null).test()
        val end = System.currentTimeMillis() + 10_000
        while (rows.valueCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val list = rows.values().single()
        assertEquals(listOf(true, false, true, false), list.map { it.isTitle })
        assertEquals("https://shop/sale", list[1].link)
        assertEquals(listOf(8, "Tea cup", "https://cdn/cup.jpg", true), list[3].run { listOf(id, name, urlImage, isProduct) })
    }
}
