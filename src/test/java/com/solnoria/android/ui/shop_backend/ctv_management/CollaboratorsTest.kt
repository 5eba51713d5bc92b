/*
 * Tests the shop's collaborator list, reached from the shop-management hub, against
 * BackendStandIn. start seeds the hub and program texts plus the two level texts the flow taps,
 * and creates Lan and a shop owner. It then buys the affiliate feature for the owner and adds Lan
 * as a partner. One test changes Lan's level through the member menu and its dialog, then polls
 * the partner record. The other saves and restores the list screen while the level dialog is open.
 */
package com.solnoria.android.ui.shop_backend.ctv_management

import android.os.Bundle
import android.view.View
import com.solnoria.android.R
import com.solnoria.android.affiliate.distributor.PartnerProgramTest
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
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
        // partners(owner, 2) in the first test reads this record back, so the owner and the 2 here
        // must match it.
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
        // The option's text is the seeded "Level 2" followed by "(A2)".
        SellerSteps.tap(ctv, "Level 2 (A2)")
        SellerSteps.dialog(ctv).findViewById<View>(R.id.btnSave).let(App::tap)
        // Passes only once the saved record's affiliate_level is 2.
        App.until("the level changed") { BackendStandIn.partners(owner.toLong(), 2).single()["affiliate_level"] == 2 }
    }

    /** The level dialog open when the app's process ends in the background: restored, the list comes back and the dialog is gone. */
    @Test
    fun theListComesBackWhenTheAppIsRestoredWithTheLevelDialogOpen() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Collaborators", 1)
        // Built by hand from the intent the hub fired, rather than through App.next, so the test
        // holds the controller and can drive its lifecycle.
        val ctv = Robolectric.buildActivity(CtvManagementActivity::class.java, App.nextScreen(hub)).setup()
        SellerSteps.row(ctv.get(), "Lan Owner").findViewById<View>(R.id.memberMenu).let(App::tap)
        SellerSteps.tap(ctv.get(), "Change level")
        // Makes sure the level dialog is open before the state is saved.
        SellerSteps.dialog(ctv.get())
        val state = Bundle()
        // Ends the screen as Android does when the process is dropped in the background, keeping
        // the saved Bundle.
        ctv.pause().stop().saveInstanceState(state).destroy()
        // The same intent plus the saved state, as the system would recreate the screen.
        val back = Robolectric.buildActivity(CtvManagementActivity::class.java, ctv.intent).setup(state).get()
        SellerSteps.row(back, "Lan Owner")
        App.settle()
        // The level dialog is recognised by its radioGroupBase; no shown dialog may both have it
        // and still be showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.radioGroupBase) != null })
    }
}
