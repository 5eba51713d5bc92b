/*
 * Hosts the main screen: a bottom TabLayout whose tabs are matched by content description to an
 * ordered list of page fragments built in initFragment and shown through a FragmentHelper, plus a
 * toolbar with notification and chat badges. init trims the tabs to match that page list, asks for
 * camera, microphone and overlay permissions, starts the Play in-app update check and caches
 * category links. Only once the login check resolves does it create managerFragments, attach this
 * activity as the tab listener and show the current tab, so tab and back handling before that
 * point do nothing. Lifecycle hooks pause and resume home video, track isActive, and onDestroy
 * releases listeners, subscriptions, the EventBus registration and the chat service.
 */
package com.solnoria.android.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.ProgressBarDialog
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.local.CacheChat
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.attach.DownloadAttachProgressEvent
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.executeCompanionObjectMethod
import solnoria.com.core_app.socket.CountMessageUnreadManager
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getIntResources
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.stopChatService

import com.solnoria.android.Solnoria
import com.solnoria.android.BuildConfig
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.cash_flow.CashFlowMainFragment
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.common.PageType
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity
import com.solnoria.android.ui.main.entertainment.EntertainmentFragment
import com.solnoria.android.ui.main.home.HomeFragment
import com.solnoria.android.ui.main.home.binders.ItemNewsBinder
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.main.menu2.MenuFragment
import com.solnoria.android.ui.main.news.NewsDetailActivity
import com.solnoria.android.ui.notifications.NotificationsHelper
import com.solnoria.android.ui.setting.SyncContactDialog
import com.solnoria.android.ui.tab_detail.BaseDetailFragment
import com.solnoria.android.ui.timeline_video.TimeLineVideoFragment
import solnoria.com.core_app.utils.clearAllFragments
import com.solnoria.android.utils.int
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own tab-selection listener and FragmentHelper action host; the base class
 * supplies the MainViewModel named by getClassViewModel and calls the overridden hooks such as
 * init, initFragment and getLayoutId.
 */
class MainActivity : BaseActivityViewModel<MainViewModel>(),
    TabLayout.OnTabSelectedListener,
    FragmentHelper.FragmentAction {
    override var containerId: Int = R.id.container
    override fun getToolbar(): Toolbar? = findViewById(R.id.header)

    var fileDest: File? = null
    private var disposableApp: Disposable? = null
    /**
     * Holds the category-link request started in init so onDestroy can dispose it.
     */
    private var disposableCategoryLink: Disposable? = null

    /**
     * Set in init to the application singleton.
     */
    private var app: Solnoria? = null
    /**
     * Created in initUpdateApp; every use is null-safe, because onDestroy unregisters the install
     * listener through it.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Null until the login callback in init or onActivityResult creates it. Every tab, back and
     * reselect handler uses safe calls on it, so they do nothing while it is null.
     */
    var managerFragments: FragmentHelper? = null

    override fun getNavigationBottom(): TabLayout = findViewById(R.id.tlMain)

    /**
     * Reads the toolbar's current measured height, which is 0 before the first layout pass.
     */
    val toolbarHeight: Int
        get() = findViewById<Toolbar>(R.id.header).height

    /**
     * True between onStart and onStop; only this activity can write it.
     */
    var isActive = false
        private set
    var isClickNotification = false
    var chatFromMainActivity = false
    /**
     * Request code passed with the combined camera and microphone permission request in init.
     */
    val CAMERA_RECORD_AUDIO_PERMISSION_CODE = 100

    private val REQUEST_AUDIO_PERMISSION_RESULT = 1009
    /**
     * Request code for the overlay settings screen; onActivityResult matches on it.
     */
    private val REQUEST_OVERLAY_CANVAS_PERMISSION = 1010
    private var curentTime = ""
    private var avatar = ""
    private var fullName = ""
    private var shopLogo = ""
    private var shopName = ""
    private var cover = ""
    private var userIDChatReceiver: Long = 0
    private var userIdOfShop: Long = 0
    private var listUser: ArrayList<Long>? = null
    /**
     * Assigned in init, so it is null before init runs.
     */
    var sharePrefs: SharedPrefs? = null

    /**
     * Lazy because the intent and resources are only usable once the activity exists. Reads the
     * "shop_id" int extra, falls back to R.integer.shop_id, and widens the result to Long.
     */
    private val defaultUserId: Long by lazy {
        intent.getIntExtra("shop_id", resources.getInteger(R.integer.shop_id)).toLong()
    }
    /**
     * Read once at construction. It decides whether the first page is HomeMallOkFragment or
     * DetailBusinessFragment, and which fragment onCountNotifications can reach.
     */
    private val isMallOk = Solnoria.getInstance().isMallok()

    override fun getClassViewModel(): Class<MainViewModel> = MainViewModel::class.java

    var emitCallSocket: EmitCallSocket? = null
    var tvCountNotifications: TextView? = null
    var tvNumChatBadge: TextView? = null
    var progressDialog: ProgressBarDialog? = null

    fun getManagerFragment(): FragmentHelper? {
        return managerFragments
    }

    /**
     * Builds the ordered page list that FragmentHelper shows by index. The order is: a home page,
     * then one of video, cash flow or entertainment, then an optional group page, then the menu
     * last. For example, a build that is neither BaoChi nor vdt, with the group page available,
     * gets [DetailBusinessFragment, TimeLineVideoFragment, group page, MenuFragment] when isMallOk
     * is false. onActivityResult depends on the menu being the last page.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        // A non-zero "tab_id" extra opens the home page at that tab; with no extra the value is 0
        // and the selected-tab overload is used instead.
        val tabId = intent.getIntExtra("tab_id", 0)
        // The extra stores a SELECTEDTAB ordinal under the enum's qualified class name. -1, the
        // default when the extra is missing, maps to NONE. Any other value must be a valid
        // ordinal, because it indexes values() directly.
        val selectElementTab =
            intent.getIntExtra(PageActivity.SELECTEDTAB::class.qualifiedName, -1)
        val selectedTab =
            if (selectElementTab == -1) PageActivity.SELECTEDTAB.NONE else PageActivity.SELECTEDTAB
                .values()[selectElementTab]

        // The cplus application id changes only the business page's default "bundle_from" to 12.
        // The mall page always defaults to 0.
        val bundleFromDefault =
            if (BuildConfig.APPLICATION_ID == "solnoria.com.splitapp.cplus") 12 else 0
        val detailBusinessFragment =
            if (isNotNullAndZero(tabId)) DetailBusinessFragment.newInstance(
                defaultUserId,
                tabId,
                intent.getIntExtra("bundle_from", bundleFromDefault)
            )
                .apply { isHideBackButton = true } else DetailBusinessFragment.newInstance(
                defaultUserId, selectedTab, 0,
                intent.getIntExtra("bundle_from", bundleFromDefault)
            ).apply { isHideBackButton = true }


        val fragmentMalloc =
            if (isNotNullAndZero(tabId)) HomeMallOkFragment.newInstance(
                defaultUserId,
                tabId,
                intent.getIntExtra("bundle_from", 0)
            )
                .apply { isHideBackButton = true } else HomeMallOkFragment.newInstance(
                defaultUserId, selectedTab, 0,
                intent.getIntExtra("bundle_from", 0)
            ).apply { isHideBackButton = true }
        val fragments = ArrayList<BaseFragment>()
        fragments.add(if (isMallOk) fragmentMalloc else detailBusinessFragment)
        // The second page must match the tab kept by the removeTab calls in init: entertainment
        // for BaoChi, cash flow for the vdt build, and the video timeline otherwise.
        if (!Solnoria.getInstance().isBaoChi()) {
            if (BuildConfig.APPLICATION_ID == "solnoria.com.splitapp.vdt") {
                fragments.add(CashFlowMainFragment.newInstance(0))
            } else {
                fragments.add(TimeLineVideoFragment.newInstance())
            }
        } else {
            fragments.add(EntertainmentFragment.newInstance())
        }
        // When hide_consignment is 2, no group page is added. Otherwise the group fragment comes
        // from GroupDynamicFeature, and a null result also leaves it out, so the menu can sit at
        // index 2 or 3.
        if (getIntResources(R.integer.hide_consignment) != 2) {
            val initGroupFragment: BaseFragment? =
                GroupDynamicFeature.GroupFragment.executeCompanionObjectMethod() as BaseFragment?
            if (initGroupFragment != null) {
                fragments.add(initGroupFragment)
            }
        }
        fragments.add(MenuFragment.newInstance())
        return fragments
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * Reselecting the first tab while only the root page is open resets the home page's sub-tab to
     * NONE and reloads it. The method then pops and returns, so the position-4 branch below is
     * skipped.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab?.position == 0 && managerFragments?.currentPageSize == 1) {
            val fragment = managerFragments?.currentFragment
            if (fragment != null && (fragment is HomeFragment || fragment is DetailBusinessFragment
                        || fragment is HomeMallOkFragment)
            ) {
                if (fragment is DetailBusinessFragment) {
                    fragment.showTabSelected(PageActivity.SELECTEDTAB.NONE)
                }
                if (fragment is HomeMallOkFragment) {
                    fragment.showTabSelected(PageActivity.SELECTEDTAB.NONE)
                }
                fragment.reloadPage()
            }
            popFragment()
            return
        }
        // Position 4 is only treated as the group tab when the current fragment's class name
        // equals the group fragment path. This keeps a different page at that position from being
        // reloaded.
        if (tab?.position == 4 && managerFragments?.currentPageSize == 1) {
            val fragment = managerFragments?.currentFragment
            if (fragment != null
                && fragment.javaClass.name == GroupDynamicFeature.GroupFragment.pathActivityClass
            ) {
                fragment.reloadPage()
            }
        }
        // Any other reselect pops one nested page; popFragment also expands the app bar when
        // something was popped.
        popFragment()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    /**
     * Order matters: tabs are padded and removed before the login callback selects a tab. This is
     * needed because onTabSelected finds pages by tab content description, not by position.
     */
    override fun init() {
        // Log the SHA1 fingerprint of the signing certificate
        getCertificateSHA1Fingerprint()

        // Get update app
        initUpdateApp()

        viewModel.getGeo()

        Solnoria.getInstance().getInfoApp()

        // Gives every tab icon 16dp padding and records the "store" tab's index. The index is
        // taken before any tabs are removed, and the store tab is padded before the removals too,
        // so it still points at the store tab.
        val tabLayout = findViewById<TabLayout>(R.id.tlMain)
        val tabCount: Int = tabLayout.tabCount
        var storeIndex = -1
        for (i in 0 until tabCount) {
            val currentTab: TabLayout.Tab? = tabLayout.getTabAt(i)

            currentTab?.customView?.findViewById<View>(android.R.id.icon)?.let {
                val padding: Int = getDimen(R.dimen._16dp).toInt()
                it.setPadding(padding, padding, padding, padding)
            }

            if (currentTab != null && "store" == currentTab.contentDescription) {
                storeIndex = i
            }
        }
        // Mall builds override the store icon with a smaller 12dp padding.
        if (isMallOk && storeIndex != -1) {
            tabLayout.getTabAt(storeIndex)?.customView
                ?.findViewById<View>(android.R.id.icon)
                ?.let {
                    val padding: Int = getDimen(R.dimen._12dp).toInt()
                    it.setPadding(padding, padding, padding, padding)
                }
        }

        // Keeps exactly the tabs whose pages initFragment added. BaoChi drops video, currency and
        // store. The vdt build drops video, other builds drop currency, and both of those drop
        // entertainment.
        if (Solnoria.getInstance().isBaoChi()) {
            removeTab("video")
            removeTab("currency")
            removeTab("store")
        } else {
            if (BuildConfig.APPLICATION_ID == "solnoria.com.splitapp.vdt") {
                removeTab("video")
            } else {
                removeTab("currency")
            }
            removeTab("entertainment")
        }

        app = Solnoria.getInstance()

        LogErrorFabric.setIdentifierCrashlytics()
        sharePrefs = SharedPrefs.getInstance()
        FirebaseCrashlytics.getInstance().sendUnsentReports()
        // Photo slide playback follows the "enable_slide_photo" preference, defaulting to true
        // when the preference or SharedPrefs instance is missing. onDestroy sets it back to false.
        ItemNewsBinder.enablePlaySlidePhoto = (
            SharedPrefs.getInstance()?.get(
                "enable_slide_photo",
                Boolean::class.java,
                true
            ) ?: true
        )

        // Deletes the leftover crop file on the disk IO executor, keeping file work off the main
        // thread.
        Solnoria.getInstance().appExecutors.diskIO().execute {
            FileUtils.deleteCropFile(FileUtils.getPathCropFile(this))
        }

        // Ask for camera and microphone permission
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val message = getString(R.string.message_guide_permission_audio_camera)
            toast(message)
            // The toast explains the request first. The grant result comes back to the activity's
            // permission callback with request code 100.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                CAMERA_RECORD_AUDIO_PERMISSION_CODE
            )
        }

        // The overlay check runs only on Android Q and later and only for a logged-in user. When
        // the check fails, it opens this package's overlay settings page, and the return is
        // delivered to onActivityResult with REQUEST_OVERLAY_CANVAS_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Solnoria.isLogged()) {
            if (!canDrawOverlaysPermission()) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
                startActivityForResult(intent, REQUEST_OVERLAY_CANVAS_PERMISSION)
            }
        }
        // Created here; onResume uses it for the missed-call count, so that call is skipped while
        // it is still null.
        emitCallSocket = EmitCallSocket(Solnoria.getInstance())

        // Load app language data when it is not loaded yet
        val languageAppManager = LanguageAppManager.getInstance()
        if (languageAppManager.dataLanguageApp.isEmpty()) {
            languageAppManager.reloadDataFromLocal()
        }

        // Error messages
        HandelError.errorInternet = (
            getStringFromAPI(
                R.string.call_11
            )
        )
        HandelError.errorDefault = (
            getStringFromAPI(
                R.string.common_52
            )
        )
        // Runs once login state is known. It starts the chat service, then builds the fragment
        // manager state from scratch.
        Solnoria.getInstance().isLogin {
            startChatService()

            val fragmentManager = setFragmentManager()
            // Clears fragments the FragmentManager restored after the activity was recreated, so
            // pages are not duplicated when FragmentHelper adds them again.
            if (fragmentManager.fragments.isNotEmpty()) {
                fragmentManager.clearAllFragments()
            }

            managerFragments = FragmentHelper(this, true)
            val tlMain = findViewById<TabLayout>(R.id.tlMain)
            tlMain.addOnTabSelectedListener(this)
            // Adding a listener does not fire for a tab that is already selected, so the current
            // tab (or tab 0) is shown by calling onTabSelected directly.
            onTabSelected(tlMain.getTabAt(tlMain.selectedTabPosition)
                ?: tlMain.getTabAt(0))

            // The contact-sync dialog appears when the user has no phonebook update time or the
            // "is-open-sync-contact-dialog" flag is not true. Otherwise the chat thread cache is
            // loaded and the callback returns early. The dialog branch, and users who are not
            // logged in, fall through to the same cache load below.
            if (Solnoria.isLogged()) {
                val listPhone = Solnoria.getInstance().user?.updatedPhonebookAt
                if (listPhone.isNullOrEmpty()
                    || SharedPrefs.getInstance()
                        ?.get("is-open-sync-contact-dialog", Boolean::class.java) != true
                ) {
                    SyncContactDialog.newInstance {
                        this.viewModel.syncContact(this)
                    }.showDialog(supportFragmentManager)
                } else {
                    CacheChat.getInstance().getThreadLocal {
                    }
                    return@isLogin
                }
            }

            CacheChat.getInstance().getThreadLocal {
            }
        }
        // Fetches category links on the IO scheduler and handles the result on the main thread. A
        // non-empty list is stored as JSON under "solnoria_share_category_links". An empty or
        // missing body leaves the stored value unchanged, and errors are only printed.
        disposableCategoryLink = BaseDependencies.getServerAPI().getCategoryLinks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                val responseData = value?.body()
                if (responseData?.data.isNotNullAndEmpty()) {
                    val typeData = object : TypeToken<List<CategoryLink>?>() {}.type
                    SharedPrefs.getInstance()?.put(
                        "solnoria_share_category_links",
                        Gson().toJson(responseData?.data.value(), typeData)
                    )
                }
            }) { t: Throwable? -> t?.printStackTrace() }
        // Both notification handlers read the launch intent. handleNotifyResponse acts only when
        // "author" is also present; navigationNotification acts on any "action_type".
        handleNotifyResponse()
        navigationNotification()
        // Registered last; onDestroy unregisters only if the registration happened.
        EventBus.getDefault().register(this)
    }

    /**
     * Each idTab equals a tab's content description, which is how goToTab finds the tab to select.
     */
    enum class TAB_TYPE_HOME(val idTab: String) {
        TAB_HOME("home"),
        TAB_VIDEO("video"),
        TAB_CURRENCY("currency"),
        TAB_ENTERTAINMENT("entertainment"),
        TAB_ECOMMERCE("store"),
        TAB_GROUP("group"),
        TAB_MENU("menu");
    }


    /**
     * Removes the tabs whose content description equals idTab. An id with no matching tab removes
     * nothing, and getTabAt returning null past the shortened end is skipped by the null check.
     */
    private fun removeTab(idTab: String) {
        val tabCount: Int = findViewById<TabLayout>(R.id.tlMain).tabCount
        for (i in 0 until tabCount) {
            val currentTab: TabLayout.Tab? = findViewById<TabLayout>(R.id.tlMain).getTabAt(i)
            if (currentTab != null) {
                if (currentTab.contentDescription == idTab) {
                    findViewById<TabLayout>(R.id.tlMain).removeTabAt(i)
                }
            }
        }
    }

    /**
     * Looks up both toolbar badges and stores them in fields. Only a logged-in user gets
     * chat-count tracking and a notification bell handler. On KtsVn builds the chat badge is
     * hidden instead of registered.
     */
    fun setupToolbar() {
        tvCountNotifications = getToolbar()?.findViewById<View>(R.id.tvNumberNotification) as? TextView
        tvNumChatBadge = getToolbar()?.findViewById<View>(R.id.tvNumberChat) as? TextView
        if (Solnoria.isLogged()) {
            tvNumChatBadge?.let {
                if (Solnoria.getInstance().isKtsVn()) {
                    it.invisible()
                } else {
                    CountMessageUnreadManager.getInstance().registerViewCountTotal(
                        MainActivity::class.java,
                        it
                    )
                }
            }
            getToolbar()?.findViewById<View?>(R.id.flNotification)?.let {
                it.setOnClickListener {
                    // checkLogin guards the click; when it passes, it opens notifications and
                    // clears the count badge.
                    Solnoria.getInstance().checkLogin(this) {
                        Navigator.openNotifications(this)
                        tvCountNotifications?.text = ""
                        tvCountNotifications?.invisible()
                    }
                }
            }
        }
    }

    /**
     * Opens notifications from a page's own toolbar bell, as the main toolbar's bell does.
     */
    fun goToNotificationFragment() {
        Navigator.openNotifications(this)
        tvCountNotifications?.text = ""
        tvCountNotifications?.invisible()
    }

    /**
     * Creates the badge if the tab has none; returns null when no tab exists at that position.
     */
    fun getBadgeTab(tabPosition: Int): BadgeDrawable? {
        return findViewById<TabLayout>(R.id.tlMain).getTabAt(tabPosition)?.orCreateBadge
    }

    private fun showTooltipCovid() {
        if (sharePrefs?.get("covid_notify", Boolean::class.java) != true) {
            val builder = Balloon.Builder(baseContext)
            builder.setArrowSize(10)
            builder.setWidthRatio(1.0f)
            builder.setHeight(65)
            builder.setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
            builder.setArrowOrientation(ArrowOrientation.TOP)
            builder.setCornerRadius(4f)
            builder.setAlpha(0.9f)
            builder.setText(getString(R.string.warning_covid))
            builder.setTextColorResource(R.color.white)
            builder.setBackgroundColorResource(R.color.yellow)
            builder.setOnBalloonClickListener {
                sharePrefs?.put("covid_notify", true)
                Navigator.openTOSActivity(
                    this,
                    getString(R.string.notify_from_solnoria),
                    PageType.PAGE_COVID
                )
            }
            builder.setOnBalloonDismissListener {
                sharePrefs?.put("covid_notify", true)
            }
            builder.setBalloonAnimation(BalloonAnimation.FADE)
            builder.setLifecycleOwner(builder.lifecycleOwner)
            builder.setDismissWhenClicked(true)
            builder.setDismissWhenTouchOutside(true)
            builder.setDismissWhenShowAgain(true)
            val balloon: Balloon = builder.build()
            val anchor = getToolbar()?.findViewById<View?>(R.id.ivNotification)
            balloon.showAlignBottom(anchor!!)
        }
    }

    /**
     * Turns notification extras on the launch intent into a target intent through
     * NotificationsHelper. When no intent can be built, nothing is started.
     */
    private fun navigationNotification() {
        if (intent.hasExtra("action_type")) {
            val notificationItem = NotificationsHelper.getNotificationItem(intent)
            val intentNotification =
                NotificationsHelper.getIntentNotification(this, notificationItem)
            intentNotification?.let {
                startActivity(it)
            }
        }
    }

    /**
     * Paired with onPause: resumes video only when the visible page is HomeFragment, and refreshes
     * missed calls only for a logged-in user.
     */
    override fun onResume() {
        super.onResume()
        if (Solnoria.isLogged())emitCallSocket?.getCountMissCall(Solnoria.getInstance().userID.toLong())
        val currentFragment = managerFragments?.currentFragment
        if (currentFragment != null) {
            if (currentFragment is HomeFragment) {
                currentFragment.startOrStopVideo(true)
            }
        }
    }

    /**
     * Requires both "author" and "action_type". Malformed author JSON is caught and gives a null
     * owner, so nothing opens. For "create_content", an owner with shopId > 0 opens
     * NewsDetailActivity, otherwise PersonalNewsDetailActivity, with "model_id" converted by the
     * int() extension.
     */
    private fun handleNotifyResponse() {
        if (intent.hasExtra("author") && intent.hasExtra("action_type")) {
            val author = intent.getStringExtra("author")
            val owner = try {
                author?.let { Gson().fromJson(it, Owner::class.java) }
            } catch (e: Exception) {
                null
            }
            owner?.let {
                when (intent.getStringExtra("action_type")) {
                    "create_content" -> {
                        startActivity(
                            Intent(
                                this,
                                if (owner.shopId > 0) NewsDetailActivity::class.java else PersonalNewsDetailActivity::class.java
                            ).putExtra("news-item-id", intent.getStringExtra("model_id").int())
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Shows the page that belongs to the selected bottom tab.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // One nested page is popped before the switch, even when tab is null.
        popFragment()
        if (tab == null) return
        var index: Int
        var selectedTab = PageActivity.SELECTEDTAB.NONE
        // Tabs are matched by content description, because removeTab in init shifts positions
        // between builds.
        when (tab.contentDescription) {
            "home", "store" -> {
                // Home and store show the same first page with different sub-tabs. Home uses NONE.
                // Store uses STORE_TAB, or STORE_LINK_TAB when the build is not BaoChi and
                // consignment is not hidden.
                if (tab.contentDescription == "store") {
                    selectedTab = PageActivity.SELECTEDTAB.STORE_TAB
                    if (!Solnoria.getInstance().isBaoChi() && getIntResources(R.integer.hide_consignment) != 2) {
                        selectedTab = PageActivity.SELECTEDTAB.STORE_LINK_TAB
                    }
                }
                // The first page is either a business or a mall fragment, so the lookup tries
                // DetailBusinessFragment first and falls back to HomeMallOkFragment when it gets
                // -1.
                index =
                    managerFragments?.findIndexFragmentHorizontal(DetailBusinessFragment::class.java).value()
                if (index == -1) index =
                    managerFragments?.findIndexFragmentHorizontal(HomeMallOkFragment::class.java).value()
                managerFragments?.showFragment(index)
                val currentFragment = managerFragments?.currentFragment
                if (currentFragment is DetailBusinessFragment) {
                    currentFragment.showTabSelected(selectedTab)
                }
                if (currentFragment is HomeMallOkFragment) {
                    currentFragment.showTabSelected(selectedTab)
                }
            }

            "entertainment" -> {
                index =
                    managerFragments?.findIndexFragmentHorizontal(EntertainmentFragment::class.java).value()
                managerFragments?.showFragment(index)
            }

            "video" -> {
                index =
                    managerFragments?.findIndexFragmentHorizontal(TimeLineVideoFragment::class.java).value()
                managerFragments?.showFragment(index)
            }

            "currency" -> {
                index = managerFragments?.findIndexFragmentHorizontal(
                    CashFlowMainFragment::class.java
                ).value()
                managerFragments?.showFragment(index)
            }

            "group" -> if (getIntResources(R.integer.hide_consignment) != 2) {
                val clz: Class<*>? = GroupDynamicFeature.GroupFragment.entryActivityClass
                clz?.let {
                    index = managerFragments?.findIndexFragmentHorizontal(it as Class<BaseFragment>).value()
                    managerFragments?.showFragment(index)
                }
            } else {
                index =
                    managerFragments?.findIndexFragmentHorizontal(DetailBusinessFragment::class.java).value()
                if (index > -1) {
                    managerFragments?.showFragment(index)
                    val currentFragment = managerFragments?.currentFragment
                    if (currentFragment is DetailBusinessFragment) {
                        currentFragment.showTabSelected(PageActivity.SELECTEDTAB.GROUP)
                    }
                }
            }

            "menu" -> {
                index = managerFragments?.findIndexFragmentHorizontal(MenuFragment::class.java).value()
                managerFragments?.showFragment(index)
            }
            else -> {}
        }
    }

    fun expandAppBar() {
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
    }

    /**
     * Enabling uses scroll, enter-always and snap together; disabling pins the toolbar.
     * requestLayout runs only when the flags actually change. A toolbar whose params are not
     * AppBarLayout params is left alone.
     */
    fun setEnableCollapseAppBar(isEnable: Boolean) {
        val toolbarLayoutParams =
            findViewById<Toolbar>(R.id.header)?.layoutParams as? AppBarLayout.LayoutParams ?: return
        val collapseFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        if (isEnable) {
            if (toolbarLayoutParams.scrollFlags != collapseFlags) {
                toolbarLayoutParams.scrollFlags = collapseFlags
                findViewById<Toolbar>(R.id.header).requestLayout()
            }
        } else {
            if (toolbarLayoutParams.scrollFlags != AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL) {
                toolbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                findViewById<Toolbar>(R.id.header).requestLayout()
            }
        }
    }

    /**
     * Looked up on every access rather than cached.
     */
    val imageViewPlus: ImageView
        get() = findViewById(R.id.ivPlus)

    val buttonToTop: Button
        get() = findViewById(R.id.btReturnToTop)

    override fun getViewBottomNavigation(): View {
        return findViewById(R.id.vBottomNavigation)
    }

    /**
     * Stops home video while the activity is paused; onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        val currentFragment = managerFragments?.currentFragment
        if (currentFragment != null) {
            if (currentFragment is HomeFragment) {
                currentFragment.startOrStopVideo(false)
            }
        }
    }

    /**
     * A detail page can block back by returning false from checkExistDetail. Otherwise a nested
     * page is popped and the app bar expanded, and only with nothing left to pop does the
     * activity's default back run.
     */
    override fun onBackPressed() {
        val fragment: Fragment? = managerFragments?.currentFragment

        if (fragment is BaseDetailFragment<*>) {
            if (!fragment.checkExistDetail()) return
        }

        if (managerFragments?.popFragment() == true) {
            expandAppBar()
            return
        }
        super.onBackPressed()
    }

    /**
     * Listeners, sticky events, unread-count views and the update listener are released before
     * super.onDestroy. Subscriptions, tab listeners, pages, the chat service and the EventBus
     * registration are released after it.
     */
    override fun onDestroy() {
        ItemNewsBinder.enablePlaySlidePhoto = false
        CountMessageUnreadManager.getInstance().clearAll()
        EventBus.getDefault().removeAllStickyEvents()
        appUpdateManager?.unregisterListener(installAppListener)
        super.onDestroy()
        disposableApp?.dispose()
        disposableCategoryLink?.dispose()
        findViewById<TabLayout>(R.id.tlMain).clearOnTabSelectedListeners()
        managerFragments?.remove()
        stopChatService()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Inflated synchronously because isUseAsyncUI is false, so the findViewById calls in init see
     * the views.
     */
    override fun getLayoutId(): Int = R.layout.activity_main_new
    override fun isUseAsyncUI(): Boolean = false

    /**
     * Pins the toolbar before pushing a page over the current one; popFragment expands the app bar
     * again once a page is popped.
     */
    fun pushKeepOldFragment(fragment: BaseFragment) {
        setEnableCollapseAppBar(false)
        managerFragments?.pushFragment(fragment)
    }

    fun popFragment() {
        if (managerFragments?.popFragment() == true) expandAppBar()
    }

    fun gotoHome() {
        goToTab(TAB_TYPE_HOME.TAB_HOME)
    }

    /**
     * Selects the tab whose content description equals the enum's idTab. Once the listener is
     * attached, this goes through onTabSelected, or onTabReselected if that tab was already
     * selected.
     */
    fun goToTab(positionTab: TAB_TYPE_HOME) {
        val tabCount: Int = findViewById<TabLayout>(R.id.tlMain).tabCount
        for (i in 0 until tabCount) {
            val currentTab: TabLayout.Tab? = findViewById<TabLayout>(R.id.tlMain).getTabAt(i)
            if (currentTab != null) {
                if (currentTab.contentDescription == positionTab.idTab) {
                    currentTab.select()
                }
            }
        }
    }

    /**
     * Any RESULT_OK return creates managerFragments if it is still missing, because showing a page
     * needs it.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_OVERLAY_CANVAS_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                canDrawOverlaysPermission()
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            val fromScreen = data?.getStringExtra("from_screen")
            if (managerFragments == null)
                managerFragments = FragmentHelper(this, true)
            // Example: with four pages, pageSize 4 shows index 3, and goToTab then marks the menu
            // tab as selected.
            fromScreen?.let {
                if (it == "menu") {
                    // A "menu" result shows the last page and selects the menu tab. This works
                    // because the menu is last in the page list.
                    managerFragments?.showFragment(managerFragments?.pageSize.value() - 1)
                    goToTab(TAB_TYPE_HOME.TAB_MENU)
                }
            }
        }
    }

    /**
     * Count events go to page 0, which is either a business or a mall fragment. The safe casts
     * make the call that does not match do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountNotifications(notification: NotificationItem) {
        (managerFragments?.getFragment(0) as? DetailBusinessFragment)?.onCountNotifications(
            notification
        )
        (managerFragments?.getFragment(0) as? HomeMallOkFragment)?.onCountNotifications(notification)
    }

    /**
     * Below Android Q this always returns false. On Q and later it trusts Settings.canDrawOverlays
     * first. If that says no, it tests by adding and removing a 0x0 non-focusable, non-touchable
     * overlay view: success returns true, and any exception is printed and gives false.
     */
    fun canDrawOverlaysPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Settings.canDrawOverlays(this)) return true
            try {
                val mgr = getSystemService(WINDOW_SERVICE) as WindowManager?
                    ?: return false //getSystemService might return null
                val viewToAdd = View(this)
                val params = WindowManager.LayoutParams(
                    0,
                    0,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT
                )
                viewToAdd.layoutParams = params
                mgr.addView(viewToAdd, params)
                mgr.removeView(viewToAdd)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Unlike expandAppBar, this can also collapse, and it uses the library's default animation
     * setting.
     */
    fun appBarExpanded(isExpanded: Boolean = true) {
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(isExpanded)
    }


    /**
     * Refreshes unread message counts from the server each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        CountMessageUnreadManager.getInstance().asyncCountFromServer()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }


    /**
     * Same badge reset as the bell click and goToNotificationFragment, for callers that do not
     * open the notification page.
     */
    fun clearCountNotification() {
        tvCountNotifications?.text = ""
        tvCountNotifications?.invisible()
    }


    /**
     * Request code passed to the Play update flow.
     */
    private val RC_UPDATE_APP = 1243

    /**
     * Init mechanism of update app
     */
    private fun initUpdateApp() {
        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // Flexible updates are preferred over immediate ones. Only a flexible update registers
        // installAppListener, so its finished download can show the restart snackbar. If an
        // earlier download is already complete, the snackbar shows at once and the listener is
        // unregistered.
        appUpdateInfoTask?.addOnSuccessListener { result ->
            when {
                result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                    val updateType = when {
                        result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE
                        result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
                        else -> null
                    }
                    if (updateType == AppUpdateType.FLEXIBLE) {
                        appUpdateManager?.registerListener(installAppListener)
                    }
                    updateType?.let { requestUpdateApp(result) }
                }
                result.installStatus() == InstallStatus.DOWNLOADED -> {
                    notifyUpdateApp()
                    appUpdateManager?.unregisterListener(installAppListener)
                }
            }
        }
    }

    /**
     * Receives install state changes during a flexible update. A finished download prompts the
     * restart; it is unregistered in onDestroy.
     */
    var installAppListener: InstallStateUpdatedListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) notifyUpdateApp()
    }

    /**
     * Recomputes the update type with the same flexible-first preference as initUpdateApp, then
     * hands the flow to Play Core with RC_UPDATE_APP.
     */
    private fun requestUpdateApp(result: AppUpdateInfo) {
        appUpdateManager?.startUpdateFlowForResult(
            result,
            if (result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE,
            this,
            RC_UPDATE_APP
        )
    }

    /**
     * The snackbar stays until acted on. Its action calls completeUpdate, which installs the
     * downloaded flexible update and restarts the app.
     */
    private fun notifyUpdateApp() {
        Snackbar.make(findViewById<LinearLayout>(R.id.clRoot), R.string.restart_to_update, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.restart_text) {
                appUpdateManager?.completeUpdate()
            }
            .setActionTextColor(ContextCompat.getColor(this, R.color.theme_primary))
            .show()
    }


    /**
     * Reads the first signing certificate (GET_SIGNATURES), parses it as X.509 and takes a SHA-1
     * digest of the whole encoded certificate. Despite its name, publicKey holds that digest. The
     * digest is formatted with byte2HexFormatted and logged. A missing package info returns before
     * any parsing.
     */
    private fun getCertificateSHA1Fingerprint() {
        val pm = packageManager
        val packageName = packageName
        val flags = PackageManager.GET_SIGNATURES
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = pm.getPackageInfo(packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val signatures = packageInfo?.signatures ?: return
        val cert = signatures[0].toByteArray()
        val input: InputStream = ByteArrayInputStream(cert)
        var cf: CertificateFactory? = null
        try {
            cf = CertificateFactory.getInstance("X509")
        } catch (e: CertificateException) {
            e.printStackTrace()
        }
        var c: X509Certificate? = null
        try {
            c = cf!!.generateCertificate(input) as X509Certificate
        } catch (e: CertificateException) {
            e.printStackTrace()
        }
        var hexString: String? = null
        try {
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(c!!.encoded)
            hexString = byte2HexFormatted(publicKey)
            Log.e("jdoe SHA", hexString)
        } catch (e1: NoSuchAlgorithmException) {
            e1.printStackTrace()
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Formats each byte as two upper-case hex digits joined by colons. Negative bytes sign-extend,
     * so -1 gives "ffffffff", whose last two characters are kept. Single digits get a leading
     * zero. Example: [10, -1] gives "0A:FF", and an empty array gives "".
     */
    fun byte2HexFormatted(arr: ByteArray): String {
        val str = StringBuilder(arr.size * 2)
        run {
            var i = 0
            while (i < arr.size) {
                var h = Integer.toHexString(arr[i].toInt())
                val l = h.length
                if (l == 1) h = "0$h"
                if (l > 2) h = h.substring(l - 2, l)
                str.append(h.uppercase(Locale.getDefault()))
                if (i < arr.size - 1) str.append(':')
                i++
            }
        }
        return str.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotDownloadFiles(event: DownloadAttachProgressEvent) {
    }
}
