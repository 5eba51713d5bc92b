/*
 * Opens the payment web page with a checkout URL extra, then hands the WebView's client page-start
 * events directly through Robolectric's shadows. Each test reads the activity's finishing state
 * and its result intent to see how a given address is taken.
 */
package com.solnoria.android.ui.payment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.solnoria.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The checkout page of a paid service: it opens the gateway's checkout URL; leaving through the
 * cancel address returns "not paid", and a return whose error code is not 00 is not taken as paid.
 */
@RunWith(SolnoriaTestRunner::class)
class WebViewSimpleActivityTest {

    /**
     * Idles the main looper so the load posted during setup runs; the URL check stops a test early
     * if the page never loaded.
     */
    private fun open(): Pair<WebViewSimpleActivity, WebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewSimpleActivity::class.java)
            .putExtra("checkout-url", "https://pay.example/checkout?order=7")
        val activity = Robolectric.buildActivity(WebViewSimpleActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals("https://pay.example/checkout?order=7", shadowOf(web).lastLoadedUrl)
        return activity to web
    }

    @Test
    fun cancelledCheckoutReturnsNotPaid() {
        val (activity, web) = open()
        // The page start alone decides the outcome: the activity is finishing right after it,
        // before any content loads.
        shadowOf(web).webViewClient.onPageStarted(web, "https://pay.example/shop/service/cancel-notify?order=7", null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The default of true makes a missing extra fail, so the activity must have put false
        // itself.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("bundle_is_success", true))
    }

    @Test
    fun aFailedPaymentIsNotTakenAsPaid() {
        val (activity, web) = open()
        shadowOf(web).webViewClient.onPageStarted(web, "https://pay.example/shop/service/notify?error_code=81&order=7", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("bundle_is_success", true))
    }
}
