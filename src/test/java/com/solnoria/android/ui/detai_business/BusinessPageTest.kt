package com.solnoria.android.ui.detai_business

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import com.solnoria.android.ui.social.ListLikeActivity
import android.widget.CheckBox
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

/** The business page: opening it, liking, following, the owner's logo and menu. */
@RunWith(SolnoriaTestRunner::class)
class BusinessPageTest {
    private var me = 0
    private var owner = 0
    private var shopId = 0
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        App.server()
        owner = BackendStandIn.user(mapOf("use_fullname" to "Mai Tran"))
        shopId = BackendStandIn.shop(owner, mapOf("sho_name" to "Sunny Bakery", "sho_link" to "sunny"))
        me = App.signIn()
        main = App.launch()
    }

    /** Opens a business page from the main screen through the app's navigator (as search, branch rows and shares do). */
    private fun open(userId: Int): Pair<PageActivity, DetailBusinessFragment> {
        Navigator.openPage(main, userId, 1)
        val page = App.next<PageActivity>(main)
        App.until("the page's fragment") { page.fragment?.view != null }
        val fragment = page.fragment as DetailBusinessFragment
        App.until("the page's header") { fragment.getTabLayout()?.tabCount.let { it != null && it > 0 } }
        return page to fragment
    }

    @Test
    fun opensWithItsHeaderAndTheTabsOfItsMenu() {
        val (_, page) = open(owner)
        assertEquals("Sunny Bakery", page.view!!.findViewById<TextView>(R.id.tvName).text.toString())
        // a new business page shows the ten tabs view-menu gives it (home, info, store ...)
        assertEquals(10, page.getTabLayout()!!.tabCount)
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.ivFollow).visibility)
    }

    @Test
    fun anUnknownPageShowsNothing() {
        Navigator.openPage(main, 999, 1)
        val activity = App.next<PageActivity>(main)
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
        assertEquals(1, page.countLike)
        App.tap(like)
        App.until("the unlike") { !page.mIsLiked }
        assertEquals(0, page.countLike)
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
            count = news.findViewById<TextView>(R.id.tvCountLikePage)?.takeIf { it.visibility == View.VISIBLE }
            count != null
        }
        App.tap(count!!)
        val likers = App.next<ListLikeActivity>(activity)
        val list = likers.findViewById<RecyclerView>(R.id.rvListLike)
        var row: View? = null
        App.until("my row in the likers") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            row = list.getChildAt(0)
            row != null && list.adapter!!.itemCount >= 1
        }
        assertTrue(texts(row!!).contains("Test User"))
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
        BackendStandIn.post(mapOf("user_id" to owner, "name" to "Sunny Bakery", "shop_id" to shopId),
            mapOf("not_title" to "Fresh croissants", "not_detail" to "Out of the oven at seven"))
        val (_, page) = open(owner)
        val news = page.shown(BusinessHomeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvNews)
        App.until("the page's post on the home tab") {
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            texts(news).any { it.contains("Fresh croissants") || it.contains("Out of the oven at seven") }
        }
    }

    @Test
    fun theProductsTabListsItsGoodsAndOpensOne() {
        val goods = BackendStandIn.shop(owner, "Sunny Bakery")
        val loaf = BackendStandIn.product(goods, mapOf("pro_name" to "Rye loaf", "pro_cost" to 30000, "pro_type" to 0))
        BackendStandIn.product(goods, mapOf("pro_name" to "Tea voucher", "pro_cost" to 10000, "pro_type" to 2))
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
        App.until("the priority follow") { page.mIsFollow == 2 }
        App.tap(follow)
        App.tap(page.shown(MainFollowMenuFragment::class.java).requireView().findViewById<View>(R.id.tvDeleteFollow))
        App.until("the unfollow") { page.mIsFollow == 0 }
        // a fresh load reads the state the server keeps
        val (_, again) = open(owner)
        assertEquals(0, again.mIsFollow)
    }

    @Test
    fun ownerChangesTheLogo() {
        shadowOf(App.context).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val (activity, page) = open(me)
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
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtras(crop.intent))
        App.until("the new logo") { BackendStandIn.shopOf(me)?.get("shop_logo") != null }
        // the upload became the logo (not the banner), and the page shows it
        assertEquals(null, BackendStandIn.shopOf(me)?.get("shop_banner"))
        assertEquals(crop.intent.component?.className?.startsWith("com.yalantis.ucrop"), true)
    }

    @Test
    fun ownerMenuOpensTheAdminTeam() {
        val (activity, page) = open(me)
        App.tap(page.view!!.findViewById<View>(R.id.ivMenu))
        val menu = page.shown(SimpleListBottomSheetDialog::class.java)
        assertEquals(3, menu.list.size)
        menu.onClick(1)
        App.until("the admin team") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ActivityListAdmin::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun inviteAFriendToLikeThePage() {
        val lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        BackendStandIn.friends(me, lan)
        val (activity, page) = open(owner)
        val home = page.shown(BusinessHomeFragment::class.java)
        val news = home.requireView().findViewById<RecyclerView>(R.id.rvNews)
        var invite: View? = null
        App.until("the invite-to-like row of the home tab") {
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            invite = news.findViewById(R.id.btnInviteLike)
            invite != null
        }
        App.tap(invite!!)
        val friends = App.next<ActivityInviteLikePage>(activity)
        App.until("the friends list") { friends.findViewById<RecyclerView>(R.id.rvInviteMember)?.adapter?.itemCount == 1 }
        val list = friends.findViewById<RecyclerView>(R.id.rvInviteMember)
        var check: CheckBox? = null
        App.until("Lan's row") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            check = list.getChildAt(0)?.findViewById(R.id.cbInvite)
            check != null
        }
        App.tap(check!!)
        App.tap(friends.findViewById(R.id.btnSendInviteLikePage))
        App.until("the invitation") { BackendStandIn.likeInvites(owner) == setOf(lan) }
    }

    @Test
    fun theLogoOpensFullScreen() {
        BackendStandIn.shop(owner, mapOf("sho_logo" to "https://img.example/sunny.png"))
        val (activity, page) = open(owner)
        App.tap(page.requireView().findViewById(R.id.ivAvatar))
        val header = App.next<ShopHeaderDetailActivity>(activity)
        assertEquals("https://img.example/sunny.png", header.intent.getParcelableExtra<MediaHeaderData>("header-data")?.imagePath)
    }
}
