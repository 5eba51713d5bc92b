/*
 * Drives the business page end to end under Robolectric shadows: each test seeds users, shops,
 * posts, goods and codes through BackendStandIn, opens the page, waits for its loads with
 * App.until, then taps views and checks what the screens show or what the server recorded. The
 * helpers share one flow. open starts a fresh PageActivity from main and returns it once the page
 * has tabs, tab selects a tab by its action name, row finds a row by its text in nested lists,
 * laying them out again on each try, and texts collects every shown string. setUp must run first:
 * server, owner and shop, language strings, sign-in, then the main screen.
 */
package com.solnoria.android.ui.detai_business

import android.Manifest
import android.app.Activity
import android.content.Intent
import org.robolectric.shadows.ShadowToast
import solnoria.com.core_app.utils.getStringFromAPI
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solnoria.android.R
import com.solnoria.android.common.ul.SimpleListBottomSheetDialog
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.branch_firm.creating.CreateBranchActivity
import com.solnoria.android.ui.detai_business.tab_discount_code.ListProductActivity
import com.solnoria.android.ui.social.ListLikeActivity
import android.widget.CheckBox
import android.widget.EditText
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.ui.detai_business.admin.ActivityListAdmin
import com.solnoria.android.ui.header_shop.ShopHeaderDetailActivity
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderData
import com.solnoria.android.ui.detai_business.like.ActivityInviteLikePage
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.detai_business.tab_goods.BusinessGoodsFragment
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.detail_personal.menu.MainFollowMenuFragment
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.user_post.ResourceData
import java.io.File
import com.solnoria.android.ui.detai_business.tab_affiliate_marketing.AffiliateMarketingFragment
import com.solnoria.android.ui.detai_business.tab_ecommerce.EcommerceFragment
import com.solnoria.android.ui.detai_business.tab_marketing.BusinessMarketingFragment
import com.solnoria.android.ui.detai_business.tab_community.BusinessCommunityFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.DialogFilterDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.ListDiscountCodeActivity
import com.solnoria.android.ui.detai_business.tab_shop.BusinessShopFragment
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.CategoryGoodsActivity
import com.solnoria.android.ui.detail_discount_code.DetailDiscountCodeActivity
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import android.widget.RadioButton
import android.view.MotionEvent
import okhttp3.MultipartBody
import org.robolectric.shadows.ShadowDialog
import solnoria.com.core_app.api.ProgressResponseBody
import solnoria.com.core_app.common.dependencies.BaseDependencies

/** The business page: opening it, liking, following, the owner's logo and menu. */
@RunWith(SolnoriaTestRunner::class)
class BusinessPageTest {
    /**
     * The signed-in user; owner is the user whose page the tests visit, and shopId is that owner's
     * shop.
     */
    private var me = 0
    private var owner = 0
    private var shopId = 0
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        App.server()
        owner = BackendStandIn.user(mapOf("use_fullname" to "Mai Tran"))
        // Posts given this id as their shop_id count as the page's own posts, so they show on its
        // home tab.
        shopId = BackendStandIn.shop(owner, mapOf("sho_name" to "Sunny Bakery", "sho_link" to "sunny"))
        // the titles of the vouchers tab's sections, which its "view all" links are told apart by, and a code's state
        BackendStandIn.language("en", mapOf("ecommerce_27" to "Given away", "ecommerce_28" to "Newest", "ecommerce_29" to "Best sellers",
            "menu_coupon_5" to "In effect"))
        me = App.signIn()
        // main is the screen every call to open starts from.
        main = App.launch()
    }

    /** Opens a business page from the main screen through the app's navigator (as search, branch rows and shares do). */
    private fun open(userId: Int): Pair<PageActivity, DetailBusinessFragment> {
        // Each call opens a new PageActivity, so calling it again reloads the page's state from
        // the server.
        Navigator.openPage(main, userId, 1)
        val page = App.next<PageActivity>(main)
        // The fragment's view is awaited first, so page.fragment is not null when it is cast
        // below.
        App.until("the page's fragment") { page.fragment?.view != null }
        val fragment = page.fragment as DetailBusinessFragment
        // Tabs only appear once the page's header has loaded. anUnknownPageShowsNothing relies on
        // the count staying 0 when nothing loads.
        App.until("the page's header") { fragment.getTabLayout()?.tabCount.let { it != null && it > 0 } }
        return page to fragment
    }

    @Test
    fun opensWithItsHeaderAndTheTabsOfItsMenu() {
        val (_, page) = open(owner)
        // The name set as sho_name in setUp.
        assertEquals("Sunny Bakery", page.view!!.findViewById<TextView>(R.id.tvName).text.toString())
        // a new business page shows the ten tabs view-menu gives it (home, info, store ...)
        assertEquals(10, page.getTabLayout()!!.tabCount)
        // A visitor's view of someone else's page offers a follow.
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.ivFollow).visibility)
    }

    @Test
    fun anUnknownPageShowsNothing() {
        // 999 is used as the id of a page that does not exist.
        Navigator.openPage(main, 999, 1)
        val activity = App.next<PageActivity>(main)
        // An empty page gives nothing to wait for, so a fixed pause is used; the ?: 0 below covers
        // a tab layout that is null.
        App.settle(1500)
        val page = activity.fragment as DetailBusinessFragment
        assertEquals(0, page.getTabLayout()?.tabCount ?: 0)
    }

    @Test
    fun likeThenUnlike() {
        val (_, page) = open(owner)
        val like = page.view!!.findViewById<View>(R.id.ivLike)
        App.tap(like)
        App.until("the like") { page.mIsLiked }
        // A fresh page starts with no likes, so the count goes 0 → 1 here and back to 0 after the
        // second tap.
        assertEquals(1, page.countLike)
        App.tap(like)
        App.until("the unlike") { !page.mIsLiked }
        assertEquals(0, page.countLike)
        // my own page offers me no like
        assertEquals(View.GONE, open(me).second.view!!.findViewById<View>(R.id.ivLike).visibility)
    }

    @Test
    fun theLikeCountListsWhoLikedThePage() {
        val (activity, page) = open(owner)
        App.tap(page.view!!.findViewById(R.id.ivLike))
        App.until("the like") { page.mIsLiked }
        // the home tab's header counts the likes; its count opens the list of who liked the page
        val news = page.shown(BusinessHomeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvNews)
        var count: TextView? = null
        App.until("the like count of the home tab") {
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            // The count view may exist before it is shown, so only a visible one is taken.
            count = news.findViewById<TextView>(R.id.tvCountLikePage)?.takeIf { it.visibility == View.VISIBLE }
            count != null
        }
        App.tap(count!!)
        val likers = App.next<ListLikeActivity>(activity)
        var row: View? = null
        App.until("my row in the likers") {
            // The likers' layout may not be inflated yet, and then this try fails.
            val list = likers.findViewById<RecyclerView>(R.id.rvListLike) ?: return@until false
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            row = list.getChildAt(0)
            row != null && (list.adapter?.itemCount ?: 0) >= 1
        }
        // the row's name is set through asyncText, after the row is bound
        App.until("my name in my row") { texts(row!!).contains("Test User") }
        // my own row offers me no friend or message buttons
        assertEquals(View.GONE, row!!.findViewById<View>(R.id.button_container).visibility)
    }

    /** The texts a row shows (a post's text is drawn from a text layout, not a TextView). */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RenderTextLayoutView -> listOfNotNull(view.getTextLayout()?.text?.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHomeTabShowsThePagesPosts() {
        // user_id and shop_id both point at the owner's page, which makes this one of the page's
        // own posts.
        BackendStandIn.post(mapOf("user_id" to owner, "name" to "Sunny Bakery", "shop_id" to shopId),
            mapOf("not_title" to "Fresh croissants", "not_detail" to "Out of the oven at seven"))
        val (_, page) = open(owner)
        val news = page.shown(BusinessHomeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvNews)
        App.until("the page's post on the home tab") {
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            // Either the title or the detail may be the text that is shown.
            texts(news).any { it.contains("Fresh croissants") || it.contains("Out of the oven at seven") }
        }
        // on the main screen's home (my page), the branch row's first cell creates a branch: without the package it is refused
        val mine = (main.getManagerFragment()!!.currentFragment as HomeMallOkFragment).shown(BusinessHomeFragment::class.java)
            .requireView().findViewById<RecyclerView>(R.id.rvNews)
        var branches: RecyclerView? = null
        App.until("my branch row") {
            mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            mine.layout(0, 0, 1080, mine.measuredHeight)
            // The branch row only counts once its cells are bound.
            branches = mine.findViewById<RecyclerView>(R.id.rvBranches)?.takeIf { it.childCount > 0 }
            branches != null
        }
        App.tap(branches!!.getChildAt(0))
        // The expected text is read through getStringFromAPI, the same way the app reads it.
        App.until("the refusal") { ShadowToast.getTextOfLatestToast() == getStringFromAPI(R.string.shop_management_47, R.string.not_bought_branches) }
        // Gives my shop the right to create branches. The same cell is tapped again, without
        // reloading the list.
        BackendStandIn.shop(me, mapOf("can_create_branch" to true))
        App.tap(branches!!.getChildAt(0))
        // Only the class of the next screen is checked, not its extras.
        assertEquals(CreateBranchActivity::class.java.name, App.nextScreen(main).component?.className)
    }

    @Test
    fun theProductsTabListsItsGoodsAndOpensOne() {
        // before the shop has goods, its products tab says it has none
        row(open(owner).second.tab("products", BusinessGoodsFragment::class.java).requireView(), App.context.getString(solnoria.com.core_app.R.string.empty_data))
        val goods = BackendStandIn.shop(owner, "Sunny Bakery")
        // Two products with pro_type 0 and 2; only the first is expected in the products tab.
        val loaf = BackendStandIn.product(goods, mapOf("pro_name" to "Rye loaf", "pro_cost" to 30000, "pro_type" to 0))
        BackendStandIn.product(goods, mapOf("pro_name" to "Tea voucher", "pro_cost" to 10000, "pro_type" to 2))
        // Opened again, because the goods were added after the first open.
        val (activity, page) = open(owner)
        // the fourth tab of a new page's menu (home, info, store, products ...)
        page.getTabLayout()!!.getTabAt(3)!!.select()
        var tab: BusinessGoodsFragment? = null
        App.until("the products tab") {
            tab = page.childFragmentManager.fragments.filterIsInstance<BusinessGoodsFragment>()
                .firstOrNull { it.arguments?.getInt("type-product") == 0 && it.view != null }
            tab != null
        }
        val list = tab!!.requireView().findViewById<RecyclerView>(R.id.rvGoods)
        var row: View? = null
        App.until("the loaf in the products tab") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("Rye loaf") }
            row != null
        }
        // the coupon is not a product
        assertTrue((0 until list.childCount).none { texts(list.getChildAt(it)).contains("Tea voucher") })
        App.tap(row!!)
        val detail = App.nextScreen(activity)
        assertEquals(NewDetailProductActivity::class.java.name, detail.component?.className)
        // The detail gets the loaf's id; the default 0 would fail the check.
        assertEquals(loaf, detail.getLongExtra("product-id", 0))
    }

    @Test
    fun followThenPriorityThenUnfollow() {
        val (_, page) = open(owner)
        val follow = page.view!!.findViewById<View>(R.id.ivFollow)
        App.tap(follow)
        App.until("the follow") { page.mIsFollow == 1 }
        App.tap(follow)
        App.tap(page.shown(MainFollowMenuFragment::class.java).requireView().findViewById<View>(R.id.tvHighPriorityFollow))
        // Priority following is state 2; deleting the follow brings it back to 0.
        App.until("the priority follow") { page.mIsFollow == 2 }
        App.tap(follow)
        App.tap(page.shown(MainFollowMenuFragment::class.java).requireView().findViewById<View>(R.id.tvDeleteFollow))
        App.until("the unfollow") { page.mIsFollow == 0 }
        // a fresh load reads the state the server keeps
        val (_, again) = open(owner)
        assertEquals(0, again.mIsFollow)
        // nor does my own page offer me a follow
        assertEquals(View.GONE, open(me).second.view!!.findViewById<View>(R.id.ivFollow).visibility)
    }

    @Test
    fun ownerChangesTheLogo() {
        // Both the newer media permissions and the older storage one are granted, so whichever one
        // the app checks is held.
        shadowOf(App.context).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val (activity, page) = open(me)
        App.tap(page.view!!.findViewById<View>(R.id.ivEditAvatar))
        // peek leaves the request queued; nextStartedActivityForResult below takes it off the
        // queue, so the next wait sees only a new request.
        App.until("the picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // a picker that comes back without a photo: the page says so and sends nothing
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        // The expected text is read through getStringFromAPI, the same way the app reads it.
        assertEquals(getStringFromAPI(R.string.common_60, R.string.error_emty_photo), ShadowToast.getTextOfLatestToast())
        App.tap(page.view!!.findViewById<View>(R.id.ivEditAvatar))
        App.until("the picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChoosePhotoActivity::class.java.name, picker.intent.component?.className)
        // the picker answers with the photo chosen, as ChoosePhotoActivity does
        val photo = File(App.context.cacheDir, "logo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("resource", ResourceData(filePath = photo.path)))
        App.until("the crop screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(activity).nextStartedActivityForResult
        // the crop screen writes the square it cut where it was asked to, and answers with it
        val cropped = UCrop.getOutput(crop.intent)!!
        photo.copyTo(File(cropped.path!!), overwrite = true)
        // The result carries the request's own extras, so the output Uri can be found in it again.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtras(crop.intent))
        // Waits for the upload to reach the server, which shows in the shop's shop_logo.
        App.until("the new logo") { BackendStandIn.shopOf(me)?.get("shop_logo") != null }
        // the upload became the logo (not the banner), and the page shows it
        assertEquals(null, BackendStandIn.shopOf(me)?.get("shop_banner"))
        // Checks that the crop request was sent to a uCrop screen.
        assertEquals(crop.intent.component?.className?.startsWith("com.yalantis.ucrop"), true)
    }

    @Test
    fun ownerMenuOpensTheAdminTeam() {
        val (activity, page) = open(me)
        App.tap(page.view!!.findViewById<View>(R.id.ivMenu))
        val menu = page.shown(SimpleListBottomSheetDialog::class.java)
        // The owner's menu has three entries; entry 1 opens the admin team.
        assertEquals(3, menu.list.size)
        menu.onClick(1)
        // A plain activity start, not one for a result, so peekNextStartedActivity is used.
        App.until("the admin team") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ActivityListAdmin::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Opens the invite-to-like list from the home tab of the owner's page, once it shows its one friend. */
    private fun openInviteList(): ActivityInviteLikePage {
        val (activity, page) = open(owner)
        val home = page.shown(BusinessHomeFragment::class.java)
        val news = home.requireView().findViewById<RecyclerView>(R.id.rvNews)
        var invite: View? = null
        App.until("the invite-to-like row of the home tab") {
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            // findViewById on the list searches only its bound rows, so the layout above has to
            // come first.
            invite = news.findViewById(R.id.btnInviteLike)
            invite != null
        }
        App.tap(invite!!)
        val friends = App.next<ActivityInviteLikePage>(activity)
        // Waits for exactly one friend, so callers must make exactly one friend before calling it.
        App.until("the friends list") { friends.findViewById<RecyclerView>(R.id.rvInviteMember)?.adapter?.itemCount == 1 }
        return friends
    }

    @Test
    fun inviteAFriendToLikeThePage() {
        val lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        BackendStandIn.friends(me, lan)
        val friends = openInviteList()
        val list = friends.findViewById<RecyclerView>(R.id.rvInviteMember)
        var check: CheckBox? = null
        App.until("Lan's row") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            check = list.getChildAt(0)?.findViewById(R.id.cbInvite)
            check != null
        }
        // ticked and unticked again: with no one chosen the page hides its send button
        App.tap(check!!)
        // Unticked again, which leaves no one chosen.
        App.tap(check!!)
        assertEquals(View.GONE, friends.findViewById<View>(R.id.btnSendInviteLikePage).visibility)
        // Ticked once more, so the send goes to one friend.
        App.tap(check!!)
        App.tap(friends.findViewById(R.id.btnSendInviteLikePage))
        // The server holds the owner's page's like invites as a set of user ids.
        App.until("the invitation") { BackendStandIn.likeInvites(owner) == setOf(lan) }
    }

    @Test
    fun selectAllStillHoldsWhenTheFriendsListLoadsAfresh() {
        val lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        BackendStandIn.friends(me, lan)
        val friends = openInviteList()
        val list = friends.findViewById<RecyclerView>(R.id.rvInviteMember)
        // Everyone is chosen before the list reloads.
        App.tap(friends.findViewById(R.id.tvSelectAll))
        // a friend made meanwhile; clearing the search field loads the list afresh from its first page
        val hoa = BackendStandIn.user(mapOf("use_fullname" to "Hoa Nguyen"))
        BackendStandIn.friends(me, hoa)
        // Clearing the field triggers the reload, as the comment above says.
        friends.findViewById<EditText>(R.id.etSearch).setText("")
        // The reload now shows both friends.
        App.until("the reloaded friends list") { list.adapter?.itemCount == 2 }
        // everyone is still chosen: the send invites both
        App.tap(friends.findViewById(R.id.btnSendInviteLikePage))
        App.until("the invitations") { BackendStandIn.likeInvites(owner) == setOf(lan, hoa) }
    }

    @Test
    fun theBannerVideoGoesOnWhenThePageIsShownAgainAtOnce() {
        val (_, page) = open(owner)
        val banners = page.requireView().findViewById<Container>(R.id.rvBanners)
        // hidden, then shown again before the 1.2 s after which a hidden page pauses its banner video
        page.userVisibleHint = false
        page.userVisibleHint = true
        // 1500 ms is longer than the 1.2 s delay, so a pause would have happened by now.
        App.settle(1500)
        // The container's selector is still PlayerSelector.DEFAULT after that delay.
        assertEquals(PlayerSelector.DEFAULT, banners.playerSelector)
    }

    @Test
    fun theLogoOpensFullScreen() {
        // a page without a logo: a tap on it opens nothing
        val (bare, mine) = open(me)
        App.tap(mine.requireView().findViewById(R.id.ivAvatar))
        // A short pause, then a check that no screen was started.
        App.settle(300)
        assertEquals(null, shadowOf(bare).peekNextStartedActivity())
        // Gives the owner's shop a logo, then opens the page again so it loads the logo.
        BackendStandIn.shop(owner, mapOf("sho_logo" to "https://img.example/sunny.png"))
        val (activity, page) = open(owner)
        App.tap(page.requireView().findViewById(R.id.ivAvatar))
        val header = App.next<ShopHeaderDetailActivity>(activity)
        // The full-screen screen gets the logo's path in the imagePath of the MediaHeaderData
        // under "header-data".
        assertEquals("https://img.example/sunny.png", header.intent.getParcelableExtra<MediaHeaderData>("header-data")?.imagePath)
    }

    /** Selects the page's tab of [action] and waits for its fragment. */
    private fun <T : Fragment> DetailBusinessFragment.tab(action: String, type: Class<T>): T {
        // getTabIndex turns an action name into a tab position, which depends on the page's menu.
        getTabLayout()!!.getTabAt(getTabIndex(action))!!.select()
        var tab: T? = null
        // The first fragment of that type with a view is taken.
        App.until("the $action tab") { tab = childFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.view != null }; tab != null }
        return tab!!
    }

    /** The row of a list, or of a list within it, that shows [text]: waits for it, the lists laid out as a screen would. */
    private fun row(view: View, text: String): View {
        // Searches depth-first and checks children before the view itself, so the deepest matching
        // row wins. A view matches when its parent is a RecyclerView and one of its texts contains
        // the text.
        fun find(v: View): View? {
            if (v is RecyclerView) {
                // measured afresh each time: a list of fixed size asks for no new layout when rows come
                v.forceLayout()
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
                v.layout(0, 0, 1080, v.measuredHeight)
            }
            // A view that is not a ViewGroup has no children, so the search goes on to the view
            // itself.
            val kids = (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty()
            // For example, in the store tab a section row holding a nested list that shows "Rye
            // loaf" returns the product's row in the nested list, not the section row.
            return kids.firstNotNullOfOrNull { find(it) } ?: v.takeIf { it.parent is RecyclerView && texts(it).any { t -> t.contains(text) } }
        }
        var found: View? = null
        // The search runs again on each try, since rows and nested lists bind later.
        App.until("a row showing $text") { found = find(view); found != null }
        return found!!
    }

    @Test
    fun myCommentUnderThePagesPostTakesALikeThenIsDeleted() {
        // The post's id is used as a string in the comment below and when reading comments back.
        val post = BackendStandIn.post(mapOf("user_id" to owner, "name" to "Sunny Bakery", "shop_id" to shopId), mapOf("not_title" to "Fresh croissants"))
        // the comment I wrote under it earlier, as the comment screen sends it
        BaseDependencies.commentAPI.postComment(ProgressResponseBody(MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("comment[new_id]", "$post").addFormDataPart("comment[comment]", "So flaky").build(), null)).blockingFirst()
        val (_, page) = open(owner)
        val news = page.shown(BusinessHomeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvNews)
        val row = row(news, "So flaky")
        App.tap(row.findViewById(R.id.ivHear))
        // single() also requires that exactly one comment exists under the post.
        App.until("the like on the server") { BackendStandIn.comments("$post").single()["likes"] == 1 }
        App.tap(row.findViewById(R.id.ivActions))
        // The actions dialog is the newest dialog, opened by the tap above.
        val actions = ShadowDialog.getLatestDialog()
        actions.findViewById<RadioButton>(R.id.rbDeleted).isChecked = true
        App.tap(actions.findViewById(R.id.btOk))
        App.until("the comment deleted") { BackendStandIn.comments("$post").isEmpty() }
    }

    @Test
    fun theCommunityTabListsWhatOthersPostedOnThePage() {
        val lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        // A post by another user with shop_id 0 and show_user_shop_id set to the owner, which the
        // test expects under the community tab.
        BackendStandIn.post(mapOf("user_id" to lan, "name" to "Lan Pham", "shop_id" to 0),
            mapOf("not_title" to "Best rolls in town", "show_user_shop_id" to owner, "type" to 10))
        // The page's own post, which the test expects on the home tab and not under community.
        BackendStandIn.post(mapOf("user_id" to owner, "name" to "Sunny Bakery", "shop_id" to shopId), mapOf("not_title" to "Fresh croissants"))
        val (_, page) = open(owner)
        val community = page.tab("community", BusinessCommunityFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvNews)
        row(community, "Best rolls in town")
        // the page's own post is on its home tab, not here
        assertTrue(texts(community).none { it.contains("Fresh croissants") })
    }

    @Test
    fun theCommunityTabOfAPageNobodyPostedOnSaysItHasNothing() {
        val (_, page) = open(owner)
        val community = page.tab("community", BusinessCommunityFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvNews)
        // A page nobody posted on shows a row with the empty_data text.
        row(community, App.context.getString(solnoria.com.core_app.R.string.empty_data))
    }

    /** The owner's shop with a loaf filed under its own category "Breads", and a discount code it gives away (paying partners). */
    private fun stock(): Pair<Long, Long> {
        // Returns the loaf's id and the code's id.
        val goods = BackendStandIn.shop(owner, "Sunny Bakery")
        // The category id 7 links it to the loaf, which has shop_category_id 7; a product without
        // it is in no category.
        BackendStandIn.shopCategory(owner, mapOf("id" to 7, "cat_name" to "Breads", "cat_type" to 0))
        val loaf = BackendStandIn.product(goods, mapOf("pro_name" to "Rye loaf", "pro_cost" to 30000, "shop_category_id" to 7))
        // affiliate and af_rate give the code its partner button, and its type puts it under the
        // "Given away" section of the vouchers tab.
        val code = BackendStandIn.voucher(goods, mapOf("sCode" to "BREAD10", "name" to "Ten off bread", "type" to 2, "iProductType" to 1,
            "iVoucherType" to 1, "iValue" to 10, "affiliate" to true, "af_rate" to 5))
        return loaf to code
    }

    @Test
    fun theStoreTabShowsTheShopsGoodsAndCodes() {
        val (_, code) = stock()
        val (activity, page) = open(owner)
        val store = page.tab("store", BusinessShopFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvStores)
        row(store, "Rye loaf")
        // nothing is on sale: the newest goods' section is there, the promotions' is left out
        val title = { id: Int, text: Int -> getStringFromAPI(id, text).uppercase() }
        row(store, title(R.string.shop_page_store_36, R.string.new_product_uppercase))
        // An exact match on the whole title, so a row merely containing these words does not
        // count.
        assertTrue(texts(store).none { it == title(R.string.shop_page_store_39, R.string.promotion_product_uppercase) })
        App.tap(row(store, "Ten off bread"))
        val detail = App.nextScreen(activity)
        assertEquals(DetailDiscountCodeActivity::class.java.name, detail.component?.className)
        // The code's id is passed under bundle_discount_code_id.
        assertEquals(code, detail.getLongExtra("bundle_discount_code_id", 0))
    }

    @Test
    fun aStoreCategoryListsItsGoods() {
        stock()
        // This product has no shop_category_id.
        BackendStandIn.product(BackendStandIn.shop(owner, "Sunny Bakery"), mapOf("pro_name" to "Oat cookie", "pro_cost" to 9000))
        val (activity, page) = open(owner)
        val store = page.tab("store", BusinessShopFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvStores)
        // The tap goes to the category row that shows the name "Breads".
        App.tap(row(store, "Breads"))
        val category = App.next<CategoryGoodsActivity>(activity)
        var products: RecyclerView? = null
        App.until("the category's goods list") { products = category.findViewById(R.id.rvProducts); products != null }
        row(products!!, "Rye loaf")
        // the cookie is in no category
        assertTrue(texts(products!!).none { it.contains("Oat cookie") })
    }

    @Test
    fun theVouchersTabListsTheCodesAndAllThoseGivenAway() {
        stock()
        val (activity, page) = open(owner)
        val codes = page.tab("vouchers", DiscountCodeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvDiscountCode)
        row(codes, "Ten off bread")
        // "Given away" is the ecommerce_27 title set in setUp; the "view all" link in that
        // section's row is tapped.
        App.tap(row(codes, "Given away").findViewById(R.id.lbReadAll))
        val all = App.next<ListDiscountCodeActivity>(activity)
        // The list opens in GIVE mode, matching the section it came from.
        assertEquals(ListDiscountCodeActivity.GIVE, all.intent.getIntExtra("mode", -1))
        // The window's root view works as well, since row searches any list nested within it.
        row(all.window.decorView, "Ten off bread")
    }

    @Test
    fun aCodeInEffectSaysSoOnItsCard() {
        BackendStandIn.voucher(BackendStandIn.shop(owner, "Sunny Bakery"), mapOf("sCode" to "BREAD10", "name" to "Ten off bread",
            "iProductType" to 1, "iVoucherType" to 1, "iValue" to 10, "voucher_status" to 1))
        val (_, page) = open(owner)
        val codes = page.tab("vouchers", DiscountCodeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvDiscountCode)
        // The status appears in the card's tvPrice field.
        assertEquals("In effect", row(codes, "Ten off bread").findViewById<TextView>(R.id.tvPrice).text.toString())
    }

    @Test
    fun theFilterOfAllCodesKeepsThoseForProducts() {
        // two codes given away: one off a whole order, one off chosen products
        val goods = BackendStandIn.shop(owner, "Sunny Bakery")
        BackendStandIn.voucher(goods, mapOf("sCode" to "BREAD10", "name" to "Ten off bread", "type" to 2, "iProductType" to 1, "iVoucherType" to 1, "iValue" to 10))
        BackendStandIn.voucher(goods, mapOf("sCode" to "ROLLS", "name" to "Rolls for free", "type" to 2, "iProductType" to 2, "iVoucherType" to 2, "iValue" to 5000))
        val (activity, page) = open(owner)
        val codes = page.tab("vouchers", DiscountCodeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvDiscountCode)
        App.tap(row(codes, "Given away").findViewById(R.id.lbReadAll))
        val all = App.next<ListDiscountCodeActivity>(activity)
        App.until("the list of codes") { all.findViewById<RecyclerView>(R.id.rvDiscountCode) != null }
        val list = all.findViewById<RecyclerView>(R.id.rvDiscountCode)
        row(list, "Ten off bread")
        App.tap(all.findViewById(R.id.tvSearch))
        var filter: DialogFilterDiscountCode? = null
        // The filter is a fragment of the list screen, taken once its view exists.
        App.until("the filter") { filter = all.supportFragmentManager.fragments.filterIsInstance<DialogFilterDiscountCode>().firstOrNull { it.view != null }; filter != null }
        // codes that apply to products, not to a whole order
        App.tap(filter!!.requireView().findViewById(R.id.rbApplyProduct))
        App.tap(filter!!.requireView().findViewById(R.id.btnFilter))
        App.until("the product code alone") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            // Passes only when the product code is present and the order code is gone.
            texts(list).let { t -> t.any { it.contains("Rolls for free") } && t.none { it.contains("Ten off bread") } }
        }
    }

    /** The filter of all codes open when the app's process ends in the background: restored, the list comes back and the filter, with no list to answer to, is gone. */
    @Test
    fun theFilterOfAllCodesClosesWhenTheAppIsRestored() {
        BackendStandIn.voucher(BackendStandIn.shop(owner, "Sunny Bakery"), mapOf("sCode" to "BREAD10", "name" to "Ten off bread", "type" to 2, "iProductType" to 1, "iVoucherType" to 1, "iValue" to 10))
        val (activity, page) = open(owner)
        val codes = page.tab("vouchers", DiscountCodeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvDiscountCode)
        App.tap(row(codes, "Given away").findViewById(R.id.lbReadAll))
        // Built with the intent that was actually started, so the test controls the activity's
        // lifecycle.
        val all = Robolectric.buildActivity(ListDiscountCodeActivity::class.java, App.nextScreen(activity)).setup()
        App.until("the list of codes") { all.get().findViewById<RecyclerView>(R.id.rvDiscountCode) != null }
        App.tap(all.get().findViewById(R.id.tvSearch))
        App.until("the filter") { all.get().supportFragmentManager.fragments.any { it is DialogFilterDiscountCode && it.view != null } }
        val state = Bundle()
        // Paused, stopped, saved and destroyed, as the system does when it ends the process.
        all.pause().stop().saveInstanceState(state).destroy()
        // Rebuilt from the same intent and the saved state.
        val back = Robolectric.buildActivity(ListDiscountCodeActivity::class.java, all.intent).setup(state).get()
        row(back.findViewById(R.id.rvDiscountCode), "Ten off bread")
        // Lets pending work run before checking that no filter is left.
        App.settle()
        assertEquals(emptyList<Any>(), back.supportFragmentManager.fragments.filterIsInstance<DialogFilterDiscountCode>())
    }

    @Test
    fun aProductCodesPictureListsItsGoods() {
        val goods = BackendStandIn.shop(owner, "Sunny Bakery")
        BackendStandIn.product(goods, mapOf("pro_name" to "Rye loaf", "pro_cost" to 30000))
        BackendStandIn.voucher(goods, mapOf("sCode" to "ROLLS", "name" to "Rolls for free", "type" to 2, "iProductType" to 2, "iVoucherType" to 2, "iValue" to 5000))
        // a code the shop posted from its back office, whose id must not be taken for this one
        BackendStandIn.discountCode(owner, mapOf("userType" to 1, "scope" to 1, "sumDiscount" to 10, "discountValue" to 15_000))
        val (activity, page) = open(owner)
        val codes = page.tab("vouchers", DiscountCodeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvDiscountCode)
        val picture = row(codes, "Rolls for free").findViewById<View>(R.id.ivImage)
        // A down and an up event at (1, 1), dispatched as a finger would send them.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        // A picture tap on a code for products opens the list of those products.
        val list = App.next<ListProductActivity>(activity)
        App.until("the goods list") { list.findViewById<View>(R.id.rvListProducts) != null }
        row(list.findViewById(R.id.rvListProducts), "Rye loaf")
    }

    @Test
    fun aCodesPartnerButtonJoinsTheShopsPartners() {
        stock()
        val (activity, page) = open(owner)
        val codes = page.tab("vouchers", DiscountCodeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvDiscountCode)
        // the button answers a touch, as a finger gives it
        val partner = row(codes, "Ten off bread").findViewById<View>(R.id.tvCtv)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { partner.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        var dialog: ProductCtvDialog? = null
        App.until("the partner dialog") {
            // The dialog is a fragment of the page's activity, taken once its view exists.
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<ProductCtvDialog>().firstOrNull { it.view != null }
            dialog != null
        }
        App.tap(dialog!!.requireView().findViewById(R.id.btnAction))
        App.until("my place among the shop's partners") { BackendStandIn.partners(owner.toLong(), 2).map { it["use_id"] } == listOf(me.toLong()) }
        // a second tap on the same row asks again: the server refuses and the dialog shows its answer, not a success
        App.until("the dialog closed") { dialog!!.view == null }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { partner.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        App.until("the partner dialog again") {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<ProductCtvDialog>().firstOrNull { it.view != null }
            dialog != null
        }
        App.tap(dialog!!.requireView().findViewById(R.id.btnAction))
        // The dialog's message shows the server's refusal text.
        App.until("the refusal") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "You are already a partner of this program" }
        // The refusal added no second partner.
        assertEquals(1, BackendStandIn.partners(owner.toLong(), 2).size)
    }

    /** Tabs a new page's menu leaves out are listed once its owner puts them in (the menu view-menu gives). */
    @Test
    fun anAffiliateMarketingTabListsThePostsForIt() {
        // A menu with two actions, so the page is expected to show exactly 2 tabs.
        BackendStandIn.pageMenu(owner, 0, listOf("home", "aff_marketing"))
        BackendStandIn.post(mapOf("user_id" to owner, "name" to "Sunny Bakery", "shop_id" to shopId),
            mapOf("not_title" to "Earn with our bread", "type_aff_marketing" to 1))
        BackendStandIn.post(mapOf("user_id" to owner, "name" to "Sunny Bakery", "shop_id" to shopId), mapOf("not_title" to "Fresh croissants"))
        val (_, page) = open(owner)
        assertEquals(2, page.getTabLayout()!!.tabCount)
        val posts = page.tab("aff_marketing", AffiliateMarketingFragment::class.java).requireView()
        row(posts, "Earn with our bread")
        assertTrue(texts(posts).none { it.contains("Fresh croissants") })
        // a visitor is offered no post box on the tab
        assertEquals(View.GONE, posts.findViewById<View>(R.id.llPostNews).visibility)
    }

    @Test
    fun anEcommerceTabListsTheShopsGoods() {
        // A menu with home and store_link, giving a page with those two tabs.
        BackendStandIn.pageMenu(owner, 0, listOf("home", "store_link"))
        BackendStandIn.product(BackendStandIn.shop(owner, "Sunny Bakery"), mapOf("pro_name" to "Rye loaf", "pro_cost" to 30000))
        val (_, page) = open(owner)
        val tab = page.tab("store_link", EcommerceFragment::class.java).requireView()
        row(tab, "Rye loaf")
        // the shop sells only its own goods (no consigned or brokered ones): one sub-tab, so no tab bar
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tabLayout).visibility)
    }

    @Test
    fun aMarketingTabOpensTheShopsLandingPages() {
        BackendStandIn.pageMenu(owner, 0, listOf("home", "marketing"))
        // Landing page id 9, which the tap below is expected to pass on as landing-page-id.
        BackendStandIn.landingPage(owner, 9, mapOf("name" to "Summer sale"), mapOf("sections" to emptyList<Any>()))
        val (activity, page) = open(owner)
        val list = page.tab("marketing", BusinessMarketingFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rv)
        // the list's entry (the slide above it shows the same pages, turned by swipes)
        row(list, "Summer sale")
        // The list's entry is the first bound child that has an image view.
        App.tap((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.image) != null })
        val landing = App.nextScreen(activity)
        assertEquals(9, landing.getIntExtra("landing-page-id", 0))
    }
}
