/*
 * Shows a page in a web view, under a toolbar with a back arrow and a title. Both come from the
 * launching intent's "title" and "url" extras. The base activity inflates the layout and takes the
 * toolbar from getToolbar, and init wires the back arrow, sets the title and then loads the
 * address.
 */
package com.solnoria.android.broker.resource_operator

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.TextView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.value

import com.solnoria.android.broker.R
import kotlinx.android.synthetic.main.activity_web_view_operator.*

/**
 * Operator page in a web view: BrokerNavigator.openWebViewOperator passes its "url" and "title".
 */
internal class WebViewOperatorActivity : BaseActivityViewModel<EmptyViewModel>() {
    // These toolbar views are found by ids from the shared split-app resources, not from this
    // module's R.
    private val toolbarNormalNew: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    override fun getLayoutId(): Int = R.layout.activity_web_view_operator

    override fun getToolbar(): ViewGroup? = toolbarNormalNew

    override fun getClassViewModel() = EmptyViewModel::class.java

    // JavaScript is turned on and a plain WebViewClient is set before loadUrl, so the first load
    // already runs scripts and links open inside this web view.
    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        ivBack.setOnClickListener { onBackPressed() }
        // Each extra is read as a nullable string and passed through value() before use.
        tvTitle.text = intent.getStringExtra("title").value()
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url").value())
    }
}
