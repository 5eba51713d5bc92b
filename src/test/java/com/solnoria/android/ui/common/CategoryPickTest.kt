package com.solnoria.android.ui.common

import android.view.View
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.main.user_post.ListTagProductsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.Topic

/**
 * The product category picker, as a comment's product button opens it (my shop's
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
        val home = ShellScreens.myShopHome(main)
        val row = ShellScreens.postRow(home, post)
        App.tap(row.findViewById<View>(R.id.rlActions).findViewById(R.id.ivComment))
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
