package com.solnoria.android.ui.main.home

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.home.GroupFragment
import com.solnoria.android.testing.App
import com.solnoria.android.ui.admin.DeleteContentDialog
import com.solnoria.android.ui.admin.DialogConfirmSuspendUser
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter
import com.solnoria.android.ui.detail_personal.tab_home.PersonalHomeFragment
import com.solnoria.android.ui.main.home.adapter.CommunityAdapter
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.group.dialog.ActionsMenuGroupNewsDialog
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog.ACTION
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.report.ReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.getStringFromAPI

/**
 * The feed of a page's home tab and a post row's "..." menu and buttons:
 * the user's own page as the main screen's first tab shows it, a post deleted and its link copied
 * from there, its share button titled as like and comment are, another page's post hidden and shown again, reported, and its page followed from the page's header, a person
 * blocked from their post on their page, asked to be a friend from the post's detail (and the ask
 * taken back), and all their posts hidden from home, or the person unblocked, by an admin, and a group's post (the groups tab)
 * reported to the group's admins from its menu; a group's page lists its posts too.
 */
@RunWith(SolnoriaTestRunner::class)
class FeedJobsTest {
    private var me = 0
    private var post = 0
    private var shop = 0
    private var lan = 0
    private lateinit var main: MainActivity
    private lateinit var lansPage: ActivityController<PageActivity>

    @get:Rule
    val test = TestName()

    @Before
    fun setUp() {
        App.server()
        BackendStandIn.appInfo(mapOf("app_domain" to "app.example"))
        // The prompts' words come with the language texts the app loads at its start.
        val texts = mapOf(App.context.getString(R.string.common_22) to "Sign in first", App.context.getString(R.string.video_detail_23) to "Choose a reason")
        for (lang in listOf("vi", "en")) BackendStandIn.language(lang, texts)
        if (!test.methodName.startsWith("aGuest")) me = App.signIn(name = "An")
    }

    /** The row of the post in a page's home tab, once laid out. */
    private fun row(home: Fragment): View = row(home.requireView(), R.id.rvNews)

    private fun row(screen: View, list: Int): View {
        var row: View? = null
        App.until("the post's row") {
            // A screen may inflate its layout off the main thread.
            val news = screen.findViewById<RecyclerView>(list) ?: return@until false
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            row = Shown.row(news) { (it as? NewsItem)?.id == post }
            row != null
        }
        return row!!
    }

    private fun rowGone(home: BusinessHomeFragment) = Shown.row(home.requireView()) { (it as? NewsItem)?.id == post } == null

    /** The home tab of the first tab's page: the signed-in user's own shop. */
    private fun myHomeTab(): BusinessHomeFragment {
        shop = BackendStandIn.shop(me, mapOf("sho_name" to "An Bakery"))
        post = BackendStandIn.post(mapOf("user_id" to me, "name" to "An Bakery", "shop_id" to shop), mapOf("not_title" to "Fresh bread"))
        main = App.launch()
        var page: HomeMallOkFragment? = null
        App.until("the first tab's page") { (main.getManagerFragment()?.currentFragment as? HomeMallOkFragment)?.also { page = it } != null }
        return page!!.shown(BusinessHomeFragment::class.java)
    }

    /** Opens the post's "..." menu; returns the actions it offers. */
    private fun menu(row: View): ActionsMenuNewsDialog {
        App.tap(row.findViewById(R.id.ivMenu))
        App.until("the post's menu") { (ShadowDialog.getLatestDialog() as? ActionsMenuNewsDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as ActionsMenuNewsDialog
    }

    /** Opens the post's "..." menu and picks [action] in it. */
    private fun pick(row: View, action: ActionsMenuNewsDialog.ACTION) {
        val menu = menu(row)
        val at = menu.menuList.indexOfFirst { it.first == action }
        assertTrue("$action in the menu", at >= 0)
        val list = menu.findViewById<ListView>(R.id.list_menu_option)
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        App.settle()
    }

    @Test
    fun theFirstTabShowsMyPagesPosts() {
        val home = myHomeTab()
        // the page may lay out its tabs again once its data arrives: the home tab shown is the one
        // read, its list laid out whole (as scrolling down shows it: how much of it the first screen
        // holds depends on how tall its header is laid out)
        App.until("my post in the shown home tab") {
            home.requireParentFragment().childFragmentManager.fragments.filterIsInstance<BusinessHomeFragment>().any { tab ->
                tab.isVisible && tab.requireView().findViewById<RecyclerView>(R.id.rvNews).let { news ->
                    news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
                    news.layout(0, 0, 1080, news.measuredHeight)
                    Shown.items(news).any { (it as? NewsItem)?.id == post && it.title == "Fresh bread" }
                }
            }
        }
    }

    @Test
    fun myPostsShareButtonKeepsItsTitle() {
        val row = row(myHomeTab())
        App.settle()
        assertEquals(App.context.getString(R.string.share), row.findViewById<TextView>(R.id.tvCountShare).text.toString())
    }

    @Test
    fun myPostIsDeletedFromItsMenu() {
        val home = myHomeTab()
        pick(row(home), ActionsMenuNewsDialog.ACTION.DELETE_POSTS)
        App.until("the post gone from the server") { BackendStandIn.posts().none { it["not_id"] == post } }
        App.until("the row gone") { rowGone(home) }
    }

    @Test
    fun myPostsLinkIsCopiedFromItsMenu() {
        val home = myHomeTab()
        pick(row(home), ActionsMenuNewsDialog.ACTION.COPY_LINK)
        val clipboard = App.context.getSystemService(ClipboardManager::class.java)
        App.until("the link copied") { clipboard.primaryClip != null }
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("https://app.example/post?id=$post"))
    }

    /** The home tab of Lan's shop page, opened from the main screen as search and shares open a page. */
    private fun lansHomeTab(): Pair<PageActivity, BusinessHomeFragment> {
        lan = BackendStandIn.user(mapOf("use_fullname" to "Lan"))
        shop = BackendStandIn.shop(lan, mapOf("sho_name" to "Lan Flowers"))
        post = BackendStandIn.post(mapOf("user_id" to lan, "name" to "Lan Flowers", "shop_id" to shop, "is_following" to 0), mapOf("not_title" to "Roses"))
        main = App.launch()
        Navigator.openPage(main, lan, 1)
        val page = App.next<PageActivity>(main)
        App.until("the page's fragment") { page.fragment?.view != null }
        return page to page.fragment!!.shown(BusinessHomeFragment::class.java)
    }

    @Test
    fun anotherPagesPostIsHiddenThenShownAgain() {
        val (page, home) = lansHomeTab()
        pick(row(home), ActionsMenuNewsDialog.ACTION.HIDE_POSTS)
        App.until("the hide answered") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.hide_news_success) }
        var undo: View? = null
        App.until("the undo row") {
            row(home)
            undo = page.findViewById<View>(R.id.btnUndo)
            undo != null
        }
        App.tap(undo!!)
        App.until("the show answered") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.unhidden_news_success) }
    }

    @Test
    fun anotherPagesPostIsReportedFromItsMenu() {
        BackendStandIn.reportReason("content", 3, "Spam")
        val (page, home) = lansHomeTab()
        // Another's post: its menu offers no edit and no delete.
        val offered = menu(row(home)).apply { dismiss() }.menuList.map { it.first }
        assertTrue(offered.toString(), ACTION.EDIT_POSTS !in offered && ACTION.DELETE_POSTS !in offered)
        pick(row(home), ActionsMenuNewsDialog.ACTION.REPORT_POSTS)
        val report = App.next<ReportActivity>(page)
        App.until("the reasons") { Shown.texts(report.window.decorView).contains("Spam") }
        // Sent with no reason chosen: the app asks for one and sends nothing.
        App.tap(report.findViewById(R.id.btnSendReport))
        App.until("the ask for a reason") { ShadowDialog.getLatestDialog()?.let { it.isShowing && Shown.texts(it.window!!.decorView).contains("Choose a reason") } == true }
        assertTrue(BackendStandIn.reports().isEmpty())
        ShadowDialog.getLatestDialog().dismiss()
        val reasons = report.findViewById<RecyclerView>(R.id.rvReportCategory)
        App.tap((0 until reasons.childCount).map { reasons.getChildAt(it) }.first { Shown.texts(it).contains("Spam") })
        App.tap(report.findViewById(R.id.btnSendReport))
        App.until("the report on the server") { BackendStandIn.reports().isNotEmpty() }
        val sent = BackendStandIn.reports().single()
        assertEquals(listOf("3", "$post", "1", me), listOf(sent["report_category_id"], sent["report_media_id"], sent["report_content_type"], sent["use_id"]))
    }

    @Test
    fun aGuestIsAskedToSignInToHideBlockOrReportAPost() {
        // A guest browses Lan's page: the post shows, without follow or friend buttons (NewsViewHolder.showInteractUserButton).
        val (page, home) = lansHomeTab()
        val lansPost = row(home)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.ivFollow, R.id.ivAddFriend).map { lansPost.findViewById<View>(it).visibility })
        val offered = menu(lansPost).apply { dismiss() }.menuList.map { it.first }
        assertEquals(listOf(ACTION.GOTO_STORE, ACTION.BLOCK_USER, ACTION.REPORT_POSTS, ACTION.HIDE_POSTS, ACTION.COPY_LINK), offered)
        // Each of hide, block and report asks to sign in first, and nothing is done.
        for (action in listOf(ACTION.HIDE_POSTS, ACTION.BLOCK_USER, ACTION.REPORT_POSTS)) {
            pick(row(home), action)
            App.until("${action.name}: the prompt to sign in first") {
                ShadowDialog.getLatestDialog().let { it.isShowing && Shown.texts(it.window!!.decorView).contains("Sign in first") }
            }
            ShadowDialog.getLatestDialog().dismiss()
        }
        assertTrue(App.screens(page).isEmpty() && BackendStandIn.reports().isEmpty() && page.findViewById<View>(R.id.btnUndo) == null)
        assertFalse("the signed-out notice", ShadowDialog.getShownDialogs().any { it.isShowing && Shown.texts(it.window!!.decorView) == listOf("Thông báo", getStringFromAPI(R.string.general_41), "OK") })
    }

    @Test
    fun thePostsPageIsFollowedFromItsHeader() {
        // The post's row shows its follow button only on the home feed; the page offers it in its header.
        val (page, home) = lansHomeTab()
        // My own page offers no follow.
        BackendStandIn.shop(me, mapOf("sho_name" to "An Bakery"))
        Navigator.openPage(main, me, 1)
        val mine = App.next<PageActivity>(main)
        App.until("my page without a follow button") { mine.fragment?.view?.findViewById<View>(R.id.ivFollow)?.visibility == View.GONE }
        row(home)
        val follow = page.fragment!!.requireView().findViewById<View>(R.id.ivFollow)
        App.until("the page's follow button") { follow.visibility == View.VISIBLE }
        App.tap(follow)
        App.until("the follow on the server") { shop in BackendStandIn.followedShops(me) }
    }

    /** The home tab of Lan's personal page, with her post. */
    private fun lansPersonalHome(fields: Map<String, Any?> = emptyMap()): Fragment {
        lan = BackendStandIn.user(mapOf("use_fullname" to "Lan"))
        post = BackendStandIn.post(mapOf("user_id" to lan, "name" to "Lan", "shop_id" to 0), mapOf("not_title" to "Market day") + fields)
        main = App.launch()
        Navigator.openProfile(main, lan)
        lansPage = Robolectric.buildActivity(PageActivity::class.java, App.nextScreen(main)).setup()
        App.until("the page's fragment") { lansPage.get().fragment?.view != null }
        return lansPage.get().fragment!!.shown(PersonalHomeFragment::class.java)
    }

    @Test
    fun aPersonIsBlockedFromTheirPostsMenu() {
        val home = lansPersonalHome()
        pick(row(home), ActionsMenuNewsDialog.ACTION.BLOCK_USER)
        App.until("the block on the server") { BackendStandIn.ties(me)["blocks"] == listOf(lan) }
    }

    @Test
    fun thePostsAuthorIsAskedToBeAFriendFromThePostsDetailAndTheAskTakenBack() {
        // A post of two photos: its title's "see more" leads to "see the post"
        val photos = (1..2).map { mapOf("id" to it, "name" to "p$it.jpg", "path" to "p$it.jpg", "path_full" to "https://img.example/p$it.jpg", "not_customlink" to emptyList<Any>()) }
        val home = lansPersonalHome(mapOf("images" to photos))
        val lansPost = row(home)
        App.tap(lansPost.findViewById(R.id.tvTitleNews))
        App.until("see the post") { lansPost.findViewById<View>(R.id.llSeeNews).visibility == View.VISIBLE }
        App.tap(lansPost.findViewById(R.id.llSeeNews))
        val detail = App.next<PersonalNewsDetailActivity>(home.requireActivity())
        fun author(asked: Boolean): View {
            var button: View? = null
            App.until("the author's friend button") {
                val list = detail.findViewById<RecyclerView>(R.id.rvNewsDetail) ?: return@until false
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
                list.layout(0, 0, 1080, list.measuredHeight)
                button = list.findViewById(R.id.imgFollowNewsDetails)
                val owner = (list.adapter as? PersonalNewsDetailAdapter)?.getDataSource()?.firstOrNull()?.owner
                button?.visibility == View.VISIBLE && owner?.showCancelFriend == asked
            }
            return button!!
        }
        App.tap(author(asked = false))
        App.until("the request on the server") { BackendStandIn.friendRequests() == setOf(me to lan) }
        App.tap(author(asked = true))
        App.until("the request taken back") { BackendStandIn.friendRequests().isEmpty() }
    }

    @Test
    fun anAdminHidesAllOfAPersonsPostsFromTheirPostsMenu() {
        // The account is made an admin on the server; the app reads the group from the profile at sign-in.
        BackendStandIn.profile(me, mapOf("use_group" to 4))
        assertEquals(me, App.signIn(name = "An"))
        val home = lansPersonalHome()
        // Deleting her post asks for a reason first: none picked, Delete stays off.
        pick(row(home), ActionsMenuNewsDialog.ACTION.DELETE_POSTS)
        var delete: DeleteContentDialog? = null
        App.until("the delete dialog") { home.requireActivity().supportFragmentManager.fragments.filterIsInstance<DeleteContentDialog>().firstOrNull()?.also { delete = it }?.view != null }
        assertFalse(delete!!.requireView().findViewById<View>(R.id.btnDelete).isEnabled)
        delete!!.dismiss()
        pick(row(home), ActionsMenuNewsDialog.ACTION.ADMIN_HIDE_ALL_THEIR_POSTS)
        App.until("the admin's action on the server") {
            BackendStandIn.moderation() == listOf("permission/user/disable-show-home-page" to mapOf("user_id" to "$lan"))
        }
    }

    /** An admin on Lan's page, who is blocked, picks unblock from her post's menu: the confirmation it asks for. */
    private fun unblockConfirmation(): DialogConfirmSuspendUser {
        BackendStandIn.profile(me, mapOf("use_group" to 4))
        assertEquals(me, App.signIn(name = "An"))
        val home = lansPersonalHome(mapOf("not_status" to 0))
        pick(row(home), ActionsMenuNewsDialog.ACTION.ADMIN_UNLOCK_USER)
        var confirm: DialogConfirmSuspendUser? = null
        App.until("the confirmation") { home.requireActivity().supportFragmentManager.fragments.filterIsInstance<DialogConfirmSuspendUser>().firstOrNull()?.also { confirm = it }?.view != null }
        return confirm!!
    }

    @Test
    fun anAdminUnblocksAPersonFromTheirPostsMenu() {
        val confirm = unblockConfirmation()
        App.tap(confirm.requireView().findViewById(R.id.tvOk))
        App.until("the unblock on the server") { BackendStandIn.moderation().map { it.first to it.second["status"] } == listOf("admin/user/set-status" to "1") }
    }

    /** The admin confirms the unblock and leaves the page before the server answers: the answer finds no screen, and shows nothing. */
    @Test
    fun anAdminLeavesThePageBeforeTheUnblockIsAnswered() {
        val confirm = unblockConfirmation()
        // the server holds its answer until the page is gone
        val shown = synchronized(BackendStandIn::class.java) {
            App.tap(confirm.requireView().findViewById(R.id.tvOk))
            lansPage.pause().stop().destroy()
            ShadowDialog.getShownDialogs().size
        }
        App.until("the unblock on the server") { BackendStandIn.moderation().map { it.first to it.second["status"] } == listOf("admin/user/set-status" to "1") }
        App.settle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aGroupPostIsReportedToTheGroupsAdminsFromItsMenu() {
        val bea = BackendStandIn.user(mapOf("use_fullname" to "Bea"))
        BackendStandIn.groupCategory(3, "Sport")
        val group = BackendStandIn.group(bea, "Runners", 3, 0, mapOf(me to 4))
        post = BackendStandIn.groupPost(group, bea, "Race on Saturday", false)
        main = App.launch()
        main.findViewById<TabLayout>(R.id.tlMain).getTabAt(2)!!.select()
        var groups: GroupFragment? = null
        App.until("the groups tab") { (main.getManagerFragment()?.currentFragment as? GroupFragment)?.also { groups = it }?.view != null }

        App.tap(row(groups!!).findViewById(R.id.ivMenu))
        App.until("the group post's menu") { (ShadowDialog.getLatestDialog() as? ActionsMenuGroupNewsDialog)?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lvOptions)
        // A member may not delete another's post: the menu offers it only to the group's admins.
        assertFalse((0 until list.adapter.count).any { (list.adapter.getItem(it) as Pair<*, *>).first == ActionsMenuNewsDialog.ACTION.DELETE_POSTS })
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Pair<*, *>).first == ActionsMenuNewsDialog.ACTION.REPOST_TO_ADMIN }
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        App.until("the confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnPositive) != null }
        App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive))
        App.until("the report on the server") { (BackendStandIn.group(group)!!["posts"] as Map<*, *>)[post] == "reported" }
    }

    @Test
    fun anAdminsMenuOnAGroupPostListsEachActionOnce() {
        BackendStandIn.profile(me, mapOf("use_group" to 4))
        assertEquals(me, App.signIn(name = "An"))
        val bea = BackendStandIn.user(mapOf("use_fullname" to "Bea"))
        BackendStandIn.groupCategory(3, "Sport")
        val group = BackendStandIn.group(bea, "Runners", 3, 0, mapOf(me to 4))
        post = BackendStandIn.groupPost(group, bea, "Race on Saturday", false)
        main = App.launch()
        main.findViewById<TabLayout>(R.id.tlMain).getTabAt(2)!!.select()
        var groups: GroupFragment? = null
        App.until("the groups tab") { (main.getManagerFragment()?.currentFragment as? GroupFragment)?.also { groups = it }?.view != null }

        App.tap(row(groups!!).findViewById(R.id.ivMenu))
        App.until("the group post's menu") { (ShadowDialog.getLatestDialog() as? ActionsMenuGroupNewsDialog)?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lvOptions)
        val actions = (0 until list.adapter.count).map { (list.adapter.getItem(it) as Pair<*, *>).first }
        assertTrue(actions.contains(ActionsMenuNewsDialog.ACTION.HIDE_POSTS))
        assertEquals(actions.distinct(), actions)
    }

    @Test
    fun aGroupsPageShowsItsPosts() {
        val bea = BackendStandIn.user(mapOf("use_fullname" to "Bea"))
        BackendStandIn.groupCategory(3, "Sport")
        val group = BackendStandIn.group(bea, "Runners", 3, 0, mapOf(me to 4))
        post = BackendStandIn.groupPost(group, bea, "Race on Saturday", false)
        main = App.launch()
        Navigator.openGroupDetail(main, group)
        val page = App.next<DetailGroupActivity>(main)
        row(page.window.decorView, R.id.rvContainer)
    }

    @Test
    fun aProductCardShowsItsCostOnceItsFlashSaleEnds() {
        // A post's product card, its flash sale ending in two seconds.
        val now = System.currentTimeMillis() / 1000
        val tea = Community().apply { id = 7; name = "Green tea"; currency = "VND"; proCost = 50_000.0; salePrice = 40_000.0; saleOff = 1; beginDate = now - 60; endDate = now + 2 }
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cards = RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen); adapter = CommunityAdapter(screen.layoutInflater).apply { setDataSource(listOf(tea)) } }
        screen.setContentView(cards)
        App.until("the card's price back to its cost", 10_000) {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            cards.layout(0, 0, 1080, cards.measuredHeight)
            cards.getChildAt(0)?.findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion)?.getText()?.toString() == tea.getPriceCost(true)
        }
    }
}
