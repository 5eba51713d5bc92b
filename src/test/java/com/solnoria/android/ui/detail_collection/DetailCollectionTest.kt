package com.solnoria.android.ui.detail_collection

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkActivity
import com.solnoria.android.ui.detail_collection.invite_user.InviteUserToCollectionActivity
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.view.ViewGroup
import android.widget.TextView
import com.solnoria.android.ui.detail_collection.member.MemberActivity
import com.solnoria.android.ui.detail_collection.views.HeaderView
import com.solnoria.android.ui.detail_collection.detail_member.DetailMemberActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn

/** A collection of links: its links in one column, liking one. */
@RunWith(SolnoriaTestRunner::class)
class DetailCollectionTest {
    private var lan = 0
    private var collection = 0
    private var first = 0L

    private var me = 0

    @Before
    fun setUp() {
        App.server()
        lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        first = BackendStandIn.link(lan, mapOf("title" to "Rice cooker guide", "save_link" to "https://food.example/rice"))
        val second = BackendStandIn.link(lan, mapOf("title" to "Pho recipe", "save_link" to "https://food.example/pho"))
        collection = BackendStandIn.collection(lan, mapOf("name" to "Kitchen"), listOf(first, second))
        me = App.signIn()
    }

    /** Opens a collection through the app's navigator (as the collections tab, home strips and notifications do). */
    private fun open(): DetailCollectionActivity {
        val main = App.launch()
        Navigator.openDetailCollection(main, lan.toLong(), collection)
        val activity = App.next<DetailCollectionActivity>(main)
        App.until("the collection's links") { activity.findViewById<RecyclerView>(R.id.rvCollection)?.adapter?.itemCount.let { it != null && it >= 3 } }
        return activity
    }

    @Test
    fun oneColumnShowsTheLinksAndLikesOne() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvCollection)
        var header: BottomNavigationView? = null
        App.until("the header's view switch") {
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            header = list.findViewById(R.id.navigationBottom)
            header != null
        }
        // a visitor (neither owner nor member) is offered neither "add a link" nor "add people"
        App.until("the visitor's header") { listOf(R.id.tvAddLink, R.id.tvAddUser).all { list.findViewById<View>(it).visibility == View.GONE } }
        header!!.selectedItemId = R.id.actionStaggeredHorizontal
        App.settle()
        // a moment passes, as before a person's tap; the row is taken as the list then shows it
        App.settle(1000)
        var like: View? = null
        App.until("a row with its actions") {
            // the one-column rows show their like, comment and share actions (the header's are the collection's)
            like = rows(list).filter { it !is HeaderView }
                .firstNotNullOfOrNull { row -> row.findViewById<View>(R.id.rlActions)?.takeIf { it.visibility == View.VISIBLE } }
                ?.findViewById(R.id.ivLike)
            like != null
        }
        App.tap(like!!)
        App.until("the like") { likes() == 1 }
    }

    /** The rows a list shows, laid out as a screen would lay them out. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aMembersOwnLinksInTheCollection() {
        val hoa = BackendStandIn.user(mapOf("use_fullname" to "Hoa Nguyen"))
        val hers = BackendStandIn.link(hoa, mapOf("title" to "Banh mi stall", "save_link" to "https://food.example/banhmi"))
        val shared = BackendStandIn.collection(lan, mapOf("name" to "Street food"), listOf(first, hers), members = listOf(hoa))
        val main = App.launch()
        Navigator.openDetailCollection(main, lan.toLong(), shared)
        val activity = App.next<DetailCollectionActivity>(main)
        // the header's row of members opens the list of who joined
        var member: View? = null
        App.until("the header's members") {
            val list = activity.findViewById<RecyclerView>(R.id.rvCollection)
            member = list?.let { rows(it) }?.firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.rvUserInvite) }
                ?.let { rows(it).firstOrNull() }
            member != null
        }
        App.tap(member!!)
        var opened: Intent? = null
        App.until("the members screen") {
            opened = App.screens(activity).firstOrNull { it.component?.className == MemberActivity::class.java.name }
            opened != null
        }
        val members = Robolectric.buildActivity(MemberActivity::class.java, opened).setup().get()
        var hoaRow: View? = null
        App.until("Hoa in the members") {
            hoaRow = members.findViewById<RecyclerView?>(R.id.rvMember)?.let { rows(it) }?.firstOrNull { texts(it).contains("Hoa Nguyen") }
            hoaRow != null
        }
        App.tap(hoaRow!!.findViewById(R.id.ivAvatarUser))
        val detail = App.next<DetailMemberActivity>(members)
        // the screen's list is there once its layout is set, which may come after setup
        App.until("the member's list") { detail.findViewById<RecyclerView?>(R.id.rvDetailMember) != null }
        val list = detail.findViewById<RecyclerView>(R.id.rvDetailMember)
        // a row shows its link's title after its author's name
        App.until("Hoa's link") { rows(list).any { row -> texts(row).any { it.endsWith("Banh mi stall") } } }
        // only Hoa may add a link among hers
        assertEquals(View.GONE, list.findViewById<View>(R.id.tvAddLink).visibility)
        // Lan's link in the same collection is not Hoa's
        assertFalse(rows(list).any { row -> texts(row).any { it.endsWith("Rice cooker guide") } })
    }

    private fun likes(): Int = BackendStandIn.likesOf("link/lib").size

    @Test
    fun aLinksDetailShowsItsAuthorsOtherLinksAndTakesALike() {
        val main = App.launch()
        // a link row, the link library and notifications open a link's detail this way
        Navigator.openDetailLinks(main, first.toInt(), "lib")
        val detail = App.next<DetailLinkActivity>(main)
        var list: RecyclerView? = null
        App.until("the link's detail and the author's other link") {
            list = detail.findViewById(R.id.rvLinks)
            list?.adapter?.itemCount.let { it != null && it >= 2 }
        }
        var like: View? = null
        App.until("the detail's like") {
            list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list!!.layout(0, 0, 1080, list!!.measuredHeight)
            like = list!!.getChildAt(0)?.findViewById(R.id.ivLike)
            like != null
        }
        // a link that belongs to no post offers no "open the post"
        assertEquals(View.GONE, detail.findViewById<View>(R.id.llDetailNews).visibility)
        App.tap(like!!)
        App.until("the like") { BackendStandIn.likesOf("link/lib") == listOf(first to me) }
    }

    @Test
    fun inviteAFriendToMyCollection() {
        BackendStandIn.friends(me, lan)
        val mine = BackendStandIn.collection(me, mapOf("name" to "Weekend"), emptyList())
        val main = App.launch()
        // the collection's header "add people" opens this screen with the collection's id
        Navigator.openInviteUserToCollection(main, 0, mine)
        val invite = App.next<InviteUserToCollectionActivity>(main)
        var list: RecyclerView? = null
        App.until("my friends to invite") {
            list = invite.findViewById(R.id.rvUser)
            list?.adapter?.itemCount.let { it != null && it >= 1 }
        }
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list!!.layout(0, 0, 1080, list!!.measuredHeight)
        App.tap(list!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btInvite))
        App.until("the invitation") { BackendStandIn.collectionInvited(mine) == setOf(lan) }
        // tapped again, she is not invited twice: the screen asks whether to take the invitation back
        val button = { list!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.btInvite) }
        App.until("her row marked invited") { list!!.layout(0, 0, 1080, list!!.measuredHeight); button().text.toString() == App.context.getString(R.string.collection_cancel_invite_user) }
        App.tap(button())
        App.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        App.until("the invitation taken back") { BackendStandIn.collectionInvited(mine).isEmpty() }
    }
}
