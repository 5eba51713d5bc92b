/*
 * Runs an in-app browser: a WebView with a collapsible address bar that takes either a URL or
 * search text, plus back/forward, a popup menu and two horizontal link strips. The strips hold
 * links passed in by the caller and links the user has copied. init wires the views, reads the
 * extras and does the first load. startWebView then normalises the input, installs fresh chrome
 * and web clients and loads the page. Page callbacks write the current address into urlLink, which
 * nearly every method shares. Copied links build up in a list on the Solnoria singleton; close or
 * back hands that list to the caller as result extras and then clears it.
 */
package com.solnoria.android.ui.browser

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.solnoria_chat.chat.link_utils.LinkUtil
import solnoria.com.solnoria_chat.service.ConnectivityReceiver
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.browser.ItemBrowserResponse
import solnoria.com.core_app.ul.FontEmojiEditText
import solnoria.com.core_app.ul.KeyboardUtils
import solnoria.com.core_app.ul.SinglePlayerSelector
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.host
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.isVisible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.ObservableWebView
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.ui.browser.adapter.BrowserCustomLinkAdapter
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.user_post.adapter.CopyLinkAdapter
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import im.delight.android.webview.AdvancedWebView
import im.ene.toro.PlayerSelector
import im.ene.toro.media.PlaybackInfo
import java.net.URISyntaxException
import java.net.URLEncoder
import kotlinx.android.synthetic.main.activity_chat_webview.*

class ChatWebviewActivity : BaseActivityViewModel<EmptyViewModel>(), View.OnClickListener,
    PopupMenu.OnMenuItemClickListener, AdvancedWebView.Listener, ConnectivityReceiver.ConnectivityReceiverListener {

    override fun getLayoutId(): Int = R.layout.activity_chat_webview
    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java
    override fun isUseAsyncUI(): Boolean = false

    // Adapter for rvCustomLink; it is built only in setUpRecyclerViewCustomLink, which runs only
    // when more than one custom link arrives, so otherwise it stays null.
    private var linkAdapter: BrowserCustomLinkAdapter? = null

    // Current address shared across the class. Page callbacks, startWebView, the web client,
    // onLoadResource and the history result write it; share, copy, save and open-in-browser read
    // it. An empty string means nothing is loaded.
    private var urlLink = ""
    // Search prefix that non-URL input is appended to. init sets the Google prefix, then switches
    // to the YouTube prefix when the "type_link" extra is "youtube".
    private var defaultUrl: String? = null
    // Value of the "from_screen" extra, -1 when absent. When it is not -1, updateClipboard
    // finishes the activity with the copied URL as result, and close returns the WebView's
    // originalUrl instead of the clipboard value.
    private var type = -1
    private var img_close: ImageView? = null
    private var img_menu: ImageView? = null
    private var img_refresh: ImageView? = null
    private var img_access: ImageView? = null
    private var img_clear: ImageView? = null
    private var logoSolnoria: ImageView? = null
    // Links from the "list_link" extra; the custom-link strip is set up and shown only when this
    // holds more than one link.
    private var listCustomLink: List<CustomLink>? = null
    // Set when the user hides the custom-link strip by hand, so that scrolling up does not reopen
    // it. showListCustomLink(true) clears it again.
    private var turnOffCustomLink = false
    private var copyLinkAdapter: CopyLinkAdapter? = null
    var buttonShowCopyLink: ImageView? = null
    var recyclerViewCopyLink: RecyclerView? = null
    // Holds the fullscreen view from onShowCustomView; it is null when not in fullscreen, and
    // onHideCustomView returns early on null.
    private var mCustomView: View? = null
    // Written by the ConnectivityReceiver callbacks; when false, startWebView shows a toast
    // instead of loading.
    var isNetworkOn = true
    // Holds requestedOrientation as captured when a page enters fullscreen.
    private var orientation: Int = 0

    // Must run first in init: the listener setup below dereferences these fields with !!, so a
    // lookup left unassigned would throw there.
    private fun initToolbarViews() {
        img_close = findViewById(R.id.img_close)
        img_menu = findViewById(R.id.img_menu)
        img_refresh = findViewById(R.id.img_refresh)
        logoSolnoria = findViewById(R.id.logoSolnoria)
        img_clear = findViewById(R.id.img_clear)
        img_access = findViewById(R.id.img_access)
        editTextAddress = findViewById(R.id.editTextAddress)
        mlMain = findViewById(R.id.mlMain)
        logoSolnoria?.setImageResource(R.mipmap.ic_launcher_round)
    }

    // Only addresses containing "http" update the bar and get a history entry. "about:blank"
    // contains no "http", so it leaves both untouched.
    override fun onPageFinished(url: String?) {
        urlLink = value(url)
        if (urlLink.indexOf("http") >= 0) {
            setLinkToEditText()
            addHistoryList()
        }
    }

    // Downloads are only logged; nothing is fetched or saved.
    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        Log.d("download", value(url))
    }

    // External page requests are only logged.
    override fun onExternalPageRequest(url: String?) {
        Log.d("url external", value(url))
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
    }

    // Shows the address as soon as loading starts; history waits for onPageFinished.
    // setLinkToEditText itself drops about:blank.
    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        urlLink = value(url)
        setLinkToEditText()
    }

    override fun networkAvailable() {
        isNetworkOn = true
    }

    override fun networkUnavailable() {
        isNetworkOn = false
    }


    // Puts the page's fullscreen view into container and hides the toolbar, browser and progress
    // bar.
    fun showFullScreen(view: View) {
        container.addView(view)
        chat_web_view_toolbar.gone()
        mainBrowser.gone()
        progressBrowser.gone()
    }

    // Restores the toolbar and browser but not the progress bar; onProgressChanged shows that
    // again whenever progress is below 100.
    fun hideFullScreen(view: View) {
        container.removeView(view)
        chat_web_view_toolbar.visible()
        mainBrowser.visible()
    }

    // Gives BaseActivityViewModel this screen's toolbar layout.
    override fun getToolbar(): ViewGroup? {
        return chat_web_view_toolbar
    }

    // Mirrors the MotionLayout state: touching the address bar expands it, and back press
    // collapses it before doing anything else.
    private var isFullAddressBar = false

    // Order: views are looked up, the links fragment is attached, the WebView is configured, the
    // extras are read, listeners are set, and finally either the passed URL loads or the links
    // fragment is shown.
    override fun init() {
        initToolbarViews()
        bindToolbar()

        setUpLinksRelationship()

        // Logged-out users get no save button.
        if (!Solnoria.isLogged()) {
            ivSave.gone()
        }

        buttonShowCopyLink = findViewById(R.id.btnShowCopyLink)
        recyclerViewCopyLink = findViewById(R.id.rvCopyLink)
        // Starts from about:blank; close and copyLink treat that address as "nothing loaded".
        webView.loadUrl("about:blank")
        // Routes the AdvancedWebView page callbacks to the Listener methods above.
        webView.setListener(this, this)
        webView.setMixedContentAllowed(true)
        webView.setCookiesEnabled(true)
        webView.setThirdPartyCookiesEnabled(true)
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = false
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.setSupportZoom(true)
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // Default search prefix; the extras below may replace it.
        defaultUrl = "https://www.google.com.vn/search?q="
        // Any exception while reading the extras is only printed. Fields set before the throw keep
        // their new values, and the rest keep their defaults.
        try {
            if (intent.extras != null) {
                type = intent.getIntExtra("from_screen", -1)
                // Missing "url" yields "", which later sends init to the links fragment instead of
                // a load.
                urlLink = intent.extras!!.getString("url", "")
                listCustomLink = intent.extras!!.getParcelableArrayList<CustomLink>("list_link")
                if (value(listCustomLink?.size) > 1) {
                    btnShowLink.visible()
                    setUpRecyclerViewCustomLink()
                    showListCustomLink(true)
                }
                val typeLink = intent.getStringExtra("type_link")
                if (isNotNullAndEmpty(typeLink)) {
                    if (typeLink == "youtube") {
                        defaultUrl = "https://www.youtube.com/results?search_query="
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Created before the first load because addHistoryList dereferences it with !! once a page
        // finishes.
        webHistoryDao = WebHistoryDao(this)
        setLinkToEditText()

        // In "post-news" mode the action row and save button give way to an attach button that
        // copies the current link.
        if (intent.hasExtra("post-news")) {
            tvAttachLink.visible()
            tvAttachLink.setTouchableOpacity()
            llActionLink.gone()
            ivSave.gone()
            tvAttachLink.setOnClickListener {
                copyLink()
            }
        }
        // Replaces the listener set in bindToolbar, so close runs the img_close branch of onClick
        // rather than onBackPressed.
        img_close!!.setOnClickListener(this)
        img_menu!!.setOnClickListener(this)
        img_refresh!!.setOnClickListener(this)
        tv_copy_link.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        ivArrowHideLink.setOnClickListener(this)
        logoSolnoria?.setOnClickListener(this)
        // With a passed URL the page loads; without one, the links fragment is shown in place of
        // the WebView.
        if (!TextUtils.isEmpty(urlLink)) {
            startWebView(urlLink)
        } else {
            showOrHideLinksRelationship(true)
        }
        // IME "Go" loads whatever text is in the bar. Other actions return false, leaving them to
        // the default handling.
        editTextAddress!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                urlLink = editTextAddress!!.text.toString()
                startWebView(urlLink)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Returns false so the edit text still receives the touch for focus and cursor placement
        // after the bar expands.
        editTextAddress?.setOnTouchListener { _, _ ->
            if (!isFullAddressBar) {
                showAddressBarFull()
            }
            return@setOnTouchListener false
        }
        // Tapping the web area collapses the address bar.
        webviewContainer.setOnClickListener {
            showAddressBarShort()
        }
        btnShowLink.setOnClickListener(this)
        btnShowCopyLink.setOnClickListener(this)
        img_clear?.setOnClickListener(this)
        img_access?.setOnClickListener(this)
        // Scrolling down, for example scrollY 300 after 200, hides the custom-link strip.
        // Scrolling up reopens it only if the user has not turned it off and more than one custom
        // link exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY > oldScrollY) {
                    if (rvCustomLink.isVisible()) {
                        showListCustomLink(false) // Hide LinkContainer
                    }
                } else if (scrollY < oldScrollY && !turnOffCustomLink) {
                    if (!rvCustomLink.isVisible() && value(listCustomLink?.size) > 1) {
                        showListCustomLink(true) // Show LinkContainer
                    }
                }
            })
        }
        setUpRecyclerViewCopyLink()
        // Passes the current URL on only when the first fragment in the manager is the
        // LinksRelationshipFragment and a URL is loaded; otherwise the tap does nothing.
        ivSave.setOnClickListener {
            if (supportFragmentManager.fragments.size > 0) {
                when (val fragment = supportFragmentManager.fragments[0]) {
                    is LinksRelationshipFragment -> {
                        if (urlLink.length > 0) {
                            fragment.addLinkFromBrowser(urlLink)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_close -> {
                // A result is set only when a real page is shown. It carries the URL, chosen by
                // type, plus the copied links as an array under "object_list_link".
                if (findViewById<ObservableWebView>(R.id.webView).originalUrl != "about:blank") {
                    val intent = Intent()
                    intent.putExtra(
                        INTENT_URL,
                        if (type != -1) findViewById<ObservableWebView>(R.id.webView).originalUrl else Solnoria.getInstance().copyLinkClipboard
                    )

                    intent.putExtra(
                        "object_list_link",
                        Solnoria.getInstance().listCopyLink.toTypedArray()
                    )
                    setResult(Activity.RESULT_OK, intent)
                }
                // The shared copied-link list is cleared on every close, whether or not a result
                // was set.
                Solnoria.getInstance().listCopyLink.clear()
                // When this activity is the root of its task, MainActivity is started before
                // finishing, so closing lands there.
                if (isTaskRoot) {
                    val startIntent = Intent(this, MainActivity::class.java)
                    startActivity(startIntent)
                }
                finish()
            }
            R.id.img_clear -> {
                editTextAddress!!.setText("")
            }
            R.id.tv_copy_link -> {
                copyLink()
            }
            R.id.img_menu -> {
                showMenu(img_menu)
            }
            // Refresh and Go both reload the bar text through startWebView, so an edited bar loads
            // the edited value, normalised again.
            R.id.img_refresh -> {
                startWebView(editTextAddress!!.text.toString())
            }
            R.id.img_access -> {
                startWebView(editTextAddress!!.text.toString())
            }
            // At the first history entry this calls super.onBackPressed, which skips this class's
            // override, so no bar collapse and no result are applied.
            R.id.btn_back -> {
                if (webView.canGoBack()) {
                    webView.goBack()
                    updateIconBackNext()
                } else {
                    super.onBackPressed()
                }
            }
            R.id.btn_next -> {
                if (webView.canGoForward()) {
                    webView.goForward()
                    updateIconBackNext()
                }
            }
            // Clears the bar and shows the links fragment over the WebView; the page itself stays
            // loaded underneath.
            R.id.logoSolnoria -> {
                editTextAddress!!.setText("")
                showOrHideLinksRelationship(true)
            }
            // Hiding through this button sets turnOffCustomLink so that scrolling won't reopen the
            // strip; showing clears it inside showListCustomLink.
            R.id.btnShowLink -> {
                if (rvCustomLink.isVisible()) {
                    turnOffCustomLink = true
                    showListCustomLink(false)
                } else {
                    showListCustomLink(true)
                }
            }
            // Hides the whole container and both strips, and blocks scroll from reopening the
            // custom links.
            R.id.ivArrowHideLink -> {
                showLinkContainer(false)
                turnOffCustomLink = true
            }
            R.id.btnShowCopyLink -> {
                if (rvCopyLink.isVisible()) {
                    showListCopyLink(false)
                } else {
                    showListCopyLink(true)
                }
            }
        }
    }

    // Null or empty input is ignored; otherwise the bar shows the link and it loads.
    fun openWeblink(urlLink: String?) {
        if (!TextUtils.isEmpty(urlLink)) {
            editTextAddress!!.setText(urlLink)
            startWebView(value(urlLink))
        }
    }

    // Close falls back to onBackPressed, until init replaces this listener with the activity's
    // onClick.
    private fun bindToolbar() {
        img_close?.setOnClickListener {
            onBackPressed()
        }
    }

    // The !! on listCustomLink holds because init calls this only after checking that the list has
    // more than one link.
    private fun setUpRecyclerViewCustomLink() {
        val linearLayoutManager = PreCachingLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvCustomLink.layoutManager = linearLayoutManager
        linkAdapter = BrowserCustomLinkAdapter(object : BrowserCustomLinkAdapter.OnClickItem {
            // First sets the selector to NONE so any current player stops. It then initialises the
            // tapped holder once with a fresh PlaybackInfo, and finally lets only that holder
            // play.
            override fun onClickVideo(position: Int, holder: BrowserCustomLinkAdapter.LinkVH) {
                rvCustomLink?.playerSelector = PlayerSelector.NONE
                if (holder?.helper == null) {
                    holder?.initialize(rvCustomLink, PlaybackInfo())
                }
                rvCustomLink?.playerSelector = SinglePlayerSelector(holder)
            }
        })
        linkAdapter?.setDataSourceLink(listCustomLink?.toMutableList()!!)
        rvCustomLink.addItemDecoration(
            SpacingCustomLinkDecoration(
                getDimen(R.dimen._7dp).toInt(),
                RecyclerView.HORIZONTAL
            )
        )
        rvCustomLink.adapter = linkAdapter
    }

    // Built on every init, even if nothing has been copied yet, so copyLink can add to it at any
    // time.
    private fun setUpRecyclerViewCopyLink() {
        copyLinkAdapter = CopyLinkAdapter(layoutInflater, this)
        rvCopyLink.setHasFixedSize(true)
        rvCopyLink.layoutManager =
            SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val spaceDecoration = SpacingCustomLinkDecoration(
            getDimen(R.dimen._7dp).toInt(),
            RecyclerView.HORIZONTAL
        )
        rvCopyLink.addItemDecoration(spaceDecoration)
        rvCopyLink.adapter = copyLinkAdapter
    }

    // The two strips are exclusive: showing custom links hides the copied-link strip and flips the
    // arrow icon. Hiding also hides the whole container.
    fun showListCustomLink(isShow: Boolean) {

        if (isShow) {
            rvCopyLink.visibility = View.GONE
            rvCustomLink.visible()
            btnShowLink.setImageResource(R.drawable.ic_arrow_down)
            AnimationsHelper.animateUp(rvCustomLink)
            turnOffCustomLink = false
            showLinkContainer(true)
        } else {
            rvCustomLink.visibility = View.GONE
            btnShowLink.setImageResource(R.drawable.ic_arrow_up)
            AnimationsHelper.animateDown(rvCustomLink)
            linkContainer.visibility = View.GONE
        }
    }

    // Mirror of showListCustomLink for copied links: showing hides the custom strip, and hiding
    // hides the container.
    fun showListCopyLink(isShow: Boolean) {
        if (isShow) {
            rvCustomLink.visibility = View.GONE
            rvCopyLink.visible()
            AnimationsHelper.animateUp(rvCopyLink)
            btnShowCopyLink.visible()
            showLinkContainer(true)
        } else {
            rvCopyLink.visibility = View.GONE
            AnimationsHelper.animateDown(rvCopyLink)
            linkContainer.visibility = View.GONE
        }
    }

    // Showing animates only the container; callers pick which strip is visible. Hiding clears the
    // container and both strips together.
    fun showLinkContainer(isShow: Boolean) {
        if (isShow) {
            linkContainer.visible()
            AnimationsHelper.animateUpWithTime(linkContainer, 400)
        } else {
            AnimationsHelper.animateDown(linkContainer)
            linkContainer.visibility = View.GONE
            rvCustomLink.visibility = View.GONE
            rvCopyLink.visibility = View.GONE
        }
    }

    // Attaches the links fragment in BROWSER mode to flLinksRelationship; commit runs
    // asynchronously, so the fragment may not be attached yet when init continues.
    private fun setUpLinksRelationship() {
        val fragment = LinksRelationshipFragment.newInstance(
            0,
            LinksRelationshipFragment.Type.BROWSER
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.flLinksRelationship, fragment)
            .commit()
    }

    // The fragment and the WebView swap, so only one of them is visible at a time.
    private fun showOrHideLinksRelationship(isShow: Boolean) {
        if (isShow) {
            flLinksRelationship.visible()
            webView.gone()
        } else {
            flLinksRelationship.gone()
            webView.visible()
        }
    }

    fun startWebView(url: String) {
        var url: String = url
        showAddressBarShort()
        hideKeyboard()
        if (isNetworkOn) {
            if (!isValidUrl(url)) {
                // The typed text is form-encoded onto the search prefix, so "green tea" is sent as
                // green+tea.
                url = defaultUrl.plus(URLEncoder.encode(url, "UTF-8"))
            } else {
                if (url.toLowerCase().indexOf("http") != 0 && url.toLowerCase()
                        .indexOf("https") != 0
                ) {
                    url = "http://".plus(url)
                }
            }
            // Must be set before loadWebsite, which checks urlLink rather than its url argument.
            urlLink = url
            progressBrowser.visibility = View.VISIBLE
            // A new chrome client replaces the old one on every load.
            webView.webChromeClient = object : WebChromeClient() {

                // Any value below 100 keeps the bar visible and updates it; at exactly 100 it
                // disappears.
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    if (progress < 100) {
                        if (!progressBrowser.isVisible()) {
                            progressBrowser.visible()
                        }
                    }
                    progressBrowser.progress = progress
                    if (progress == 100) {
                        progressBrowser.visibility = View.GONE
                    }
                }

                override fun onShowCustomView(
                    view: View,
                    callback: CustomViewCallback
                ) {
                    showFullScreen(view)
                    mCustomView = view
                    // Captures the orientation in effect while in fullscreen.
                    orientation = requestedOrientation
                }

                // A null mCustomView means fullscreen is not active, so a repeated call does
                // nothing. After restoring the layout, the window is put into immersive fullscreen
                // flags.
                override fun onHideCustomView() {
                    if (mCustomView == null) {
                        return
                    }
                    hideFullScreen(mCustomView!!)
                    mCustomView = null
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
            }

            // Shows the WebView and hides the links fragment before the load starts.
            showOrHideLinksRelationship(false)

            webView?.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    if (url.endsWith("mp4")) {
                        startActivity(
                            FullScreenVideoActivity.createIntent(
                                this@ChatWebviewActivity,
                                0,
                                Uri.parse(url),
                                null
                            )
                        )
                    } else if (url.startsWith("intent://")) {
                        val intent = try {
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        } catch (e: URISyntaxException) {
                            null
                        }
                        if (intent != null) {
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                urlLink = fallbackUrl
                                setLinkToEditText()
                                loadWebsite(urlLink, view)
                            }
                        }
                    } else {
                        if (url.indexOf("http") >= 0 || url.indexOf("ftp") >= 0) {
                            urlLink = url
                            setLinkToEditText()
                            loadWebsite(url, view)
                        }
                    }
                    return true
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The dialog receives the handler and cancels the load whichever button is
                    // pressed.
                    DialogFactory.showDialogSSLError(this@ChatWebviewActivity, error, handler)
                }

                // Any resource request starting with the mobile YouTube watch prefix becomes the
                // current urlLink and is shown in the bar.
                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)

                    url?.startsWith("https://m.youtube.com/watch?")?.let {
                        if (it) {
                            urlLink = value(url)
                            setLinkToEditText()
                        }
                    }
                }
            })
            loadWebsite(url, webView)
        } else {
            toast(getString(R.string.internet_error))
        }
    }

    // The substring test runs on urlLink, not on url. Callers set urlLink first, so the two match;
    // "http" anywhere in the string passes, which covers https.
    private fun loadWebsite(url: String, webview: WebView) {
        if (urlLink.indexOf("http") >= 0 || urlLink.indexOf("ftp") >= 0) {
            webview.loadUrl(url)
        }
    }

    // about:blank is reset to empty so it is never shown. The bar changes only for addresses
    // containing "http" or "ftp"; anything else leaves the previous text in place.
    private fun setLinkToEditText() {
        if (urlLink == "about:blank") {
            urlLink = ""
        }
        if (urlLink.indexOf("http") >= 0 || urlLink.indexOf("ftp") >= 0) {
            editTextAddress!!.setText(urlLink)
        }
    }

    // Lowercases the input and requires a whole-string Patterns.WEB_URL match. Null input throws
    // at the !!; callers here always pass non-null strings.
    private fun isValidUrl(url: String?): Boolean {
        return Patterns.WEB_URL.matcher(url!!.toLowerCase()).matches()
    }

    // Clears history and destroys the WebView before the base class tears down the activity.
    override fun onDestroy() {
        webView.clearHistory()
        webView.destroy()
        super.onDestroy()
    }

    // On a mobile YouTube search page, urlLink is kept with every "=1" substring removed; on other
    // pages it is replaced by the WebView's current url. Empty or about:blank shows a toast.
    // Anything else is added to the shared list, shown in the copied-link strip and passed to
    // updateClipboard.
    fun copyLink() {
        if (webView != null && webView.originalUrl != null) {
            if (value(webView.originalUrl).startsWith("https://m.youtube.com/results?search_query")) {
                urlLink = urlLink.replace("=1", "")
            } else
                urlLink = value(webView.url)
            if (TextUtils.isEmpty(urlLink) || urlLink == "about:blank") {
                toast(getStringFromAPI(R.string.browser_93))
            } else {
                if (urlLink != "") {
                    val copyCustomLink = CustomLink().also {
                        it.link = urlLink
                    }
                    Solnoria.getInstance().listCopyLink.add(copyCustomLink)
                    copyLinkAdapter?.let {
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // posts it otherwise. The lock on the adapter covers only the scheduling.
                        synchronized(it) {
                            runOnUiThread {
                                copyLinkAdapter?.hasUrl(copyCustomLink)
                                showListCopyLink(true)
                            }
                        }
                    }
                    updateClipboard(false, urlLink)
                }
            }
        }
    }

    // The clip holds the singleton's copyLinkClipboard value; url only fills the host placeholder
    // in the toast and the result. The flag picks between browser_98 and browser_99 for that
    // toast. When type is not -1, the activity finishes with url as its result.
    fun updateClipboard(isRemoveFromClipboard: Boolean, url: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "label",
            Solnoria.getInstance().copyLinkClipboard
        )
        clipboard.setPrimaryClip(clip)
        if (isRemoveFromClipboard) {
            toast(
                String.format(
                    getStringFromAPI(R.string.browser_98).replaceKeyContent(
                        getString(R.string.solnoria_key_0) to host(
                            url
                        )
                    )
                )
            )
        } else {
            toast(
                String.format(
                    getStringFromAPI(R.string.browser_99).replaceKeyContent(
                        getString(R.string.solnoria_key_0) to host(
                            url
                        )
                    )
                )
            )
        }
        if (type != -1) {
            val intent = Intent()
            intent.putExtra(INTENT_URL, url)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        editTextAddress?.let {
            KeyboardUtils.hideKeyBoard(this, it)
        }
    }


    // Each arrow gets its on or off background from canGoBack and canGoForward. The links fragment
    // then covers the WebView once no back history remains.
    private fun updateIconBackNext() {
        if (webView.canGoBack()) {
            btn_back.background = ContextCompat.getDrawable(this, R.drawable.ic_back_webview_on)
        } else {
            btn_back.background = ContextCompat.getDrawable(this, R.drawable.ic_back_webview_off)
        }
        if (webView.canGoForward()) {
            btn_next.background = ContextCompat.getDrawable(this, R.drawable.ic_next_webview_on)
        } else {
            btn_next.background = ContextCompat.getDrawable(this, R.drawable.ic_next_webview_off)
        }
        showOrHideLinksRelationship(!value(webView?.canGoBack()))
    }

    // Order: collapse an expanded bar, else go back in history, else finish. On finish, a result
    // is set only when the clipboard value is non-empty and type is -1. In that branch the type
    // check inside always selects copyLinkClipboard.
    override fun onBackPressed() {
        if (isFullAddressBar) {
            showAddressBarShort()
        } else {
            if (webView.canGoBack()) {
                webView.goBack()
                updateIconBackNext()
            } else {
                if (Solnoria.getInstance().copyLinkClipboard.isNotEmpty() && type == -1) {
                    val intent = Intent()
                    intent.putExtra(
                        INTENT_URL,
                        if (type != -1) findViewById<ObservableWebView>(R.id.webView).originalUrl else Solnoria.getInstance().copyLinkClipboard
                    )
                    val temporarylistLink =
                        Solnoria.getInstance().listCopyLink.toTypedArray()
                    intent.putExtra(
                        "object_list_link",
                        temporarylistLink
                    )
                    setResult(Activity.RESULT_OK, intent)

                    Solnoria.getInstance().listCopyLink.clear()
                    editTextAddress?.let {
                        KeyboardUtils.hideKeyBoard(this, it)
                    }

                }
                finish()
            }
        }
    }

    // Titles are set by position, so menu_webview must have at least four items in the order these
    // strings expect, or getItem throws.
    fun showMenu(v: View?) {
        val popup = PopupMenu(this, v)
        popup.setOnMenuItemClickListener(this)
        popup.inflate(R.menu.menu_webview)
        popup.menu.getItem(0).setTitle(getStringFromAPI(R.string.browser_2))
        popup.menu.getItem(1).setTitle(getStringFromAPI(R.string.browser_3))
        popup.menu.getItem(2).setTitle(getStringFromAPI(R.string.browser_4))
        popup.menu.getItem(3).setTitle(getStringFromAPI(R.string.browser_5))
        popup.show()
    }

    // Share sends urlLink as plain text even when empty. History opens WebHistoryActivity with
    // request code 100, which onActivityResult handles. Any other item id returns false.
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, urlLink)
                startActivity(Intent.createChooser(sharingIntent, ""))
                return true
            }
            R.id.menu_copy_link -> {
                copyLink()
                return true
            }
            R.id.menu_history -> {
                startActivityForResult(
                    Intent(this, WebHistoryActivity::class.java),
                    100
                )
                return true
            }
            R.id.menu_open_new_browser -> {
                if (!TextUtils.isEmpty(urlLink)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(urlLink)
                    val title: String = resources.getString(R.string.text_choose_browser)
                    val chooser = Intent.createChooser(intent, title)
                    startActivity(chooser)
                } else {
                    toast(getStringFromAPI(R.string.browser_93))
                }
                return true
            }
            else -> return false
        }
    }

    private var webHistoryDao: WebHistoryDao? = null

    // Needs a non-empty urlLink and a non-empty activity title. The URL is copied to a local
    // first, so later loads do not change the stored link. The preview arrives asynchronously: on
    // success the entry is written on the UI thread with a time in seconds, and the icon is the
    // thumbnail only when an image file exists. On failure no entry is written.
    fun addHistoryList() {
        if (!TextUtils.isEmpty(urlLink) && !TextUtils.isEmpty(title)) {
            val url = urlLink
            LinkUtil.getInstance().getLinkPreview(this, url,
                object : GetLinkPreviewListener {
                    override fun onSuccess(link: LinkPreview) {
                        runOnUiThread {
                            val item = ItemBrowserResponse()
                            item.icon = if (link.imageFile != null) {
                                link.thumbImage
                            } else {
                                ""
                            }
                            item.title = link.title
                            item.link = url
                            item.time = System.currentTimeMillis() / 1000
                            webHistoryDao!!.add(item)
                        }
                    }

                    override fun onFailed(e: Exception) {
                        e.printStackTrace()
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 comes from WebHistoryActivity; its "url" extra fills the bar and loads
        // through startWebView.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                100 -> {
                    urlLink = value(data.getStringExtra("url"))
                    editTextAddress?.setText(urlLink)
                    startWebView(value(data.getStringExtra("url")))
                }
            }
        }
    }

    // Both are assigned in initToolbarViews; the bar helpers use safe calls, so before that they
    // do nothing.
    private var editTextAddress: FontEmojiEditText? = null
    private var mlMain: MotionLayout? = null

    // Collapses the bar through the MotionLayout start state and records it for onBackPressed.
    fun showAddressBarShort() {
        mlMain?.transitionToStart()
        isFullAddressBar = false
    }

    // Expands the bar through the MotionLayout end state.
    fun showAddressBarFull() {
        mlMain?.transitionToEnd()
        isFullAddressBar = true
    }

    companion object {
        const val TYPE_COMMENT = 1
        /**
         * Extra key for the URL returned in every result this activity sets.
         */
        val INTENT_URL = "urls"

        /**
         * Passes only "url", so the opened screen has type -1 and no custom links.
         */
        fun toActivity(activity: Activity, url: String) {
            val intent = Intent(activity, ChatWebviewActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }
}
