/*
 * Shows the page at a passed-in URL in a WebView, signed in with the stored user token.
 * startIntent puts the URL into the intent extra, and init reads it back, then runs setupView,
 * event and initData in that order. setupView writes an auth cookie for the URL's host, so it must
 * run before initData loads the page.
 */
package com.solnoria.android.ui.cash_flow.cash_flow

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.TextView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.activity_web_view_cash_flow.*

import java.net.MalformedURLException
import java.net.URL

class WebViewCashFlowActivity : BaseActivity() {
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    private var url: String = ""

    companion object {
        fun startIntent(context: Context, url: String) {
            val intent = Intent(context, WebViewCashFlowActivity::class.java)
            // The key "url" must match the one read in init, or the activity opens with no
            // address.
            intent.putExtra("url", url)

            context.startActivity(intent)
        }
    }

    override fun init() {
        url = intent.getStringExtra("url").value()

        setupView()
        event()
        initData()
    }

    private fun setupView() {

        webView.settings.run {
            javaScriptEnabled = true
            setRenderPriority(WebSettings.RenderPriority.HIGH)
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webView.webChromeClient = WebChromeClient()

        CookieManager.getInstance().removeAllCookies(null)

        try {
            val token = ChatPrefUtils.getInstance().tokenUser.value()
            // An empty or malformed url throws here, so no cookie is set and the catch only logs
            // the error; initData still loads the page.
            val domainFromUrl = URL(url).host

            val cookieManager = CookieManager.getInstance()
            cookieManager.acceptCookie()

            // The cookie value is a JSON object carrying the token; max-age 365*24*60*60 is
            // 31,536,000 seconds, and the leading dot in domain also covers subdomains of the
            // host.
            cookieManager.setCookie(
                domainFromUrl,
                "store-app={\"auth\":{\"token\":\"$token\",\"basic\":{}},\"version\":\"1.0.2\",\"layout\":{\"dark\":false,\"theme\":\"solnoria\"}}" +
                    "; max-age=${365 * 24 * 60 * 60}; domain=.$domainFromUrl; path=/"
            )
            cookieManager.setAcceptThirdPartyCookies(webView, true)

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    private fun event() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        webView.webViewClient = object : WebViewClient() {

        }
    }

    /**
     * Back always finishes the activity and never steps back through the WebView's page history.
     */
    override fun onBackPressed() {
        finish()
    }


    private fun initData() {
        tvTitle.text = "Quản lý chuyển tiền"
        webView.loadUrl(url)
    }

    override fun isUseAsyncUI(): Boolean = false
    override fun getLayoutId(): Int = R.layout.activity_web_view_cash_flow
}
