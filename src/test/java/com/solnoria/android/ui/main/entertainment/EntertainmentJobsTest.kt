package com.solnoria.android.ui.main.entertainment

import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.preview.ShopAdsDetailPreviewActivity
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.ShopDetailActivity
import com.solnoria.android.ui.main.entertainment.shopping.ShoppingFragment
import com.solnoria.android.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The entertainment jobs. Their tab belongs to the baochi flavour: MainActivity adds
 * EntertainmentFragment only when Solnoria.isBaoChi(), which this build (ktshanoi) is not. Each test
 * starts at the main screen with the page put in as that tab puts it, and runs from there.
 */
@RunWith(SolnoriaTestRunner::class)
class EntertainmentJobsTest {
    private var me = 0
    private val daily = 211

    @Before
    fun setUp() {
        App.server()
        me = App.signIn(name = "Minh")
        BackendStandIn.entertainmentCategory(EntertainmentID.ONLINE_NEWSPAPER, null, "Newspapers")
        BackendStandIn.entertainmentCategory(daily, EntertainmentID.ONLINE_NEWSPAPER, "Daily")
    }

    private fun <T : View> android.app.Activity.await(id: Int): T {
        App.until("view ${resources.getResourceEntryName(id)}") { findViewById<View>(id) != null }
        return findViewById(id)
    }

    /** The main screen showing the entertainment page, as its tab shows it in the baochi flavour. */
    private fun page(): Pair<MainActivity, EntertainmentFragment> {
        val main = App.launch()
        val page = EntertainmentFragment.newInstance()
        main.supportFragmentManager.beginTransaction().add(R.id.container, page).commitNow()
        App.settle()
        return main to page
    }

    private fun <T : View> EntertainmentFragment.await(id: Int): T {
        App.until("the page's ${resources.getResourceEntryName(id)}") { view?.findViewById<View>(id) != null }
        return requireView().findViewById(id)
    }

    /** The shown list of the tab at [position], picked as a user picks it. */
    private fun EntertainmentFragment.tab(position: Int, list: Int): RecyclerView {
        await<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
        App.until("the tab's list") { childFragmentManager.fragments.any { it.isVisible && it.view?.findViewById<View>(list) != null } }
        return childFragmentManager.fragments.first { it.isVisible && it.view?.findViewById<View>(list) != null }.requireView().findViewById(list)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown row (at any depth of nested lists) whose text is [text]. */
    private fun RecyclerView.rowWith(text: String): View {
        var found: View? = null
        fun search(list: RecyclerView): View? = (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOfOrNull { row ->
            val inner = nested(row)
            inner.firstNotNullOfOrNull { search(it) } ?: row.takeIf { inner.isEmpty() && texts(it).contains(text) }
        }
        App.until("a row with $text among ${texts(this)}") { found = search(this); found != null }
        return found!!
    }

    private fun nested(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { nested(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A finger's tap: down and up on the view (the app's opacity buttons act on touch, not on click). */
    private fun touch(view: View) {
        App.settle(50)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 1f, 1f, 0))
        App.settle(50)
    }

    private fun png(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    private fun link(title: String, url: String, owner: Int?, fields: Map<String, Any?> = emptyMap()) = BackendStandIn.entertainmentLink(
        mapOf("category_id" to daily, "title" to title, "link_default" to url, "image" to "a.png",
            "type_user" to if (owner == null) "admin" else "user", "user_id" to owner) + fields
    )

    @Test
    fun browseForYouAndATabOpenALinkOrAnAdPageAndSearch() {
        link("Morning paper", "https://paper.example/", null)
        link("Lan's shop", "https://lan.example/", 50, mapOf("is_detail" to 1, "header_name" to "Lan's shop page",
            "block" to listOf(mapOf("type" to "khoi_dau_trang", "object" to emptyList<Any>()))))
        val (main, page) = page()
        // "For you" lists a section per top category with its links.
        val forYou = page.await<RecyclerView>(R.id.rvMedia)
        val section = forYou.rowWith("Morning paper").let { card -> generateSequence(card.parent as View) { it.parent as? View }.first { it.parent == forYou } }
        assertTrue(texts(section).contains("Newspapers"))
        // Its "view all" switches to the category's tab: the newspapers, with both links.
        touch(section.findViewById(R.id.tvViewAll))
        App.until("the newspaper tab") { page.await<TabLayout>(R.id.tabLayout).selectedTabPosition == 2 }
        val papers = page.tab(2, R.id.rvNewspaper)
        // A plain link opens in the browser; an ad opens its page.
        App.tap(papers.rowWith("Morning paper"))
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(ChatWebviewActivity::class.java.name, browser.component!!.className)
        assertEquals("https://paper.example/", browser.getStringExtra("url"))
        App.tap(papers.rowWith("Lan's shop"))
        val shop = App.next<ShopDetailActivity>(main)
        App.until("the ad page's name") { shop.await<TextView>(R.id.tv_title_menu).text.toString() == "Lan's shop page" }
        // The toolbar: search words open YouTube's results, the globe the browser, the box the search screen.
        val search = main.getToolbar()!!.findViewById<EditText>(R.id.etSearch)
        search.setText("cat videos")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("https://www.youtube.com/results?search_query=cat+videos", shadowOf(main).nextStartedActivity.getStringExtra("url"))
        App.tap(main.getToolbar()!!.findViewById(R.id.ivBrowser))
        assertEquals(ChatWebviewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        App.tap(main.getToolbar()!!.findViewById(R.id.rootSearch))
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anAdminLinkShowsTheVideoItsUserChangedItTo() {
        link("Evening news", "https://news.example/", null, mapOf("user_change" to mapOf("image" to "b.png", "video" to "v.mp4")))
        val (_, page) = page()
        val papers = page.tab(2, R.id.rvNewspaper)
        assertEquals(View.VISIBLE, papers.rowWith("Evening news").findViewById<View>(R.id.playerVideo).visibility)
        // and it was laid out as a video from the first: no picture row was made for it
        assertEquals(0, papers.recycledViewPool.getRecycledViewCount(EntertainmentBaseAdapter.IMAGE))
    }

    @Test
    fun aLinksOptionsCopyEditAndDelete() {
        val mine = link("My shop", "https://myshop.example/", me, mapOf("is_detail" to 1, "header_name" to "My shop page",
            "block" to listOf(mapOf("type" to "khoi_dau_trang", "object" to emptyList<Any>()))))
        link("Lan's paper", "https://lan.example/", 50)
        val (main, page) = page()
        val papers = page.tab(2, R.id.rvNewspaper)
        fun options(title: String): android.app.Dialog {
            touch(papers.rowWith(title).findViewById(R.id.tvName))
            return ShadowDialog.getLatestDialog()
        }
        // Copy puts the link on the clipboard.
        touch(options("My shop").findViewById(R.id.tvCopy))
        val clip = (App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://myshop.example/", clip.getItemAt(0).text.toString())
        // Delete is offered on another user's link too: the server refuses it, and it stays.
        touch(options("Lan's paper").findViewById(R.id.tvDelete))
        App.settle(500)
        assertTrue(BackendStandIn.entertainmentLinks().any { it["title"] == "Lan's paper" })
        // An ad page's "edit" opens it for editing; its link changed and saved reaches the server.
        touch(options("My shop").findViewById(R.id.tvEdit))
        val preview = App.next<ShopAdsDetailPreviewActivity>(main)
        val blocks = preview.await<RecyclerView>(R.id.rvData)
        App.tap(blocks.rowWith("My shop page"))
        val menu = preview.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rvList)
        App.tap(menu.rowWith(App.context.getString(R.string.edit_link_and_category)))
        val edit = App.next<AddLinkAdsActivity>(preview)
        App.until("the category shown") { edit.await<AppCompatSpinner>(R.id.spSubItems).selectedItemPosition == 1 }
        edit.await<EditText>(R.id.etAddLink).setText("https://myshop.example/new")
        App.tap(edit.await(R.id.tvDone))
        shadowOf(preview).receiveResult(shadowOf(preview).nextStartedActivityForResult.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        touch(preview.await(R.id.tvDone))
        App.until("the ad page updated") { BackendStandIn.entertainmentLinks().first { it["id"] == mine }["link_default"] == "https://myshop.example/new" }
        // My own link (now named as its page) is deleted from the tab and the server.
        touch(options("My shop page").findViewById(R.id.tvDelete))
        App.until("the link deleted") { BackendStandIn.entertainmentLinks().none { it["id"] == mine } }
        App.until("the row gone") { (0 until papers.childCount).none { texts(papers.getChildAt(it)).contains("My shop page") } }
    }

    @Test
    fun postALinkAsAnAdPage() {
        BackendStandIn.webPage("https://shop.example/", "Shop Example", "Fresh fruit", png())
        val (main, _) = page()
        // The main screen's plus button opens the new-link screen.
        touch(main.imageViewPlus)
        val add = App.next<AddLinkAdsActivity>(main)
        val field = add.await<EditText>(R.id.etAddLink)
        // No link: the field says so and nothing is sent.
        App.tap(add.await(R.id.tvDone))
        assertEquals(add.getString(R.string.error_empty_link), field.error.toString())
        field.setText("https://shop.example/")
        val categories = add.await<AppCompatSpinner>(R.id.spItems)
        App.until("the categories") { (categories.adapter?.count ?: 0) > 1 }
        categories.setSelection(1)
        App.settle()
        add.await<AppCompatSpinner>(R.id.spSubItems).setSelection(1)
        App.tap(add.await(R.id.tvDone))
        // The link's card (title, text, its picture uploaded) is the page's first block.
        val first = App.next<FirstBlockAdsActivity>(add, 20_000)
        assertTrue(BackendStandIn.uploads().isNotEmpty())
        val rows = first.await<RecyclerView>(R.id.container)
        App.tap(first.await(R.id.tvDone))
        assertEquals(first.getString(R.string.not_has_title_page_yet), ShadowToast.getTextOfLatestToast())
        App.until("the name field") { rows.findViewById<View>(R.id.etAddTitle) != null }
        rows.findViewById<EditText>(R.id.etAddTitle).setText("Shop Example page")
        App.tap(first.await(R.id.tvDone))
        val preview = App.next<ShopAdsDetailPreviewActivity>(first)
        touch(preview.await(R.id.tvDone))
        App.until("the ad page posted") { BackendStandIn.entertainmentLinks().isNotEmpty() }
        val posted = BackendStandIn.entertainmentLinks().single()
        assertEquals("https://shop.example/", posted["link_default"])
        assertEquals("Shop Example page", posted["header_name"])
        assertEquals(daily, posted["category_id"])
        assertEquals(me, posted["user_id"])
    }

    @Test
    fun aPickedPostKeepsItsSharedBranchesThroughAParcel() {
        // The new-link screen hands the picked posts to the post picker and back as parcels.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(News(notId = 5, notTitle = "Fresh fruit").apply { sharedBranches = mutableListOf(3L, 4L) }, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<News>(News::class.java.classLoader)!!
        assertEquals("Fresh fruit", back.notTitle)
        assertEquals(listOf(3L, 4L), back.sharedBranches)
    }

    @Test
    fun eachCategoryTabListsItsLinks() {
        // Each category tab (golden page, sport, market, online TV, weather, booking, shopping,
        // lottery, bank: tabs 1 and 3-10) lists the links of its category, in its own list.
        val tabs = listOf(
            Triple(1, EntertainmentID.SUGGESTION, R.id.rvVideo), Triple(3, EntertainmentID.SPORT, R.id.rvVideo),
            Triple(4, EntertainmentID.INFORMATION_MARKET, R.id.rvNews), Triple(5, EntertainmentID.ONLINE_TV, R.id.rvVideo),
            Triple(6, EntertainmentID.WHETHER, R.id.rvNews), Triple(7, EntertainmentID.ONLINE_BOOKING, R.id.container),
            Triple(8, EntertainmentID.SHOPPING, R.id.container), Triple(9, EntertainmentID.LOTTERY_RESULT, R.id.rvBanks),
            Triple(10, EntertainmentID.ONLINE_BANKING, R.id.rvBanks)
        )
        for ((_, id, _) in tabs) {
            BackendStandIn.entertainmentCategory(id, null, "Category $id")
            link("Link of $id", "https://c$id.example/", null, mapOf("category_id" to id))
        }
        val (_, page) = page()
        for ((position, _, list) in tabs) {
            val rows = page.tab(position, list)
            App.until("the link of tab $position") { rows.adapter?.itemCount == 1 }
        }
    }

    @Test
    fun theShoppingTabsAllChipListsTheWholeCategoryAgain() {
        // A sub-category's chip narrows the shopping tab; "All" lists the shopping links again.
        BackendStandIn.entertainmentCategory(EntertainmentID.SHOPPING, null, "Shopping")
        BackendStandIn.entertainmentCategory(90, EntertainmentID.SHOPPING, "Clothes")
        BackendStandIn.entertainmentCategory(EntertainmentID.ONLINE_BOOKING, null, "Booking")
        link("Shoe shop", "https://shoes.example/", null, mapOf("category_id" to EntertainmentID.SHOPPING))
        link("Shirt shop", "https://shirts.example/", null, mapOf("category_id" to 90))
        link("Hotel", "https://hotel.example/", null, mapOf("category_id" to EntertainmentID.ONLINE_BOOKING))
        val (_, page) = page()
        val rows = page.tab(8, R.id.container)
        App.until("the shopping links") { rows.adapter?.itemCount == 2 }
        val chips = page.childFragmentManager.fragments.first { it is ShoppingFragment }.requireView().findViewById<RecyclerView>(R.id.rvCate)
        // Each chip is as wide as the strip: the user swipes to the next one.
        App.until("the sub-category's chip") { chips.adapter?.itemCount == 2 }
        chips.scrollToPosition(1)
        touch(chips.rowWith("Clothes"))
        App.until("the clothes link only") { rows.adapter?.itemCount == 1 }
        chips.scrollToPosition(0)
        touch(chips.rowWith(App.context.getString(R.string.all)))
        App.settle(500)
        assertEquals(2, rows.adapter?.itemCount)
    }
}
