package com.solnoria.android.ui.detai_business

import android.view.View
import android.widget.EditText
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A page's domain, set up from the shop-management hub once its package is bought. */
@RunWith(SolnoriaTestRunner::class)
class SetDomainTest {

    @Test
    fun setUpTheShopsDomainThenSeeItWhenComingBack() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, "general_personal_domain_13" to "Enter a domain",
            "general_personal_domain_11" to "Domain set up", "general_personal_domain_12" to "Done")
        SellerSteps.buy(SellerSteps.shopOwner(), "domain")
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Domain")
        val setup = App.next<SetDomainActivity>(hub)
        App.until("the domain screen") { setup.findViewById<View>(R.id.btnConfigDomain) != null }
        // a harmless slip: nothing typed is refused on the screen, nothing sent
        App.tap(setup.findViewById(R.id.btnConfigDomain))
        assertEquals("Enter a domain", ShadowToast.getTextOfLatestToast())
        setup.findViewById<EditText>(R.id.editDomain).setText("greenshop.example.com")
        App.tap(setup.findViewById(R.id.btnConfigDomain))
        App.until("the server's yes") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Domain set up"
        }
        // the hub's entry now opens the screen with the domain the server keeps
        SellerSteps.tap(hub, "Domain")
        val again = App.next<SetDomainActivity>(hub)
        App.until("the domain kept") { again.findViewById<EditText>(R.id.editDomain)?.text?.toString() == "greenshop.example.com" }
    }
}
