package com.solnoria.android.group

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import com.solnoria.android.group.detail.BanPostingActivity
import com.solnoria.android.group.members_management.MembersManagementActivity
import com.solnoria.android.group.members_management.invite_members.InviteMemberActivity
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.group.members_management.Tab
import com.solnoria.android.ui.notifications.NotificationsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn

/**
 * A group's members: the lists by tab, join requests, managing a member and a
 * role offered to a member. The lists open from the group page's member tab, as
 * Navigator.openGroupMembersManagement opens them (the group's id and the tab).
 */
@RunWith(SolnoriaTestRunner::class)
class GroupMembersTest {
    private var owner = 0
    private var bea = 0
    private var cam = 0
    private var dan = 0
    private var eve = 0
    private var group = 0

    /** The private group "Runners" of Olga (signed in): Bea a member, Cam an admin, Dan asking to join, Eve invited. */
    private fun runners() {
        App.server()
        bea = user("bea@example.com", "Bea")
        cam = user("cam@example.com", "Cam")
        dan = user("dan@example.com", "Dan")
        eve = user("eve@example.com", "Eve")
        // signIn returns the signed-in user's id, so the owner is also the viewer.
        owner = App.signIn("olga@example.com", "secret", "Olga")
        BackendStandIn.groupCategory(3, "Sport")
        // Members map: Bea has 4 and Cam has 1. Accepted requests later show up with 4, the same
        // value as Bea.
        group = BackendStandIn.group(owner, "Runners", 3, 1, mapOf(bea to 4, cam to 1))
        BackendStandIn.groupJoinRequest(group, dan)
        BackendStandIn.groupInvitation(group, eve)
    }

    /**
     * The tab travels as Tab's qualified name mapped to its ordinal. The default, NONE, is the
     * plain member list.
     */
    private fun members(tab: Tab = Tab.NONE) = open<MembersManagementActivity> {
        putExtra("id", group)
        putExtra(Tab::class.qualifiedName, tab.ordinal)
    }

    @Suppress("UNCHECKED_CAST")
    private fun state(key: String) = BackendStandIn.group(group)!![key]

    @Test
    fun listsMembersAdminsInvitedAndRequestsByTab() {
        runners()
        val screen = members()
        // The default list shows both Bea and Cam.
        screen.withText("Bea")
        screen.withText("Cam")

        screen.tap("Admin")
        screen.withText("Cam")
        // The Admin tab keeps Cam, who has 1, and leaves out Bea.
        assertFalse(screen.texts().contains("Bea"))
        screen.tap("Invited")
        screen.withText("Eve")
        screen.tap("Requests")
        screen.withText("Dan")
    }

    @Test
    fun answersJoinRequestsOneByOneAndAllAtOnce() {
        runners()
        // With Fay and Gil added there are three requests: Dan is accepted, Fay is rejected and
        // Gil is left for accept-all.
        val fay = user("fay@example.com", "Fay")
        val gil = user("gil@example.com", "Gil")
        BackendStandIn.groupJoinRequest(group, fay)
        BackendStandIn.groupJoinRequest(group, gil)
        val screen = members(Tab.REQUESTED)

        App.tap(screen.row("Dan").findViewById(R.id.btnAccept))
        App.until("Dan a member") { (state("members") as Map<*, *>)[dan] == 4 }
        App.tap(screen.row("Fay").findViewById(R.id.btnReject))
        App.until("Fay's request declined") { fay !in (state("requests") as List<*>) }
        // A rejected request leaves the requests list and adds no member.
        assertFalse((state("members") as Map<*, *>).containsKey(fay))

        App.tap(screen.findViewById(R.id.tvAcceptAll))
        // Accept-all must both empty the requests and add Gil with 4, the value an accepted member
        // gets.
        App.until("every request answered, Gil a member") { (state("requests") as List<*>).isEmpty() && (state("members") as Map<*, *>)[gil] == 4 }
    }

    @Test
    fun setsARoleBansPostingAndRemovesAMember() {
        runners()
        val screen = members()

        // Olga (the owner) offers Bea the admin role.
        App.tap(screen.row("Bea").findViewById(R.id.ivSetting))
        dialog().tap("Set role")
        dialog().tap("Assign admin")
        App.tap(dialog().findViewById(R.id.btnSave))
        // The offer is stored under offers, not members, so Bea's value stays as it was until she
        // answers.
        App.until("the role offered") { (state("offers") as Map<*, *>)[bea] == 1 }

        // Bea may not post for a day: the ban screen answers with the hours picked.
        App.tap(screen.row("Bea").findViewById(R.id.ivSetting))
        dialog().tap("Ban member from posting")
        // nextScreen captures the intent the members screen started. The ban screen is built
        // separately, and its class is checked against that intent.
        val started = App.nextScreen(screen)
        val ban = open<BanPostingActivity>()
        assertEquals(BanPostingActivity::class.java.name, started.component!!.className)
        ban.findViewById<RadioButton>(R.id.rb24hrs).isChecked = true
        App.tap(ban.findViewById(R.id.tvBan))
        // The ban screen's result intent is handed back to the members screen as its activity
        // result, and only that makes the restriction request go out.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(ban).resultIntent)
        App.until("Bea restricted") { bea in (state("restricted") as List<*>) }

        App.tap(screen.row("Cam").findViewById(R.id.ivSetting))
        dialog().tap("Delete member")
        App.until("Cam removed") { !(state("members") as Map<*, *>).containsKey(cam) }
        // Removing a member must also add an entry to the group's log.
        assertTrue((state("log") as List<*>).isNotEmpty())
    }

    @Test
    fun aMemberTakesUpTheRoleOffered() {
        // Olga offered Bea the moderator role; Bea answers from her notifications, whose view
        // model calls the group's repository by name.
        runners()
        // Bea is offered the value 2.
        BackendStandIn.groupRoleOffer(group, bea, 2)
        App.signIn("bea@example.com", "secret", "Bea")
        val notifications = NotificationsViewModel()
        var answered: Pair<Boolean, Int>? = null
        notifications.approveNewRoleResponse.observeForever { answered = it }
        // With 1, which is not the offered value, the call ends in an error.
        notifications.approveNewRole(1, group, true)
        App.until("a refusal") { notifications.errorLiveData.value != null }

        notifications.approveNewRole(2, group, true)
        // With 2 the observer registered above receives the answer, and Bea's member value becomes
        // 2.
        App.until("the answer") { answered != null }
        assertEquals(2, (state("members") as Map<*, *>)[bea])
    }

    @Test
    fun invitesAFriendAndTakesTheInvitationBack() {
        // The members screen's invite button opens Olga's friends; each toggle is sent at once.
        runners()
        val fay = user("fay@example.com", "Fay")
        // Fay must be Olga's friend to appear in the invite list.
        BackendStandIn.friends(owner, fay)
        val screen = members()
        touch(screen.shown(R.id.btnInvite))
        val invite = App.next<InviteMemberActivity>(screen)
        App.tap(invite.row("Fay").findViewById(R.id.tvInvite))
        App.until("Fay invited") { fay in (state("invites") as List<*>) }
        App.tap(invite.row("Fay").findViewById(R.id.tvCancel))
        // Cancelling removes Fay's id from the invites list, so each toggle is checked on the
        // server.
        App.until("the invitation withdrawn") { fay !in (state("invites") as List<*>) }
    }
}
