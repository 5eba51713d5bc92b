/*
 * Tests the quick view of a post at three levels. First, QuickViewLinksProductsViewModel turns a
 * NewsItem into title and item rows, read through an RxJava test observer while the main looper is
 * idled. Second, a full flow goes from a post's menu on the first home tab to the quick view
 * fragment, and from its product row to the product detail intent. Third, ItemQuickViewBinder's
 * image target is fed two bitmaps, and the test checks which one ends up on screen and the ratio
 * it records.
 */
package com.solnoria.android.ui.quickview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.main.home.Shown
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.quickview.binders.ItemQuickViewBinder
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.quickview.QuickView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
        // The view model is used on its own, with no server or screen, and fed the post through
        // setItemNews.
        val viewModel = QuickViewLinksProductsViewModel()
        viewModel.setItemNews(NewsItem(
            customLinks = listOf(CustomLink(title = "Spring sale", imageFullPath = "https://cdn/sale.jpg", link = "https://shop/sale")),
            product = listOf(Community().apply { id = 8; name = "Tea cup"; image = "cup.jpg"; imageFull = "https://cdn/cup.jpg" })
        ))

        // The rows are read with an RxJava test observer. The loop idles the main looper every 10
        // ms until a value arrives or 10 seconds pass, since a value posted to the main thread is
        // only delivered when it is idled.
        val rows = viewModel.getData(null).test()
        val end = System.currentTimeMillis() + 10_000
        while (rows.valueCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val list = rows.values().single()
        // Title, link, title, product: a links title, the "Spring sale" link, a products title,
        // then the "Tea cup" product.
        assertEquals(listOf(true, false, true, false), list.map { it.isTitle })
        assertEquals("https://shop/sale", list[1].link)
        // The product row carries id 8, the name and imageFull, not image, and is marked as a
        // product.
        assertEquals(listOf(8, "Tea cup", "https://cdn/cup.jpg", true), list[3].run { listOf(id, name, urlImage, isProduct) })

        // an empty field: a post with no links gets no links' title, only its products under theirs
        viewModel.setItemNews(NewsItem(customLinks = emptyList(), product = listOf(Community().apply { id = 8; name = "Tea cup" })))
        val noLinks = viewModel.getData(null).test()
        // The deadline here is end plus 10 seconds, about 20 seconds after the first wait began.
        while (noLinks.valueCount() == 0 && System.currentTimeMillis() < end + 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // With no links, only the products title and the single product row remain.
        assertEquals(listOf(true, false), noLinks.values().single().map { it.isTitle })
    }

    /** My post's "..." menu on the first tab opens the quick view over the main screen; its product row opens the product. */
    @Test
    fun aPostsMenuOpensTheQuickViewAndItsProduct() {
        App.server()
        val me = App.signIn(name = "An")
        val shop = BackendStandIn.shop(me, mapOf("sho_name" to "An Bakery"))
        // The post belongs to the signed-in user and their shop and carries one product, 8 "Tea
        // cup". The id returned here is used to find its row in the feed.
        val post = BackendStandIn.post(mapOf("user_id" to me, "name" to "An Bakery", "shop_id" to shop), mapOf("not_title" to "New cups",
            "product" to listOf(mapOf("pro_id" to 8, "pro_name" to "Tea cup"))))
        val main = App.launch()
        var page: HomeMallOkFragment? = null
        // The wait ends once the main screen's current fragment is a HomeMallOkFragment, which is
        // then kept as page.
        App.until("the first tab's page") { (main.getManagerFragment()?.currentFragment as? HomeMallOkFragment)?.also { page = it } != null }
        val news = page!!.shown(BusinessHomeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvNews)
        var row: View? = null
        App.until("the post's row") {
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            // Each try measures the feed at width 1080 with an unspecified height and lays it out,
            // so the post's row can be created.
            news.layout(0, 0, 1080, news.measuredHeight)
            row = Shown.row(news) { (it as? NewsItem)?.id == post }
            row != null
        }
        App.tap(row!!.findViewById(R.id.ivMenu))
        App.until("the post's menu") { ShadowDialog.getLatestDialog() is ActionsMenuNewsDialog }
        val menu = ShadowDialog.getLatestDialog() as ActionsMenuNewsDialog
        // The menu option is found by its action, REVIEW_LINK_PRODUCT, not by a fixed position. It
        // is clicked through the ListView with a view from its own adapter.
        val at = menu.menuList.indexOfFirst { it.first == ActionsMenuNewsDialog.ACTION.REVIEW_LINK_PRODUCT }
        val options = menu.findViewById<ListView>(R.id.list_menu_option)
        options.performItemClick(options.adapter.getView(at, null, options), at, at.toLong())
        var quick: QuickViewLinksAndProducts? = null
        // The quick view must become the main screen's current fragment and have its view, which
        // shows it opened over the main screen.
        App.until("the quick view") { (main.getManagerFragment()?.currentFragment as? QuickViewLinksAndProducts)?.takeIf { it.view != null }?.also { quick = it } != null }
        val list = quick!!.requireView().findViewById<RecyclerView>(R.id.rvQuickView)
        var cup: View? = null
        App.until("the cup's row") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            cup = Shown.row(list) { (it as? QuickView)?.name == "Tea cup" }
            cup != null
        }
        App.tap(cup!!)
        // The tap is checked only by the intent it starts: it must target NewDetailProductActivity
        // with the long extra "product-id" equal to 8.
        val detail = App.nextScreen(main)
        assertEquals(NewDetailProductActivity::class.java.name, detail.component?.className)
        assertEquals(8L, detail.getLongExtra("product-id", 0))
    }

    /** A row whose image size is not known yet gets the low-res thumbnail first, then the full image: the full one is shown. */
    @Test
    fun theFullImageReplacesItsThumbnail() {
        // The view holder is made directly from the binder, with a bare FrameLayout as parent and
        // no list around it.
        val holder = ItemQuickViewBinder().createViewHolder(FrameLayout(App.context))
        holder.item = QuickView(8, "Tea cup", "https://cdn/cup.jpg", true)
        val thumbnail = BitmapDrawable(App.context.resources, Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888))
        val full = BitmapDrawable(App.context.resources, Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888))

        // The thumbnail and the full image are delivered to the holder's target in that order, as
        // a loader would send them.
        holder.target!!.onResourceReady(thumbnail, null)
        holder.target!!.onResourceReady(full, null)

        assertSame(full, holder.itemView.findViewById<ImageView>(R.id.ivPhoto).drawable)
        // The ratio is width over height: 600 / 400 = 1.5. The thumbnail's 60 / 40 gives the same
        // value.
        assertEquals(1.5f, holder.item.ratio)
    }
}
