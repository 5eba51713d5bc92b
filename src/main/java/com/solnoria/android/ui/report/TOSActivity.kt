/*
 * Shows a web page in a WebView under a toolbar with a back button and a title. The page address
 * and title come from intent extras, with string-resource fallbacks. init chooses both values
 * first, then setToolBar writes the title and initView configures the WebView and loads the page.
 * onDestroy destroys the WebView before the base class's teardown.
 */
package com.solnoria.android.ui.report

import android.net.http.SslError
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R
import com.solnoria.android.common.ul.ObservableWebView
import com.solnoria.android.ui.common.PageType

class TOSActivity : BaseActivityViewModel<EmptyViewModel>() {
    /**
     * Set by init; stays empty until then.
     */
    var page = ""
    var titleActivity = ""
    override fun getToolbar(): ViewGroup {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    override fun getLayoutId(): Int {
        return R.layout.webview_simple_activity
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun init() {
        // With a "url" extra, a null value falls back to PageType.PAGE_TOS.urlPage and a null
        // title to R.string.tos. Without it, the address is always R.string.term_link and the
        // title defaults to R.string.policy_google_play.
        if (intent.hasExtra("url")) {
            page = intent.getStringExtra("url") ?: PageType.PAGE_TOS.urlPage
            titleActivity = intent.getStringExtra("title") ?: getString(R.string.tos)
        } else {
            page = getString(R.string.term_link)
            titleActivity = intent.getStringExtra("title") ?: getString(R.string.policy_google_play)
        }
        // Must run after page and titleActivity are assigned, because setToolBar reads the title
        // and initView loads page.
        setToolBar()
        initView()
    }

    private fun setToolBar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<FontTextView>(R.id.tv_title_menu).text = titleActivity
    }

    private fun initView() {
        // JavaScript is turned on, and a custom WebViewClient hands certificate errors to a dialog
        // instead of the default handling.
        with(findViewById<ObservableWebView>(R.id.webView)) {
            this.settings.javaScriptEnabled = true
            this.webViewClient = object : WebViewClient() {
                // Tell the user of the certificate error
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
                    // The dialog receives the handler and cancels the load whichever button is
                    // pressed.
                    DialogFactory.showDialogSSLError(this@TOSActivity, error, handler)
                }
            }
            this.webChromeClient = WebChromeClient()
        }
        // Activity.runOnUiThread runs the block at once when already on the UI thread, as it is
        // inside init.
        runOnUiThread {
            findViewById<ObservableWebView>(R.id.webView).loadUrl(page)
        }
    }


    override fun isUseAsyncUI(): Boolean {
        return false
    }

    override fun onDestroy() {

        // Releases the WebView's resources when the activity ends, before super.onDestroy runs.
        findViewById<ObservableWebView>(R.id.webView).destroy()
        super.onDestroy()
    }
}
