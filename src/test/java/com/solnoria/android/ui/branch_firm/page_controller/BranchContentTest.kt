package com.solnoria.android.ui.branch_firm.page_controller

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_article_pending.BranchArticlePendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_collection_pending.BranchCollectionPendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending.BranchProductPendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_service_pending.BranchServicePendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.branch_article.BranchArticleActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.PostedWritingActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product.BranchProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product.BranchProductAdapter
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_service.BranchServiceActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product.PostedProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_service.PostedServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn

/**
 * The articles, products and services a shop posted, sent down to its branches, and its
 * branches' own ones it approves into its lists, from the shop-management hub.
 */
@RunWith(SolnoriaTestRunner::class)
class BranchContentTest {

    /**
     * User id of the shop owner, set anew in start, since JUnit makes a fresh instance of the
     * class for each test.
     */
    private var owner = 0
    /**
     * User id of the branch account that start links under the owner.
     */
    private var branch = 0

    @Before
    fun start() {
        App.server()
        // The hub's own labels and this class's TEXTS both load, so the toast messages asserted in
        // noneTicked come from TEXTS.
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, *TEXTS)
        branch = SellerSteps.otherUser("hanoi@example.com", "Green Shop Hanoi")
        owner = SellerSteps.shopOwner()
        SellerSteps.buy(owner, "branch")
        // Links the branch under the owner, which is what gives the branch's content to the
        // owner's pending lists.
        BackendStandIn.shopBranch(owner, branch)
    }

    /** A harmless slip: a quick action with no row ticked is refused with a toast and sends nothing. */
    private fun noneTicked(screen: android.app.Activity, message: String, sheet: Boolean = true) {
        // ivFastChoose is the quick action over ticked rows.
        screen.findViewById<View>(R.id.ivFastChoose).let(App::tap)
        // On posted and taken lists the action first opens a bottom sheet, and its tvOffActive
        // entry runs the refused action; pending lists (sheet = false) refuse straight from the
        // tap.
        if (sheet) (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.tvOffActive)!!.let(App::tap)
        // The toast is compared as text, so message must match the value mapped in TEXTS, or the
        // screen's own string resource.
        assertEquals(message, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPostedArticleIsHiddenAndSentToABranch() {
        BackendStandIn.shopArticle(owner, mapOf("not_title" to "Spring sale", "not_pro_cat_id" to 3, "name_cate" to "News"))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Posted articles")
        val posted = App.next<PostedWritingActivity>(hub)
        // SellerSteps.row returns the row view holding that title; the noneTicked check below runs
        // while it is still unticked.
        val row = SellerSteps.row(posted, "Spring sale")
        noneTicked(posted, "Tick an article first")
        row.findViewById<View>(R.id.tvStatus).let(App::tap)
        App.until("the article hidden") { BackendStandIn.shopArticles(owner).single()["not_status"] == 0 }

        row.findViewById<View>(R.id.tvBranchChoose).let(App::tap)
        // The latest dialog is the sheet that tvBranchChoose just opened.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The branch list in the sheet loads after it opens, so the checkbox is waited for rather
        // than read at once.
        App.until("the branches") { sheet.findViewById<CheckBox>(R.id.cbChooseBranch) != null }
        // findViewById returns the first checkbox, which is the only branch linked in start.
        sheet.findViewById<CheckBox>(R.id.cbChooseBranch)!!.isChecked = true
        sheet.findViewById<View>(R.id.btDone)!!.let(App::tap)
        // shopSent(branch) holds what was sent to the branch; any entry there means the article
        // reached it.
        App.until("the article at the branch") { BackendStandIn.shopSent(branch).isNotEmpty() }
    }

    @Test
    fun aBranchArticleIsApprovedIntoTheShopsListAndHiddenThere() {
        // The article is stored under the branch's id, so it shows on the owner's list of branch
        // articles to approve.
        BackendStandIn.shopArticle(branch, mapOf("not_title" to "Hanoi opening", "name_cate" to "News"))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Articles to approve")
        val pending = App.next<BranchArticlePendingActivity>(hub)
        val article = SellerSteps.row(pending, "Hanoi opening")
        noneTicked(pending, "Tick an article first", sheet = false)
        article.findViewById<View>(R.id.tvTake).let(App::tap)
        // Taking a branch article records it under the owner's shopSent, which the next screen
        // lists.
        App.until("the article taken") { BackendStandIn.shopSent(owner).isNotEmpty() }

        SellerSteps.tap(hub, "Articles of branches")
        val taken = App.next<BranchArticleActivity>(hub)
        val takenRow = SellerSteps.row(taken, "Hanoi opening")
        noneTicked(taken, "Tick a branch article first")
        takenRow.findViewById<View>(R.id.tvStatus).let(App::tap)
        // On the shop's copy the field is status, not not_status as on the shop's own article.
        App.until("the article hidden on the shop") { BackendStandIn.shopSent(owner).single()["status"] == 0 }
    }

    @Test
    fun theCollectionsToApproveListTheBranchesArticles() {
        BackendStandIn.shopArticle(branch, mapOf("not_title" to "Hanoi collection", "name_cate" to "Collections"))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Collections from branches")
        val pending = App.next<BranchCollectionPendingActivity>(hub)
        SellerSteps.row(pending, "Hanoi collection")
        // The collections screen refuses with the app's own please_choose_news string, not a text
        // from TEXTS.
        noneTicked(pending, pending.getString(R.string.please_choose_news), sheet = false)
    }

    @Test
    fun aPostedProductIsHiddenAndABranchProductApproved() {
        // The second argument is 0 here and 2 for the services further down, the two kinds of
        // goods as these tests use them.
        BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Green tea", "pro_cost" to 50_000, "cat_name" to "Drinks"))
        BackendStandIn.shopProduct(branch, 0, mapOf("pro_name" to "Lotus tea", "pro_cost" to 70_000, "cat_name" to "Drinks"))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Posted products")
        val posted = App.next<PostedProductActivity>(hub)
        val tea = SellerSteps.row(posted, "Green tea")
        noneTicked(posted, "Tick a product first")
        tea.findViewById<View>(R.id.tvStatus).let(App::tap)
        App.until("the product hidden") { BackendStandIn.shopProducts(owner).single()["pro_status"] == 0 }

        SellerSteps.tap(hub, "Products to approve")
        val pending = App.next<BranchProductPendingActivity>(hub)
        val lotus = SellerSteps.row(pending, "Lotus tea")
        noneTicked(pending, "Tick a product first", sheet = false)
        lotus.findViewById<View>(R.id.tvTake).let(App::tap)
        App.until("the product taken") { BackendStandIn.shopSent(owner).isNotEmpty() }

        SellerSteps.tap(hub, "Products of branches")
        val products = App.next<BranchProductActivity>(hub)
        SellerSteps.row(products, "Lotus tea")
        // Only the refusal is checked on the branch products list; deletion is tested separately.
        noneTicked(products, "Tick a product first")
    }

    @Test
    fun aPostedServiceIsHiddenAndABranchServiceApproved() {
        BackendStandIn.shopProduct(owner, 2, mapOf("pro_name" to "Massage", "pro_cost" to 300_000, "cat_name" to "Spa"))
        BackendStandIn.shopProduct(branch, 2, mapOf("pro_name" to "Sauna", "pro_cost" to 200_000, "cat_name" to "Spa"))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Posted services")
        val posted = App.next<PostedServiceActivity>(hub)
        SellerSteps.row(posted, "Massage")
        noneTicked(posted, "Tick a service first")
        // The first cbItem on the screen is Massage's, the only posted service, so ticking it lets
        // the quick action below go through.
        posted.findViewById<CheckBox>(R.id.cbItem).isChecked = true
        posted.findViewById<View>(R.id.ivFastChoose).let(App::tap)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.tvOffActive)!!.let(App::tap)
        // single() also checks that exactly one product is stored for the owner.
        App.until("the service hidden") { BackendStandIn.shopProducts(owner).single()["pro_status"] == 0 }

        SellerSteps.tap(hub, "Services to approve")
        val pending = App.next<BranchServicePendingActivity>(hub)
        val sauna = SellerSteps.row(pending, "Sauna")
        noneTicked(pending, "Tick a service first", sheet = false)
        sauna.findViewById<View>(R.id.tvTake).let(App::tap)
        App.until("the service taken") { BackendStandIn.shopSent(owner).isNotEmpty() }

        SellerSteps.tap(hub, "Services of branches")
        val services = App.next<BranchServiceActivity>(hub)
        SellerSteps.row(services, "Sauna")
        noneTicked(services, "Tick a service first")
    }

    /** A service taken from the branch stays off the pending list when the list is searched again. */
    @Test
    fun aTakenServiceStaysOffThePendingListWhenSearched() {
        BackendStandIn.shopProduct(branch, 2, mapOf("pro_name" to "Sauna", "pro_cost" to 200_000, "cat_name" to "Spa"))
        BackendStandIn.shopProduct(branch, 2, mapOf("pro_name" to "Steam bath", "pro_cost" to 150_000, "cat_name" to "Spa"))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Services to approve")
        val pending = App.next<BranchServicePendingActivity>(hub)
        SellerSteps.row(pending, "Steam bath")
        SellerSteps.row(pending, "Sauna").findViewById<View>(R.id.tvTake).let(App::tap)
        // Waits for the take to be stored before checking the screen, so the row's removal below
        // follows from the take.
        App.until("the service taken") { BackendStandIn.shopSent(owner).isNotEmpty() }
        // The search starts only once Sauna's row is gone, so a Sauna row found later can only
        // come back from the search.
        App.until("the taken row gone") { SellerSteps.find(pending.window.decorView, "Sauna") == null }

        // Both names hold an "a": the search keeps the service still pending, not the taken one.
        pending.findViewById<EditText>(R.id.etSearch).setText("a")
        // The test treats ivSearch being hidden as the search having been run; App.settle then
        // lets its answer reach the list.
        App.until("the search") { pending.findViewById<View>(R.id.ivSearch).visibility == View.GONE }
        App.settle()
        SellerSteps.row(pending, "Steam bath")
        // Both names contain an "a", so the search would match Sauna too if the screen did not
        // keep taken services out.
        assertNull(SellerSteps.find(pending.window.decorView, "Sauna"))
    }

    /** A branch product the shop deleted from its list stays out of it when the list is then searched. */
    @Test
    fun aDeletedBranchProductStaysGoneWhenTheListIsSearched() {
        BackendStandIn.shopProduct(branch, 0, mapOf("pro_name" to "Lotus tea", "pro_cost" to 70_000, "cat_name" to "Drinks"))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Products to approve")
        val pending = App.next<BranchProductPendingActivity>(hub)
        SellerSteps.row(pending, "Lotus tea").findViewById<View>(R.id.tvTake).let(App::tap)
        App.until("the product taken") { BackendStandIn.shopSent(owner).isNotEmpty() }

        SellerSteps.tap(hub, "Products of branches")
        val products = App.next<BranchProductActivity>(hub)
        val row = SellerSteps.row(products, "Lotus tea")
        // The adapter is kept before the delete so its dataSource can be read after the row views
        // change.
        val adapter = products.findViewById<RecyclerView>(R.id.rvProducts).adapter as BranchProductAdapter
        row.findViewById<View>(R.id.ivDelete).let(App::tap)
        // Both the stored record and the adapter's data must be empty, so the delete has reached
        // the server and the screen.
        App.until("the product deleted") { BackendStandIn.shopSent(owner).isEmpty() && adapter.dataSource.isEmpty() }

        products.findViewById<EditText>(R.id.etSearch).setText("tea")
        // Settles for the longer span given as 1_000, so that a search answer arriving late still
        // lands before the check.
        App.settle(1_000)
        // Comparing the product names gives a readable list in the failure message if the deleted
        // product returns.
        assertEquals(emptyList<String?>(), adapter.dataSource.map { it.proName })
    }

    companion object {
        /**
         * Pairs of text keys and texts, loaded together with the hub's texts in start: status
         * labels and the toasts that noneTicked expects.
         */
        val TEXTS = arrayOf("shop_management_news_50" to "Shown", "shop_management_news_51" to "Hidden",
            "shop_management_product_14" to "On sale", "shop_management_product_15" to "Off sale",
            "shop_management_news_61" to "Tick an article first", "shop_management_branch_news_56" to "Tick a branch article first",
            "shop_management_product_24" to "Tick a product first", "shop_management_service_24" to "Tick a service first")
    }
}
