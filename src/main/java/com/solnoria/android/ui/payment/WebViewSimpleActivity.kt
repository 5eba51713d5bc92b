/*
 * Shows a checkout page in a WebView and turns its redirects into a payment result for the calling
 * activity. init reads the checkout URL and discount code from the launching intent, then initView
 * sets up the WebView and loads that URL. Each page start is checked against two path fragments:
 * the notify path with an error_code of "00" sends a server notification through notifyPayment,
 * while any other code or the cancel path finishes at once. Every exit goes through
 * returnActivity.
 */
package com.solnoria.android.ui.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.queryKeyValueMap
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.webview_simple_activity.*

class WebViewSimpleActivity : BaseActivityViewModel<EmptyViewModel>() {

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    var discountCode: DiscountCode? = null
    private var mCheckoutUrl = ""
    var orderID : Long = 0
    var paymentMethod : Int = 2

    // Both paths are matched case-insensitively as substrings of each started URL, so any host or
    // query string around them still matches.
    private val urlResponse = "shop/service/notify"
    private val urlCancel = "shop/service/cancel-notify"
    // Held so that onDestroy can drop the notification subscription if the activity closes before
    // the server replies.
    private var notifyDisposable: Disposable? = null

    override fun init() {
        setToolBar()

        val extras = this.intent.extras
        // With no extras the WebView is never set up or loaded, which leaves the page blank.
        if (extras != null) {
            mCheckoutUrl = extras.getString("checkout-url", "")
            discountCode = extras.getParcelable("service-aff")
            initView()
        }
    }

    private fun setToolBar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(View.OnClickListener {
            this@WebViewSimpleActivity.onBackPressed()
        })

        (findViewById<View>(R.id.tv_title_menu) as FontTextView).text = "Thanh toán"
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setUserAgentString("Android")

        webView.getSettings().setUseWideViewPort(false)
        webView.webChromeClient = WebChromeClient()

        // The checks run in onPageStarted, so a redirect is handled as soon as navigation to it
        // begins, before that page loads.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d("url checkout", url.value())

                if (url.value().contains(urlResponse, true)) {
                    // Only the exact string "00" counts as success; any other value, empty
                    // included, leads to a failed result.
                    val errorCode: String = StringUtils.getParamsFromUrl(url.value(), "error_code")

                    if (errorCode == "00") {
                        // notify server of payment
                        val uri = Uri.parse(url.value())
                        // Every query parameter of the notify URL is passed unchanged to the
                        // server call.
                        val mapParams = uri.queryKeyValueMap

                        notifyPayment(mapParams)
                    } else {
                        returnActivity(false)
                    }
                } else if (url.value().contains(urlCancel, true)) {
                    returnActivity(false)
                }
            }
        }
        // Comparing to the empty string with ignoreCase is only an emptiness check; an empty URL
        // loads nothing.
        if (!mCheckoutUrl.equals("", true)) webView.loadUrl(mCheckoutUrl)
    }

    private fun notifyPayment(map: MutableMap<String, String>) {
        // The request runs on the io scheduler and its result is handled on the main thread. Both
        // success and error end the activity.
        notifyDisposable = BaseDependencies.nganluongApi.notifyPayment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // set Payment success
                    returnActivity(true)
                }, {
                    it.printStackTrace()
                    returnActivity(false)
                })


    }

    private fun returnActivity(isSuccess: Boolean) {
        val returnIntent = Intent()
        returnIntent.putExtra("bundle_is_success", isSuccess)
        // RESULT_OK is set for failures too, so callers must read "bundle_is_success" rather than
        // the result code.
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onDestroy() {
        notifyDisposable?.dispose()
        super.onDestroy()
    }

    override fun getClassViewModel() = EmptyViewModel::class.java

    override fun getLayoutId(): Int {
        return R.layout.webview_simple_activity
    }

    override fun isUseAsyncUI(): Boolean {
        return false
    }
}
