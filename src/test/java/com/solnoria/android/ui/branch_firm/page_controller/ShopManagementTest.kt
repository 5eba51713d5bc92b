/*
 * Robolectric tests of the shop-management hub that a shop owner opens from the main menu's shop
 * settings icon. Before each test a backend is started and the hub's labels are registered from
 * HUB_TEXTS, so that steps can tap entries by their English text. hub() walks from sign-in to the
 * hub and waits for the shop's name. One test checks the extras each task screen is started with.
 * The other checks that a task outside the bought packages shows an offer and starts nothing.
 */
package com.solnoria.android.ui.branch_firm.page_controller

import android.view.View
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_collection_pending.BranchCollectionPendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product.PostedProductActivity
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.ui.shop_backend.statistical.StatisticalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The shop-management hub, reached from the menu's shop settings icon. */
@RunWith(SolnoriaTestRunner::class)
class ShopManagementTest {

    @Before
    fun start() {
        // Started first in each test, ahead of the labels and of the sign-in and launch that hub()
        // performs.
        App.server()
        SellerSteps.texts(*HUB_TEXTS)
    }

    /**
     * Reaches the hub the way a user does: it signs in the shop owner, launches the main screen,
     * opens its menu and taps the shop settings icon. The hub is handed back only once its tvName
     * contains "Green Shop", so the tests' taps land on a hub that has loaded the owner's shop.
     */
    private fun hub(): PageControllerActivity {
        SellerSteps.shopOwner()
        val main = App.launch()
        SellerSteps.menu(main)
        main.findViewById<View>(R.id.iconSettingBusiness).let(App::tap)
        return App.next<PageControllerActivity>(main).also { hub ->
            App.until("the greeting") { hub.findViewById<TextView>(R.id.tvName)?.text?.contains("Green Shop") == true }
        }
    }

    @Test
    fun aTappedTaskOpensItsScreenForTheShop() {
        val hub = hub()
        // All four taps are made on the same hub, and each App.next is given the hub that the
        // screen was started from.
        SellerSteps.tap(hub, "Orders paid")
        val orders = App.next<OrderManagementActivity>(hub)
        // Both extras are read with -1 as the default, so a missing extra fails instead of passing
        // as ordinal or index 0.
        assertEquals(TypeOrder.SHOP.ordinal, orders.intent.getIntExtra(TypeOrder::class.qualifiedName, -1))
        assertEquals(1, orders.intent.getIntExtra("tab_index", -1))

        SellerSteps.tap(hub, "Posted products")
        // False is the default, so only an is_shop extra set to true passes.
        assertTrue(App.next<PostedProductActivity>(hub).intent.getBooleanExtra("is_shop", false))

        SellerSteps.tap(hub, "Collections from branches")
        // Reaching this screen is the whole check, since it carries no extra to compare.
        App.next<BranchCollectionPendingActivity>(hub)

        SellerSteps.tap(hub, "Revenue")
        assertEquals(1, App.next<StatisticalActivity>(hub).intent.getIntExtra("tab_index", -1))
    }

    @Test
    fun aTaskOfAPackageNotBoughtOffersTheServiceInstead() {
        val hub = hub()
        SellerSteps.tap(hub, "Branch list")
        // The test waits for a dialog, expected to be the "Buy the package to use this" offer
        // among HUB_TEXTS, rather than for a new screen.
        App.until("the offer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No activity may have been started from the hub, so the offer takes the place of the
        // branch list instead of coming before it.
        assertNull(shadowOf(hub).nextStartedActivity)
    }

    companion object {
        /**
         * Pairs of text key and label. StoreSetupTest and ConsignmentTest reuse them to register
         * the same hub labels before their own.
         */
        val HUB_TEXTS = arrayOf(
            "shop_management_1" to "Shop management", "shop_management_2" to "Hello",
            "shop_management_3" to "Store", "shop_management_4" to "Store menu", "shop_management_5" to "Domain",
            "shop_management_6" to "Articles", "shop_management_7" to "Write an article", "shop_management_8" to "Posted articles",
            "shop_management_9" to "Articles of branches", "shop_management_10" to "Goods",
            "shop_management_11" to "Post a product", "shop_management_96" to "Post several products",
            "shop_management_12" to "Posted products", "shop_management_13" to "Products of branches",
            "shop_management_14" to "Post a service", "shop_management_15" to "Posted services",
            "shop_management_16" to "Services of branches", "shop_management_17" to "Post a discount code",
            "shop_management_18" to "Posted discount codes", "shop_management_19" to "Orders",
            "shop_management_20" to "All orders", "shop_management_21" to "Orders paid",
            "shop_management_22" to "Orders shipping", "shop_management_23" to "Orders done",
            "shop_management_24" to "Customers", "shop_management_25" to "Statistics",
            "shop_management_26" to "Overview", "shop_management_27" to "Revenue", "shop_management_28" to "Agents",
            "shop_management_29" to "Branches' sales", "shop_management_30" to "Branches",
            "shop_page_bulletin_board_4" to "Create a branch", "shop_management_31" to "Branch list",
            "shop_management_32" to "Products to approve", "shop_management_33" to "Services to approve",
            "shop_management_34" to "Articles to approve", "shop_management_64" to "Collections from branches",
            "shop_management_35" to "Collaborators", "shop_management_36" to "Invite collaborators",
            "shop_management_37" to "Reward points", "shop_management_38" to "Point rules",
            "shop_management_39" to "Point value", "shop_management_40" to "Consignment",
            "shop_management_41" to "Consignment terms", "shop_management_42" to "Stores I consign to",
            "shop_management_43" to "Stores consigning to me", "shop_management_44" to "Consignment orders",
            "shop_management_45" to "Consignment income", "shop_management_46" to "Consignment statistics",
            "affiliate_94" to "Buy the package to use this"
        )
    }
}
