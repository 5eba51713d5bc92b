package com.solnoria.android.ui.shop_backend.ctv_management

import android.view.View
import com.solnoria.android.R
import com.solnoria.android.affiliate.distributor.PartnerProgramTest
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/** The shop's collaborators (partners of its program), from the shop-management hub. */
@RunWith(SolnoriaTestRunner::class)
class CollaboratorsTest {

    private var owner = 0
    private var lan = 0

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, *PartnerProgramTest.TEXTS, "shop_management_collaborator_10" to "Change level",
            "shop_management_collaborator_3" to "Level 2")
        lan = SellerSteps.otherUser("lan@example.com", "Lan")
        owner = SellerSteps.shopOwner()
        SellerSteps.buy(owner, "affiliate")
        BackendStandIn.partner(owner.toLong(), 2, lan.toLong(), 1)
    }

    @Test
    fun aCollaboratorsLevelIsChangedFromTheList() {
        val hub = SellerSteps.hub()
        // The group and its first entry share the name; the entry is the second.
        SellerSteps.tap(hub, "Collaborators", 1)
        val ctv = App.next<CtvManagementActivity>(hub)
        SellerSteps.row(ctv, "Lan Owner").findViewById<View>(R.id.memberMenu).let(App::tap)
        SellerSteps.tap(ctv, "Change level")
        SellerSteps.tap(ctv, "Level 2 (A2)")
        SellerSteps.dialog(ctv).findViewById<View>(R.id.btnSave).let(App::tap)
        App.until("the level changed") { BackendStandIn.partners(owner.toLong(), 2).single()["affiliate_level"] == 2 }
    }
}
