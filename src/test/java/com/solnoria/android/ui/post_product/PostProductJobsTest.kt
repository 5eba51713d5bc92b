package com.solnoria.android.ui.post_product

import android.app.Application
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.service.PostProductService
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.dialogView
import com.solnoria.android.ui.main.cart.ShopTestData.shown
import com.solnoria.android.ui.main.cart.ShopTestData.view
import com.solnoria.android.utils.DataFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn

/** A seller edits a posted product from its detail screen; the post service sends the change. */
@RunWith(SolnoriaTestRunner::class)
class PostProductJobsTest {
    private var teapot = 0L

    @Before
    fun setUp() {
        App.server()
        val seller = App.signIn("seller@example.com", "secret", "Green Seller")
        val shop = BackendStandIn.shop(seller, "Green Shop")
        teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5,
            "pro_minsale" to 1, "pro_detail" to "Clay, 500 ml", "pro_image" to listOf("teapot.jpg")))
    }

    @Test
    fun theSellerEditsTheDescriptionOfTheirProduct() {
        val main = App.launch()
        Navigator.openDetailProduct(main, teapot)
        val detail = App.next<NewDetailProductActivity>(main)
        App.until("the product") { detail.findViewById<RecyclerView>(R.id.rvDetailProduct)?.let { ShopTestData.rows(it) }.orEmpty().contains("Tea pot") }
        // the detail's menu offers the owner the edit
        App.tap(detail.view(R.id.ivMenu))
        App.settle()
        val options = dialogView(detail, "DialogOptionValue").findViewById<RecyclerView>(R.id.rvValue)
        App.until("the options") { options.findViewHolderForAdapterPosition(0) != null }
        App.tap(options.findViewHolderForAdapterPosition(0)!!.itemView)
        val post = App.next<PostProductActivity>(detail)

        val rows = post.view<RecyclerView>(R.id.rvInfo)
        val describe = DataFactory.getProductInfo(PostProductActivity.TYPE_PRODUCT).indexOfFirst { it.id == R.string.product_describe_detail }
        rows.scrollToPosition(describe)
        App.until("the description row") { rows.findViewHolderForAdapterPosition(describe) != null }
        App.tap(rows.findViewHolderForAdapterPosition(describe)!!.itemView.findViewById(R.id.layoutTitle))
        val toDescribe = App.nextScreen(post)
        val describeScreen = Robolectric.buildActivity(DescribeDetailActivity::class.java, toDescribe).setup().get()
        // a harmless slip: an empty description is refused and the screen stays
        describeScreen.view<EditText>(R.id.edtDescribe).setText("")
        App.tap(describeScreen.view(R.id.tvDone))
        assertTrue(!describeScreen.isFinishing && ShadowToast.getTextOfLatestToast().isNotEmpty())
        describeScreen.view<EditText>(R.id.edtDescribe).setText("Clay, 600 ml")
        App.tap(describeScreen.view(R.id.tvDone))
        shadowOf(post).receiveResult(toDescribe, shadowOf(describeScreen).resultCode, shadowOf(describeScreen).resultIntent)

        App.tap(post.view(R.id.tvDone))
        // the screen hands the product to the post service, which sends it
        val service = generateSequence { shadowOf(App.context as Application).nextStartedService }
            .first { it.component?.className == PostProductService::class.java.name }
        Robolectric.buildService(PostProductService::class.java, service).create().startCommand(0, 1)
        App.until("the edit on the server") { BackendStandIn.product(teapot)!!["pro_detail"] == "Clay, 600 ml" }
        assertEquals("Tea pot", BackendStandIn.product(teapot)!!["pro_name"])
    }
}
