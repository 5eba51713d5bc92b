/*
 * Tests a business page's admin team against the test backend: the owner invites a friend to
 * manage the page, and an invited user accepts from the page itself. setUp starts the server,
 * creates a second user, signs in and launches the main screen, in that order. Each test opens a
 * page through open, moves through the screens with App.next and App.tap, and checks the invites
 * the backend holds through managerInvites.
 */
package com.solnoria.android.ui.detai_business

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.ul.SimpleListBottomSheetDialog
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.admin.ActivityInviteManagePage
import com.solnoria.android.ui.detai_business.admin.ActivityListAdmin
import com.solnoria.android.ui.detai_business.admin.ActivityViewPermissionBusiness
import com.solnoria.android.ui.detai_business.admin.dialog.NotifyInviteFragment
import com.solnoria.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/** A page's admin team: inviting a friend to manage it, and the invited user's answer. */
@RunWith(SolnoriaTestRunner::class)
class BusinessAdminTest {
    /**
     * The signed-in user's id, from App.signIn; the second user's id is kept in lan.
     */
    private var me = 0
    private var lan = 0
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        App.server()
        lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        me = App.signIn()
        main = App.launch()
    }

    /**
     * Returns only once the page shows at least one tab, so the page has loaded before a test taps
     * its menu or looks for its dialogs.
     */
    private fun open(userId: Int): DetailBusinessFragment {
        Navigator.openPage(main, userId, 1)
        val page = App.next<PageActivity>(main)
        App.until("the page's tabs") { (page.fragment as? DetailBusinessFragment)?.getTabLayout()?.tabCount.let { it != null && it > 0 } }
        return page.fragment as DetailBusinessFragment
    }

    /** A view of a screen, once its layout (inflated off the main thread) is set. */
    private fun <T : View> view(screen: android.app.Activity, id: Int): T {
        App.until("the screen's layout") { screen.findViewById<View>(id) != null }
        return screen.findViewById(id)
    }

    private fun row(list: RecyclerView, position: Int): View {
        var holder: RecyclerView.ViewHolder? = null
        App.until("row $position") {
            // Measured and laid out on each try, 1080 px wide with a height spec of 0
            // (unspecified), so the list gets a size and binds its rows without a real window.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        // Not null: App.until returns only once the holder has been found.
        return holder!!.itemView
    }

    @Test
    fun inviteAFriendToManageMyPage() {
        BackendStandIn.friends(me, lan)
        val page = open(me)
        App.tap(page.requireView().findViewById(R.id.ivMenu))
        val menu = page.shown(SimpleListBottomSheetDialog::class.java)
        // Entry 1 of the owner's menu opens the admin team; BusinessPageTest checks the same
        // entry.
        menu.onClick(1)
        val team = App.next<ActivityListAdmin>(page.requireActivity())
        App.tap(view(team, R.id.btnInvite))
        val friends = App.next<ActivityInviteManagePage>(team)
        val list = view<RecyclerView>(friends, R.id.rvInviteMember)
        App.until("my friend in the list") { list.adapter?.itemCount.let { it != null && it >= 1 } }
        App.tap(row(list, 0).findViewById(R.id.cbInvite))
        val permissions = App.next<ActivityViewPermissionBusiness>(friends)
        val rows = view<RecyclerView>(permissions, R.id.rvListUser)
        // All five permission rows must be bound before any box is set.
        App.until("the permissions") { rows.adapter?.itemCount == 5 }
        // Rows 0 and 2 are ticked, and the invite below is expected to carry the permissions [1,
        // 3].
        row(rows, 0).findViewById<CheckBox>(R.id.cbAssign).isChecked = true
        row(rows, 2).findViewById<CheckBox>(R.id.cbAssign).isChecked = true
        App.tap(permissions.findViewById(R.id.tvDone))
        App.until("the invitation") { BackendStandIn.managerInvites(me).isNotEmpty() }
        // An invite nobody has answered yet has 0 as its third value; in
        // theInvitedUserAcceptsOnThePage it becomes 1.
        assertEquals(Triple(lan, listOf(1, 3), 0), BackendStandIn.managerInvites(me)[0])
    }

    @Test
    fun theInvitedUserAcceptsOnThePage() {
        val owner = BackendStandIn.user(mapOf("use_fullname" to "Mai Tran"))
        BackendStandIn.shop(owner, mapOf("sho_name" to "Sunny Bakery"))
        // The invite exists before the page opens, so the page shows NotifyInviteFragment as it
        // loads.
        BackendStandIn.managerInvite(owner, me, listOf(1, 2))
        val page = open(owner)
        val invite = page.shown(NotifyInviteFragment::class.java)
        App.tap(invite.requireView().findViewById(R.id.btnPositive))
        App.until("the answer") { BackendStandIn.managerInvites(owner)[0].third == 1 }
    }

    @Test
    fun noInvitationNoPrompt() {
        val owner = BackendStandIn.user(mapOf("use_fullname" to "Mai Tran"))
        BackendStandIn.shop(owner, mapOf("sho_name" to "Sunny Bakery"))
        val page = open(owner)
        // Nothing can be waited for here, so a fixed 1000 ms pause gives a prompt time to appear
        // before checking that none did.
        App.settle(1000)
        assertEquals(0, page.childFragmentManager.fragments.filterIsInstance<NotifyInviteFragment>().size)
    }
}
