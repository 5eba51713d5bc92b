/*
 * Shows a payment page in a WebView and turns the page's redirect to the order-notify URL into a
 * result for the calling screen. init reads the URL extra, sets up the toolbar and a
 * WebViewClient, then loads the page, and onPageStarted checks every navigation for the notify
 * marker. A cancel or a failing error code finishes the activity at once, while a successful code
 * first posts the redirect's query parameters to the checkout API through notifyPayment. Every
 * exit goes through returnActivity, so the caller must read the boolean extra to learn the
 * outcome.
 */
package com.solnoria.android.ui.main.cart.checkout.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.getQueryKeyValueMap
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.ObservableWebView
import com.solnoria.android.utils.NganLuongHelper
import com.solnoria.android.utils.StringUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PayBankActivity : BaseActivityViewModel<EmptyViewModel>() {

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java
    override fun getLayoutId(): Int = R.layout.webview_simple_activity
    override fun getToolbar(): ViewGroup = findViewById<Toolbar>(R.id.toolbar_normal)
    override fun isUseAsyncUI(): Boolean = false

    private var url: String? = null
    /**
     * Substring that marks the redirect carrying the payment outcome, matched ignoring case; any
     * page URL containing it ends the payment flow.
     */
    private val urlResponse: String = "v-checkout/orders-notify"

    override fun init() {
        url = intent?.getStringExtra("url").value()
        setToolBar()

        val webView = findViewById<ObservableWebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            // Here url is the page being started, not the field, and the check runs on every
            // navigation, including redirects, as each page begins to load.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The payment gateway redirects back to the notify URL once it is done
                if (url.value().contains(urlResponse, ignoreCase = true)) {
                    if (url.value().contains("cancel-order", ignoreCase = true)) {
                        getString(R.string.user_cancel_payment).toast()
                        returnActivity(false)
                    } else {
                        (StringUtils.getParamsFromUrl(url.value(), "error_code") as? String)?.let { errorCode ->
                            if (errorCode == "00") {
                                val uri = Uri.parse(url.value())
                                // The activity is not finished here, because it waits for the
                                // notify call to complete first.
                                notifyPayment(uri.getQueryKeyValueMap())
                            } else {
                                NganLuongHelper.getErrorMessage(errorCode).toast()
                                returnActivity(false)
                            }
                        }
                    }
                }
            }
        }


        if (url.isNotNullAndEmpty()) {
            webView.loadUrl(url.value())
        }
    }

    @SuppressLint("CheckResult")
    private fun notifyPayment(params: Map<String, String?>) {
        // The request runs on the IO scheduler and delivers on the main thread so returnActivity
        // can finish the activity; the response body is ignored and any error counts as a failed
        // payment.
        BaseDependencies.getCheckoutAPI()
                .notifyPayment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    returnActivity(true)
                }, { e ->
                    e.printStackTrace()
                    returnActivity(false)
                })
    }

    private fun setToolBar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<FontTextView>(R.id.tv_title_menu).text = "Thanh toán"
    }

    /**
     * The result code is RESULT_OK even when the payment fails, so callers must read
     * bundle_is_success rather than the result code.
     */
    private fun returnActivity(isSuccess: Boolean) {
        val intent = Intent()
        intent.putExtra("bundle_is_success", isSuccess)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        returnActivity(false) // always failed if tap back
        finish()
    }
}
