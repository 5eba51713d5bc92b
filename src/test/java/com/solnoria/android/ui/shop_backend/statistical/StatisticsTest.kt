package com.solnoria.android.ui.shop_backend.statistical

import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/** The shop's statistics, from the shop-management hub: its branches' sales and its agents'. */
@RunWith(SolnoriaTestRunner::class)
class StatisticsTest {

    /**
     * Holds the seller's id from SellerSteps.shopOwner(). start() sets it, and the test reuses it
     * for its purchases.
     */
    private var owner = 0

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS)
        val hanoi = SellerSteps.otherUser("hanoi@example.com", "Green Hanoi")
        val hai = SellerSteps.otherUser("hai@example.com", "Hai")
        owner = SellerSteps.shopOwner()
        // Links the Green Hanoi user to the owner's shop as a branch, so the branches' sales list
        // has a row to show.
        BackendStandIn.shopBranch(owner, hanoi)
        BackendStandIn.partner(owner.toLong(), 2, hai.toLong(), 1)
    }

    @Test
    fun theBranchesAndAgentsTabsListTheShopsBranchesAndPartners() {
        SellerSteps.buy(owner, "branch")
        SellerSteps.buy(owner, "affiliate")
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Branches' sales")
        val branches = App.next<StatisticalActivity>(hub)
        // The branches' entry must open the statistics screen on tab_index 2. The -1 default makes
        // the check fail if the extra is missing.
        assertEquals(2, branches.intent.getIntExtra("tab_index", -1))
        SellerSteps.row(branches, "Green Hanoi")

        // The same hub is tapped again, and App.next takes the agents' statistics screen from that
        // hub.
        SellerSteps.tap(hub, "Agents")
        SellerSteps.row(App.next<StatisticalActivity>(hub), "Hai Owner")
    }
}
