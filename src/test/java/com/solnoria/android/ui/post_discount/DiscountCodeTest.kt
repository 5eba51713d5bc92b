package com.solnoria.android.ui.post_discount

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import com.solnoria.android.ui.shop_backend.discount_management.ManageDiscountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.api.request.AddBankAccountRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.post_discount.PostDiscount
import solnoria.com.core_app.data.model.product_detail.Product

/** A shop's discount codes: posting one, the posted ones with their products, the codes given to me. */
@RunWith(SolnoriaTestRunner::class)
class DiscountCodeTest {

    /**
     * owner is the shop owner's user id; tea keeps the seeded product's id for the posted-code
     * test.
     */
    private var owner = 0
    private var tea = 0L

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS)
        owner = SellerSteps.shopOwner()
        tea = BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Green tea", "pro_cost" to 50_000))
    }

    /** The fragment of the wizard shown now. */
    private fun step(wizard: PostDiscountActivity): View {
        // Takes the last visible fragment that has a view, as earlier fragments may still sit in
        // the manager; the wait fails if none is visible.
        var shown: Fragment? = null
        App.until("a step of the wizard") { shown = wizard.supportFragmentManager.fragments.lastOrNull { it.isVisible && it.view != null }; shown != null }
        return shown!!.view!!
    }

    private fun next(wizard: PostDiscountActivity) {
        // The wait's label names the visible step's class, so a timeout tells which step left the
        // button off.
        App.until("the next button on, at ${wizard.supportFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass?.simpleName}") {
            // The continue button shows it is ready through its selected state, so the wait reads
            // isSelected and not isEnabled.
            wizard.findViewById<View>(R.id.tvContinue).isSelected
        }
        wizard.findViewById<View>(R.id.tvContinue).let(App::tap)
        App.settle()
    }

    /** The wizard opened from the hub, past its two steps that give the code away. */
    private fun giftWizard(hub: Activity): PostDiscountActivity {
        SellerSteps.tap(hub, "Post a discount code")
        val wizard = App.next<PostDiscountActivity>(hub)
        // Both gift steps use the same radio id, ticked straight on the view rather than tapped.
        step(wizard).findViewById<RadioButton>(R.id.rbGive).isChecked = true
        next(wizard)
        step(wizard).findViewById<RadioButton>(R.id.rbGive).isChecked = true
        next(wizard)
        return wizard
    }

    @Test
    fun aCodeGivenToEveryoneIsPostedOnceTheShopCanBePaid() {
        // Without an account to be paid to, the wizard says so and closes.
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Post a discount code")
        val refused = App.next<PostDiscountActivity>(hub)
        App.until("the refusal") { refused.isFinishing }

        BaseDependencies.cashFlowApi.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst()
        val wizard = giftWizard(hub)
        val scope = step(wizard)
        scope.findViewById<View>(R.id.tvAllProduct).let(App::tap)
        scope.findViewById<EditText>(R.id.edtPrice).setText("100000")
        next(wizard)
        step(wizard).findViewById<EditText>(R.id.edtSum).setText("50")
        next(wizard)
        step(wizard).findViewById<RadioButton>(R.id.rbAmount).isChecked = true
        step(wizard).findViewById<EditText>(R.id.edtAmount).setText("20000")
        next(wizard)
        val time = step(wizard)
        time.findViewById<View>(R.id.tvStart).let(App::tap)
        // Each time is set in the same order: open the day card, pick the date, open the time
        // card, pick the time, then save; the end time repeats it.
        SellerSteps.dialog(wizard).findViewById<View>(R.id.cardDay).let(App::tap)
        SellerSteps.pickDate(2027, 1, 10)
        SellerSteps.dialog(wizard).findViewById<View>(R.id.cardTime).let(App::tap)
        SellerSteps.pickTime(9, 0)
        SellerSteps.dialog(wizard).findViewById<View>(R.id.tvSave).let(App::tap)
        time.findViewById<View>(R.id.tvEnd).let(App::tap)
        SellerSteps.dialog(wizard).findViewById<View>(R.id.cardDay).let(App::tap)
        SellerSteps.pickDate(2027, 2, 10)
        SellerSteps.dialog(wizard).findViewById<View>(R.id.cardTime).let(App::tap)
        SellerSteps.pickTime(9, 0)
        SellerSteps.dialog(wizard).findViewById<View>(R.id.tvSave).let(App::tap)
        next(wizard)

        val review = App.next<ReviewDiscountActivity>(wizard)
        App.until("the post button") { review.findViewById<View>(R.id.tvPost) != null }
        review.findViewById<View>(R.id.tvPost).let(App::tap)
        App.until("the code posted") { BackendStandIn.discountCodes().isNotEmpty() }
        val code = BackendStandIn.discountCodes().single()
        assertEquals(50, code["quantity"])
        assertEquals(20_000L, code["discountValue"])
    }

    @Test
    fun aProductUntickedAndTickedAgainUnderSelectAllIsNotLeftOut() {
        BaseDependencies.cashFlowApi.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst()
        val hub = SellerSteps.hub()
        val wizard = giftWizard(hub)
        step(wizard).findViewById<View>(R.id.tvEveryProduct).let(App::tap)
        val tea = SellerSteps.row(wizard, "Green tea")
        // Select-all is ticked only after the first row has shown, so it covers a loaded page.
        step(wizard).findViewById<View>(R.id.cbAll).let(App::tap)
        // unticked, then ticked again: every product is picked once more
        App.tap(tea)
        App.tap(tea)
        next(wizard)
        // Under select-all, listProduct holds the products left out, so an empty list means none
        // is left out.
        assertEquals(emptyList<Product>(), wizard.postData.listProduct)
    }

    @Test
    fun aProductFoundUnderSelectAllIsPickedAndUntickingItLeavesItOut() {
        // Ten more goods: the first page lists ten of the eleven, not Black tea.
        (1..9).forEach { BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Tea $it", "pro_cost" to 50_000)) }
        BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Black tea", "pro_cost" to 40_000))
        BaseDependencies.cashFlowApi.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst()
        val hub = SellerSteps.hub()
        val wizard = giftWizard(hub)
        step(wizard).findViewById<View>(R.id.tvEveryProduct).let(App::tap)
        SellerSteps.row(wizard, "Green tea")
        step(wizard).findViewById<View>(R.id.cbAll).let(App::tap)
        // The search runs on the icon tap once the text is set.
        step(wizard).findViewById<EditText>(R.id.edtSearch).setText("black")
        step(wizard).findViewById<View>(R.id.imgSearch).let(App::tap)
        // found under select-all, it is picked: a tap leaves it out
        App.tap(SellerSteps.row(wizard, "Black tea"))
        next(wizard)
        // A row found under select-all starts ticked, so one tap leaves it out, and listProduct
        // then holds that one product.
        assertEquals(listOf("Black tea"), wizard.postData.listProduct!!.map { it.name })
    }

    @Test
    fun aSelectAllWithAProductLeftOutIsKeptWhenTheProductsArePickedAgain() {
        BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Black tea", "pro_cost" to 40_000))
        BaseDependencies.cashFlowApi.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst()
        val wizard = giftWizard(SellerSteps.hub())
        step(wizard).findViewById<View>(R.id.tvEveryProduct).let(App::tap)
        SellerSteps.row(wizard, "Black tea")
        step(wizard).findViewById<View>(R.id.cbAll).let(App::tap)
        App.tap(SellerSteps.row(wizard, "Green tea"))
        pickAgain(wizard, "Black tea")
        next(wizard)
        // The kept select-all shows as productType 1, and Green tea, left out before going back,
        // is still the one listed.
        assertEquals(1, wizard.postData.productType)
        assertEquals(listOf("Green tea"), wizard.postData.listProduct!!.map { it.name })
    }

    @Test
    fun aProductLeftOutUnderSelectAllStaysUntickedOnTheNextPageWhenTheProductsArePickedAgain() {
        // Ten more goods: Black tea comes on the second page.
        (1..9).forEach { BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Tea $it", "pro_cost" to 50_000)) }
        BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Black tea", "pro_cost" to 40_000))
        BaseDependencies.cashFlowApi.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst()
        val wizard = giftWizard(SellerSteps.hub())
        step(wizard).findViewById<View>(R.id.tvEveryProduct).let(App::tap)
        SellerSteps.row(wizard, "Green tea")
        step(wizard).findViewById<View>(R.id.cbAll).let(App::tap)
        App.tap(secondPageRow(wizard, "Black tea"))
        pickAgain(wizard, "Green tea")
        // Black tea was left out before going back; after the reload its row on the second page
        // must still be unticked.
        assertFalse(secondPageRow(wizard, "Black tea").findViewById<CheckBox>(R.id.cbCheck).isChecked)
    }

    /** On from the picker, back to the choice of products, and into the picker again, once it lists [shown]. */
    private fun pickAgain(wizard: PostDiscountActivity, shown: String) {
        next(wizard)
        wizard.findViewById<View>(R.id.ivBack).let(App::tap)
        wizard.findViewById<View>(R.id.ivBack).let(App::tap)
        step(wizard).findViewById<View>(R.id.tvEveryProduct).let(App::tap)
        SellerSteps.row(wizard, shown)
    }

    /** The row of a product on the picker's second page, which scrolling to the end loads. */
    private fun secondPageRow(wizard: PostDiscountActivity, name: String): View {
        val list = step(wizard).findViewById<RecyclerView>(R.id.rvProduct)
        App.until("the second page") {
            // Each poll scrolls to the last row, which loads the next page; more than ten rows
            // means the second page came in.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            App.settle(50)
            list.adapter!!.itemCount > 10
        }
        return SellerSteps.row(wizard, name)
    }

    @Test
    fun aSoldCodeWhoseMerchantBonusExceedsItsPriceIsNotPosted() {
        BaseDependencies.cashFlowApi.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst()
        // as the wizard leaves a sold code: 100 000 less 10 000, and 95 000 to the merchant
        val code = PostDiscount().apply {
            // As a worked number, a price of 100 000 less 10 000 leaves 90 000, which is 5 000
            // below the merchant value of 95 000.
            sellType = PostDiscount.SELL; userId = owner.toLong(); scope = 1; productType = 1; targetPrice = 100_000
            sumDiscount = 50; discountType = 2; discountValue = 20_000; startDate = 1_799_000_000; endDate = 1_801_000_000
            applyType = 1; price = 100_000; priceDiscountType = 2; priceDiscountValue = 10_000; affiliateType = 2; merchantValue = 95_000
        }
        val review = Robolectric.buildActivity(ReviewDiscountActivity::class.java,
            Intent(App.context, ReviewDiscountActivity::class.java).putExtra("discount", code)).setup().get()
        App.until("the review's rows") { review.findViewById<View>(R.id.tvWaring).visibility != View.VISIBLE }
        review.findViewById<View>(R.id.tvPost).let(App::tap)
        App.settle(1000)
        assertTrue(BackendStandIn.discountCodes().isEmpty())
        assertFalse(review.isFinishing)
    }

    @Test
    fun aPostedCodeShowsItsDetailAndProducts() {
        // A code the owner posted for the tea alone; the list row is found by the shop's name
        // followed by the code's name.
        BackendStandIn.discountCode(owner, mapOf("userType" to 1, "scope" to 2, "productIds" to listOf(tea), "sumDiscount" to 10, "discountValue" to 15_000))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Posted discount codes")
        val posted = App.next<DiscountPostedActivity>(hub)
        SellerSteps.tap(posted, "Green Shop SALE00001")
        val detail = App.next<DetailDiscountActivity>(posted)
        // the content shows once the code's detail has come in (the button reads it)
        App.until("the detail") { detail.findViewById<View>(R.id.root)?.isShown == true }
        detail.findViewById<View>(R.id.tvViewProduct).let(App::tap)
        val products = App.next<ProductDiscountActivity>(detail)
        SellerSteps.row(products, "Green tea")
    }

    @Test
    fun theCodesGivenToMeAreListedByTheirTimeWindow() {
        val giver = SellerSteps.otherUser("giver@example.com", "Corner Store")
        // Posted by another user with the owner in userIds, so it is among the codes given to the
        // owner.
        BackendStandIn.discountCode(giver, mapOf("userType" to 2, "scope" to 1, "sumDiscount" to 10, "discountValue" to 15_000,
            "userIds" to listOf(owner)))
        BackendStandIn.profile(owner, mapOf("admin_list_menu" to listOf(mapOf("id" to 1, "name" to "My codes", "icon" to "", "type" to "voucher "))))
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "My codes")
        val codes = App.next<ManageDiscountActivity>(main)
        assertTrue(SellerSteps.row(codes, "Corner Store SALE00001").isShown)
    }
}
