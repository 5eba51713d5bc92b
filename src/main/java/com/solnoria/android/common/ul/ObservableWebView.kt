package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet

import im.delight.android.webview.AdvancedWebView

/**
 * The app's web view: an AdvancedWebView (the in-app browser sets its listener, cookies and mixed
 * content on it; the terms and bank-payment pages use it as a plain WebView).
 */
class ObservableWebView : AdvancedWebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
