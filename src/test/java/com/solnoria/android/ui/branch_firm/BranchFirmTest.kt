package com.solnoria.android.ui.branch_firm

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.configuration.ConfigureBranchActivity
import com.solnoria.android.ui.branch_firm.creating.CreateBranchActivity
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_list.BranchListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import org.robolectric.shadows.ShadowToast
import com.solnoria.android.ui.branch_firm.tabs.my_page.MyPageFragment

/** A shop's branches: the page of shop and branches (a branch's own page with its posts), creating and configuring one, the list. */
@RunWith(SolnoriaTestRunner::class)
class BranchFirmTest {

    private var owner = 0

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS)
        owner = SellerSteps.shopOwner()
        BackendStandIn.branchRule(50, "Payments go to the main shop's account")
        BackendStandIn.branchRule(51, "Goods ship from the main shop's warehouse")
    }

    /** The owner, with the branch service bought, opens "Create a branch" from the seller hub. */
    private fun openCreateForm(): CreateBranchActivity {
        SellerSteps.buy(owner, "branch")
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Create a branch")
        val create = App.next<CreateBranchActivity>(hub)
        App.until("the form") { create.findViewById<View>(R.id.btDone) != null }
        return create
    }

    private fun fill(screen: CreateBranchActivity, confirm: String) {
        val fields = mapOf(R.id.etAccount to "greenhanoi", R.id.etBranchName to "Green Shop Hanoi",
            R.id.etFullName to "Hanoi Manager", R.id.etPhone to "0912345678", R.id.etPassword to "branchpass1",
            R.id.etConfirmPassword to confirm)
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
    }

    @Test
    fun aShopWithTheBranchPackageCreatesAndConfiguresABranch() {
        val create = openCreateForm()

        // Passwords that differ are refused before anything is sent.
        fill(create, "branchpass2")
        create.findViewById<View>(R.id.btDone).let(App::tap)
        App.settle()
        assertTrue(create.findViewById<EditText>(R.id.etConfirmPassword).error != null)
        assertTrue(BackendStandIn.branches().isEmpty())

        fill(create, "branchpass1")
        create.findViewById<View>(R.id.btDone).let(App::tap)
        val configure = App.next<ConfigureBranchActivity>(create)
        val branch = BackendStandIn.branches().single()
        assertEquals("Green Shop Hanoi", branch["shop_name"])
        assertEquals(owner.toLong(), branch["parent_id"])
        assertEquals(branch["user_id"], configure.intent.getLongExtra("id", 0))

        // The branch follows both rules of the main shop, as the rules start ticked.
        App.until("the rules") { configure.findViewById<RecyclerView>(R.id.rvConfigs)?.adapter?.itemCount == 2 }
        // a harmless slip: the branch's own bank account (rule 50 unticked) with no bank named is refused on its field
        val rules = configure.findViewById<RecyclerView>(R.id.rvConfigs)
        App.until("the first rule laid out") { rules.findViewHolderForAdapterPosition(0) != null }
        val bankRule = rules.findViewHolderForAdapterPosition(0)!!.itemView
        bankRule.findViewById<android.widget.CheckBox>(R.id.cbRule).isChecked = false
        configure.findViewById<AppCompatButton>(R.id.btDone).let(App::tap)
        App.settle()
        assertTrue(bankRule.findViewById<EditText>(R.id.et_bank_name).error != null)
        assertEquals(null, BackendStandIn.branches().single()["config"])
        bankRule.findViewById<android.widget.CheckBox>(R.id.cbRule).isChecked = true
        // The user scrolls down past the first rule to the second before confirming.
        configure.findViewById<RecyclerView>(R.id.rvConfigs).scrollToPosition(1)
        App.settle()
        configure.findViewById<AppCompatButton>(R.id.btDone).let(App::tap)
        SellerSteps.explained(configure) { App.until("the configuration") { BackendStandIn.branches().single()["config"] != null } }
        @Suppress("UNCHECKED_CAST")
        assertEquals("50,51", (BackendStandIn.branches().single()["config"] as Map<String, Any?>)["shop_rule"])
    }

    /** A password padded with spaces to 8 characters is refused, as the password is sent trimmed. */
    @Test
    fun aPasswordShorterThan8OnceTrimmedIsRefused() {
        val create = openCreateForm()
        fill(create, "  pass  ")
        create.findViewById<EditText>(R.id.etPassword).setText("  pass  ")
        create.findViewById<View>(R.id.btDone).let(App::tap)
        App.settle()
        assertTrue(create.findViewById<EditText>(R.id.etPassword).error != null)
        assertTrue(BackendStandIn.branches().isEmpty())
    }

    /** A ten-character phone with a space in it is refused on its field, as a phone is digits only. */
    @Test
    fun aPhoneWithOtherThanDigitsIsRefused() {
        val create = openCreateForm()
        fill(create, "branchpass1")
        create.findViewById<EditText>(R.id.etPhone).setText("0912 34567")
        create.findViewById<View>(R.id.btDone).let(App::tap)
        App.settle()
        assertTrue(create.findViewById<EditText>(R.id.etPhone).error != null)
        assertTrue(BackendStandIn.branches().isEmpty())
    }

    /** The page's "create a branch", refused while the platform doesn't let the shop make branches (a shop that joined as a branch came first). */
    @Test
    fun thePageStartsABranchOnceThePlatformAllowsIt() {
        val lan = SellerSteps.otherUser("lan@example.com", "Lan Shop")
        BackendStandIn.shopBranch(owner, lan)
        BackendStandIn.profile(owner, mapOf("admin_info" to listOf(
            mapOf("user_id" to owner, "shop_id" to 0, "type" to 1, "name" to "Owner", "avatar" to ""),
            mapOf("user_id" to owner, "shop_id" to 500 + owner, "type" to 2, "name" to "Green Shop", "avatar" to ""),
            mapOf("user_id" to lan, "shop_id" to 500 + lan, "type" to 3, "name" to "Lan Shop", "avatar" to ""))))
        val main = App.launch()
        SellerSteps.menu(main)
        App.until("the branch row of the menu") { main.findViewById<View>(R.id.viewMoreBranch)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.viewMoreBranch).let(App::tap)
        val page = App.next<BranchFirmActivity>(main)
        App.until("the branch") { SellerSteps.find(page.window.decorView, "Lan Shop") != null }
        val create = page.supportFragmentManager.fragments.filterIsInstance<MyPageFragment>().first { it.isVisible }.requireView().findViewById<View>(R.id.llCreateAgency)
        // a harmless slip: not yet allowed, the page says so and opens nothing
        App.tap(create)
        App.until("the refusal") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.not_bought_branches) }
        assertTrue(App.screens(page).isEmpty())
        // the platform lets the shop make branches (check-branch reads this flag of the page, Shops.kt)
        BackendStandIn.shop(owner, mapOf("sho_name" to "Green Shop", "can_create_branch" to true))
        App.tap(create)
        App.next<CreateBranchActivity>(page)
    }

    @Test
    fun theBranchListAndThePageShowTheShopsBranches() {
        SellerSteps.buy(owner, "branch")
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Create a branch")
        val create = App.next<CreateBranchActivity>(hub)
        App.until("the form") { create.findViewById<View>(R.id.btDone) != null }
        fill(create, "branchpass1")
        create.findViewById<View>(R.id.btDone).let(App::tap)
        App.next<ConfigureBranchActivity>(create).finish()

        SellerSteps.tap(hub, "Branch list")
        val list = App.next<BranchListActivity>(hub)
        App.until("the branch row") { SellerSteps.find(list.window.decorView, "Green Shop Hanoi") != null }

        // The menu's branch row opens the page of the shop and its branches.
        val branch = BackendStandIn.branches().single()
        BackendStandIn.profile(owner, mapOf("admin_info" to listOf(
            mapOf("user_id" to owner, "shop_id" to 0, "type" to 1, "name" to "Owner", "avatar" to ""),
            mapOf("user_id" to owner, "shop_id" to 500 + owner, "type" to 2, "name" to "Green Shop", "avatar" to ""),
            mapOf("user_id" to branch["user_id"], "shop_id" to branch["shop_id"], "type" to 3, "name" to "Green Shop Hanoi", "avatar" to "")
        )))
        val branchUser = (branch["user_id"] as Number).toInt()
        BackendStandIn.post(mapOf("user_id" to branchUser, "name" to "Green Shop Hanoi", "shop_id" to branchUser),
            mapOf("not_title" to "Opening day in Hanoi"))
        val main = App.launch()
        SellerSteps.menu(main)
        App.until("the branch row of the menu") { main.findViewById<View>(R.id.viewMoreBranch)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.viewMoreBranch).let(App::tap)
        val page = App.next<BranchFirmActivity>(main)
        App.until("the shop and its branch") {
            SellerSteps.find(page.window.decorView, "Green Shop") != null &&
                SellerSteps.find(page.window.decorView, "Green Shop Hanoi") != null
        }
        // The branch's name opens the branch's own page, with the row of what it posted (its like button).
        App.tap(SellerSteps.find(page.window.decorView, "Green Shop Hanoi")!!)
        App.until("the branch's post row") {
            val news = page.supportFragmentManager.findFragmentByTag("DetailBusinessFragment")?.view?.findViewById<RecyclerView>(R.id.rvNews)
            news?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news?.layout(0, 0, 1080, news.measuredHeight)
            fun texts(v: View): List<String> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
                ?: listOfNotNull((v as? TextView)?.text?.toString())
            news != null && news.adapter?.itemCount == 2 && "Like" in texts(news)
        }
    }
}
