package com.solnoria.android.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.main.home.Shown
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.main.user_post.ListTagProductsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Topic

/**
 * J43 of the shell: the product category picker, as a comment's product button opens it (my shop's
 * post on the main screen's first tab, its comments, the product picker's "products" tab), lists
 * the top categories; a tap opens a category's children that hold goods, and the child picked is
 * handed back.
 */
@RunWith(SolnoriaTestRunner::class)
class CategoryPickTest {

    @Test
    fun aSubCategoryIsPicked() {
        App.server()
        BackendStandIn.productCategory(1, "Tea")
        BackendStandIn.productCategory(2, "Green tea", parentId = 1)
        BackendStandIn.productCategory(3, "Black tea", parentId = 1)
        // Only a category that holds goods is offered
        BackendStandIn.product(BackendStandIn.shop(BackendStandIn.user(mapOf("use_fullname" to "Binh")), "Binh Tea House"),
            mapOf("pro_name" to "Sencha", "pro_cost" to 90000, "pro_instock" to 5, "pro_category" to 2))
        val me = App.signIn("ana@example.com", "secret", "Ana")
        val shop = BackendStandIn.shop(me, mapOf("sho_name" to "Ana Tea"))
        val post = BackendStandIn.post(mapOf("user_id" to me, "name" to "Ana Tea", "shop_id" to shop), mapOf("not_title" to "Tea"))
        val main = App.launch()
        var page: HomeMallOkFragment? = null
        App.until("the first tab's page") { (main.getManagerFragment()?.currentFragment as? HomeMallOkFragment)?.also { page = it } != null }
        val home = page!!.shown(BusinessHomeFragment::class.java)
        var row: View? = null
        App.until("the post's row") {
            val news = home.requireView().findViewById<RecyclerView>(R.id.rvNews)
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            row = Shown.row(news) { (it as? NewsItem)?.id == post }
            row != null
        }
        App.tap(row!!.findViewById<View>(R.id.rlActions).findViewById(R.id.ivComment))
        val comments = App.next<CommentActivity>(main)
        App.until("the comment screen") { comments.findViewById<View>(R.id.ivAddProduct) != null }
        App.tap(comments.findViewById(R.id.ivAddProduct))
        val products = App.next<ListTagProductsActivity>(comments)
        App.until("the picker's tabs") { products.findViewById<View>(R.id.clTabProduct) != null }
        App.tap(products.findViewById(R.id.clTabProduct))
        val picker = App.next<CategoryAllActivity>(products)
        App.tap(SellerSteps.row(picker, "Tea"))
        val green = SellerSteps.row(picker, "Green tea")
        assertNull(SellerSteps.find(picker.window.decorView, "Black tea"))
        App.tap(green)
        App.until("the pick handed back") { picker.isFinishing }
        assertEquals(119, shadowOf(picker).resultCode)
        assertEquals(2, shadowOf(picker).resultIntent.getParcelableExtra<Topic>("category")!!.catID)
    }
}
