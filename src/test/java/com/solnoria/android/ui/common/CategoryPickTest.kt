package com.solnoria.android.ui.common

import android.content.Intent
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.Topic

/**
 * J43 of the shell: the product category picker (as the post's product tags open it, type 1)
 * lists the top categories, a tap opens a category's children that hold goods, and the child
 * picked is handed back.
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
        App.signIn("ana@example.com", "secret", "Ana")
        val picker = Robolectric.buildActivity(CategoryAllActivity::class.java,
            Intent(App.context, CategoryAllActivity::class.java).putExtra("type-product", CategoryAllActivity.TYPE_PRODUCT)).setup().get()
        App.tap(SellerSteps.row(picker, "Tea"))
        val green = SellerSteps.row(picker, "Green tea")
        assertNull(SellerSteps.find(picker.window.decorView, "Black tea"))
        App.tap(green)
        App.until("the pick handed back") { picker.isFinishing }
        assertEquals(119, shadowOf(picker).resultCode)
        assertEquals(2, shadowOf(picker).resultIntent.getParcelableExtra<Topic>("category")!!.catID)
    }
}
