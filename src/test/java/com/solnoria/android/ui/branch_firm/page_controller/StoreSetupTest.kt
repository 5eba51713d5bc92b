/*
 * Robolectric tests of the hub's Domain and Store menu entries for a signed-in shop owner. start()
 * keeps the owner's id in owner, which the tests use to buy a package and to seed or read
 * categories through BackendStandIn. The tests reach the hub through SellerSteps.hub().
 */
package com.solnoria.android.ui.branch_firm.page_controller

import android.view.View
import android.widget.EditText
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.manage_store.edit_shop_category.EditShopCategoryActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_child_menu.SetupMenuChildActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu.SetupMenuStoreActivity
import com.solnoria.android.ui.detai_business.SetDomainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn

/** The shop's domain and its menu categories, from the shop-management hub. */
@RunWith(SolnoriaTestRunner::class)
class StoreSetupTest {

    /**
     * User id returned by SellerSteps.shopOwner() in start(); it is 0 until then.
     */
    private var owner = 0

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS)
        owner = SellerSteps.shopOwner()
    }

    @Test
    fun theDomainEntryOpensTheDomainSetupOnceThePackageIsBought() {
        // Domain is tapped first with no domain package, so the offer dialog shows and nothing is
        // started. After the package is bought, the same entry starts SetDomainActivity.
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Domain")
        App.until("the offer of the package") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(shadowOf(hub).peekNextStartedActivity())
        // Closes the offer before the package is bought and the entry is tapped again.
        ShadowDialog.getLatestDialog().dismiss()

        SellerSteps.buy(owner, "domain")
        SellerSteps.tap(hub, "Domain")
        // 0 is the default, so the check fails if the extra is missing.
        assertEquals(2, App.next<SetDomainActivity>(hub).intent.getIntExtra("domain_type", 0))
    }

    @Test
    fun aMenuCategoryIsDescribedAndItsChildrenListed() {
        BackendStandIn.shopCategory(owner, mapOf("cat_name" to "Drinks", "cat_type" to 1))
        // parent_id 1 ties Tea to Drinks, the category seeded just before it, which is why Tea is
        // looked for among the children of Drinks.
        BackendStandIn.shopCategory(owner, mapOf("cat_name" to "Tea", "cat_type" to 1, "parent_id" to 1))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Store menu")
        val menu = App.next<SetupMenuStoreActivity>(hub)
        SellerSteps.row(menu, "Drinks").findViewById<View>(R.id.ivEditAvatar).let(App::tap)
        val edit = App.next<EditShopCategoryActivity>(menu)
        // Waits for the loaded name before typing, so the description goes into a filled form.
        App.until("the category") { SellerSteps.find(edit.window.decorView, "Drinks") != null }
        edit.findViewById<EditText>(R.id.etDescription).setText("Hot and cold drinks")
        edit.findViewById<View>(R.id.tvDone).let(App::tap)
        // first() is Drinks, the first category seeded.
        App.until("the description kept") { BackendStandIn.shopCategories(owner).first()["description"] == "Hot and cold drinks" }

        SellerSteps.row(menu, "Drinks").findViewById<View>(R.id.tvSetupChildMenu).let(App::tap)
        // Finding the Tea row is itself the check.
        SellerSteps.row(App.next<SetupMenuChildActivity>(menu), "Tea")
    }
}
