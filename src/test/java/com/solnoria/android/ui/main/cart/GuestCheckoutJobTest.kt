package com.solnoria.android.ui.main.cart

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.main.cart.checkout.CheckoutActivity
import com.solnoria.android.ui.main.cart.checkout.activity.CheckoutSuccessActivity
import com.solnoria.android.ui.welcome.new_login_register.NewWelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.dependencies.BaseDependencies
import com.solnoria.android.ui.main.cart.ShopTestData.dialogView
import com.solnoria.android.ui.main.cart.ShopTestData.pick
import com.solnoria.android.ui.main.cart.ShopTestData.view

/**
 * A guest's purchase: the cart lives on the phone; at checkout the guest's phone number gets a code
 * by SMS, a password makes the account, and the order is placed for it. A guest's like asks to sign in.
 */
@RunWith(SolnoriaTestRunner::class)
class GuestCheckoutJobTest {
    private var teapot = 0L

    @Before
    fun setUp() {
        App.server()
        // The ward points at its district by the code "BD", while the district points at province
        // 1 by id; one entry per level lets pick(0) choose it later.
        BackendStandIn.province(1, "Hanoi")
        BackendStandIn.district(11, 1, "BD", "Ba Dinh")
        BackendStandIn.ward(111, "BD", "Kim Ma")
        // the shop of a seller who doesn't sign in here
        val shop = BackendStandIn.shop(900, "Green Shop")
        // A stock of 5 and a minimum sale of 1 let a single unit go into the cart.
        teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5, "pro_minsale" to 1))
    }

    @Test
    fun aGuestChecksOutWithAnSmsCodeAndAPassword() {
        val main = App.launch()
        Navigator.openDetailProduct(main, teapot)
        val detail = App.next<NewDetailProductActivity>(main)
        // The product's name is drawn inside a recycler row, so the wait reads every row's texts
        // through ShopTestData.rows.
        App.until("the product") { detail.findViewById<RecyclerView>(R.id.rvDetailProduct)?.let { ShopTestData.rows(it) }.orEmpty().contains("Tea pot") }
        App.tap(detail.view(R.id.tvAddCard))
        App.settle()
        App.tap(dialogView(detail, "ProductPropertiesDialog").findViewById(R.id.tvAddToCart))
        // The DAO is read off the main thread; a count of exactly 1 shows the guest's cart row was
        // stored on the phone.
        App.until("the cart on the phone") { App.offMain { Solnoria.getInstance().solnoriaDatabase.productCartDao().getCountProducts() } == 1 }

        // the detail's cart icon opens the cart, priced by the server from what the phone holds
        App.tap(detail.view(R.id.rlCart))
        val cart = App.next<CartActivity>(detail)
        App.until("the cart's products") { cart.findViewById<View>(R.id.tvProductName) != null }
        App.tap(cart.view(R.id.btnCheckout))
        val checkout = App.next<CheckoutActivity>(cart)
        App.until("the receiver form") { checkout.findViewById<View>(R.id.etReceiverName)?.isShown == true }
        checkout.view<EditText>(R.id.etReceiverName).setText("Ben Guest")
        checkout.view<EditText>(R.id.etReceiverPhoneNumber).setText("0987654321")
        checkout.view<EditText>(R.id.etReceiverAddress).setText("3 Hang Bai")
        // Each row opens a list dialog and pick(0) takes its first entry, going province,
        // district, ward as the seeded data links them.
        App.tap(checkout.view(R.id.rlProvince)); pick(0)
        App.tap(checkout.view(R.id.rlDistrict)); pick(0)
        App.tap(checkout.view(R.id.rlWard)); pick(0)
        App.tap(checkout.view(R.id.btnAction))

        // the phone has no account: a code is sent by SMS
        App.until("the code dialog") { BackendStandIn.sentCode("0987654321") != null }
        App.settle()
        val verify = dialogView(checkout, "VerifyPhoneDialog")
        // a harmless slip: a wrong code is refused with the server's message and the dialog stays
        verify.findViewById<EditText>(R.id.etCodeConfirm).setText("000000".takeIf { it != BackendStandIn.sentCode("0987654321") } ?: "111111")
        App.tap(verify.findViewById(R.id.btnConfirm))
        // The refusal may come as a toast or as a dialog, so either one containing "wrong" ends
        // the wait.
        App.until("the refusal") {
            ShadowToast.getTextOfLatestToast()?.contains("wrong") == true ||
                ShadowDialog.getShownDialogs().any { d -> ShopTestData.texts(d.window!!.decorView).any { it.contains("wrong") } }
        }
        // Only the dialogs that carry the refusal are dismissed, which leaves the verify dialog
        // open for the right code.
        ShadowDialog.getShownDialogs().filter { d -> ShopTestData.texts(d.window!!.decorView).any { it.contains("wrong") } }.forEach { it.dismiss() }
        verify.findViewById<EditText>(R.id.etCodeConfirm).setText(BackendStandIn.sentCode("0987654321"))
        App.tap(verify.findViewById(R.id.btnConfirm))
        App.settle()
        val password = dialogView(checkout, "PasswordDialog")
        password.findViewById<EditText>(R.id.etPassword).setText("tea-time")
        password.findViewById<EditText>(R.id.etConfirmPassword).setText("tea-time")
        App.tap(password.findViewById(R.id.btnRegister))
        // The sign-in alone would not show that the receiver's address, typed before the code,
        // survived the registration.
        App.until("the account signed in and the receiver kept") {
            Solnoria.isLogged() && checkout.findViewById<RecyclerView>(R.id.rvListInfo)?.let { ShopTestData.rows(it) }.orEmpty().any { it.contains("Hang Bai") }
        }

        // The three taps walk the receiver, payment and carrier steps, and each step is waited for
        // before the next tap.
        App.tap(checkout.view(R.id.btnAction))
        App.until("the payment methods") { (checkout.findViewById<RecyclerView>(R.id.rvListPaymentMethod)?.adapter?.itemCount ?: 0) > 0 }
        App.tap(checkout.view(R.id.btnAction))
        App.until("the carrier") { checkout.findViewById<View>(R.id.clTransporter)?.isShown == true }
        App.tap(checkout.view(R.id.tvProcessCheckout))
        App.next<CheckoutSuccessActivity>(checkout)
        // single() fails on zero or several orders, so exactly one order was placed.
        val order = BackendStandIn.orders().single()
        assertEquals("Ben Guest", (order["user_receive"] as Map<*, *>)["ord_sname"])
        assertEquals("0987654321", (order["user"] as Map<*, *>)["phone"])
        assertTrue((order["order_user"] as Int) > 0)
    }

    /** A guest's tap on the like asks them to sign in and leaves the product; nothing is liked. */
    @Test
    fun aGuestsLikeAsksToSignIn() {
        val main = App.launch()
        Navigator.openDetailProduct(main, teapot)
        val detail = App.next<NewDetailProductActivity>(main)
        App.until("the product") { ShopTestData.texts(detail.window.decorView).any { it.contains("Tea pot") } }
        App.tap(detail.view(R.id.ivLike))
        assertEquals(NewWelcomeActivity::class.java.name, App.nextScreen(detail).component!!.className)
        assertTrue(detail.isFinishing)
        // Reads the like count straight from the server API, blocking for the first response; zero
        // means the like never reached the server.
        assertEquals(0, BaseDependencies.serverAPI.getProductDetail(teapot, null, null).blockingFirst().body()!!.data!!.countLikes)
    }
}
