package com.solnoria.android.ui.invitation

import com.google.android.material.tabs.TabLayout
import com.solnoria.android.R
import com.solnoria.android.Dependencies
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/**
 * The menu's "invitation" entry opens the invitations a user got, one tab a
 * program (partners, brokers); a shop's invitation to its partner program is listed.
 */
@RunWith(SolnoriaTestRunner::class)
class InvitationTest {

    @Test
    fun aShopsInvitationIsListed() {
        App.server()
        val lan = SellerSteps.otherUser("lan@example.com", "Lan")
        val owner = SellerSteps.shopOwner()
        // The shop's owner invites Lan from the shop's own app
        Dependencies.instance.let { Dependencies.affApi }.inviteAff(owner.toLong(), lan.toLong(), 1).blockingFirst()
        BackendStandIn.profile(lan, mapOf("admin_list_menu" to listOf(mapOf("id" to 1, "name" to "Invitations", "icon" to "", "type" to "invitation"))))
        SellerSteps.signInAs("lan@example.com")
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "Invitations")
        val invitations = App.next<InvitationActivity>(main)
        SellerSteps.row(invitations, "Green Shop Owner")
        assertEquals(2, invitations.findViewById<TabLayout>(R.id.tabLayout).tabCount)
    }
}
