/*
 * Serves as the shared Application base for the app. onCreate installs process-wide setup,
 * including the security provider, Crashlytics, emoji support, RxJava error handling, the Zalo SDK
 * wrapper, the locale receiver and the database, and only then publishes the instance through the
 * companion. Its own activity callbacks record the class name of the last started and the last
 * stopped activity, and that pair decides when the app counts as hidden and when the chat service
 * starts or stops. The config, affiliate and user values are cached in fields and reloaded from
 * SharedPrefs or the database while the cache is empty, while subclasses supply screen navigation
 * through the abstract methods.
 */
package solnoria.com.core_app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData
import solnoria.com.core_app.data.model.firebase.AppConfig
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.isNetworkStatusAvailable
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.stopChatService
import solnoria.com.core_app.utils.value
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.ios.IosEmojiProvider
import com.zing.zalo.zalosdk.oauth.ZaloSDKApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.security.Security
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import me.leolin.shortcutbadger.ShortcutBadger
import org.conscrypt.Conscrypt

/**
 * Registers itself for two separate signals: per-activity callbacks and process-wide foreground
 * and background events from ProcessLifecycleOwner, which are kept in different fields.
 */
abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    companion object {
        /**
         * Assigned only at the end of onCreate, after database, so every static accessor depends
         * on onCreate having run.
         */
        private var app: BaseApplication? = null

        /**
         * Before onCreate, app is null, so the safe call skips the network check and passes null
         * on to value.
         */
        fun isConnectInternet(): Boolean {
            return value(app?.isNetworkStatusAvailable())
        }

        @JvmStatic
        fun getInstance(): BaseApplication {
            // Precondition: onCreate must have run; before that, app is null and the !! throws
            // NullPointerException.
            return app!!
        }

        val instance: BaseApplication @JvmName("instance") get() = getInstance()

        var notifyCount: Int = 0

        /**
         * Written by showShortcutBadger alongside the launcher badge.
         */
        var badgeCount: Int = 0

        /**
         * Written only by the process-level ON_START and ON_STOP handlers at the end of the class.
         */
        var wasInForeground: Boolean = false

        var clickedCallButton: Boolean = false

        /**
         * Set by isLogin from whether the database returns a user.
         */
        var isLogged: Boolean = false

        var isChatBusiness: Boolean = false

        /**
         * Cache for getRoleChatFrom; null means the saved value has not been read yet.
         */
        var chatFrom: Int? = null

        var isShow: Boolean = false

        /**
         * Starts true; onActivityStarted clears it, and onActivityStopped sets it again when the
         * stopped activity is the one last started.
         */
        var isHideApp: Boolean = true

        // Accessor forms that callers use beside the properties above.
        @JvmName("isLoggedValue") fun isLogged() = isLogged
        @JvmName("setLoggedValue") fun setLogged(value: Boolean) { isLogged = value }
        @JvmName("isHideAppValue") fun isHideApp() = isHideApp
        @JvmName("setHideAppValue") fun setHideApp(value: Boolean) { isHideApp = value }
        @JvmName("setClickedCallButtonValue") fun setClickedCallButton(value: Boolean) { clickedCallButton = value }
        @JvmName("getChatFromValue") fun getChatFrom() = chatFrom
    }

    val appExecutors = AppExecutors()


    val listCopyLink = arrayListOf<CustomLink>()
    val ringOnNewMessage = HashMap<Long, Boolean>()
    var currentActivity: Activity? = null
    var hasTablet = false
    var isChatOpening = false
    var selectedDarkMode = false
    var countMissCall: Int = 0
    var countMessageChat: Int = 0
    var countInviteChat: Int = 0
    var countTotalNotRead: Int = 0
    var refreshHome = false
    var isSyncPhoneBookChat: Boolean = false
    var threadIdRoomChatOpening: String? = null

    var chatP2PRunning = false
    /**
     * In-memory copy used by getAppConfig and setAppConfig.
     */
    private var appConfig: AppConfig? = null
    /**
     * Class name of the most recently started activity; hideActivity holds the class name of the
     * most recently stopped one.
     */
    var showActivity = ""
    private var hideActivity = ""
    var user: User? = null
    private var database: SolnoriaDatabase? = null

    // Property and accessor forms that callers use beside the members they stand for.
    val userID: Int @JvmName("userIDValue") get() = getUserID()
    val roleChatFrom: Int @JvmName("roleChatFromValue") get() = getRoleChatFrom()
    val solnoriaDatabase: SolnoriaDatabase @JvmName("solnoriaDatabaseValue") get() = getSolnoriaDatabase()
    val copyLinkClipboard: String @JvmName("copyLinkClipboardValue") get() = getCopyLinkClipboard()
    val mainActivityName: String @JvmName("mainActivityNameValue") get() = getMainActivityName()
    val applicationID: String @JvmName("applicationIDValue") get() = getApplicationID()
    // The chat user id saved at sign-in (ChatPrefUtils); null while none is saved.
    val senderIdFromStorage: Long? get() = ChatPrefUtils.instance.userId.takeIf { it != -1 }?.toLong()
    @JvmName("getAppExecutorsValue") fun getAppExecutors() = appExecutors
    @JvmName("getSelectedDarkModeValue") fun getSelectedDarkMode() = selectedDarkMode
    @JvmName("getShowActivityValue") fun getShowActivity() = showActivity
    @JvmName("isChatP2PRunningValue") fun isChatP2PRunning() = chatP2PRunning
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Order matters: refreshHome reads the previous showActivity before it is overwritten.
     * Example: leaving the app from the main activity makes both names equal to
     * getMainActivityName(), so returning sets refreshHome to true.
     */
    override fun onActivityStarted(activity: Activity) {
        refreshHome =
            showActivity == hideActivity && showActivity == getMainActivityName()
        showActivity = activity.javaClass.name.value()
        isHideApp = false
        // The chat service starts only when the started activity is the same class that was last
        // stopped, that is, the app returns to the screen it left. Going from one screen to a
        // different one leaves the service alone.
        if (showActivity != hideActivity) {
        } else {
            startChatService()
        }
    }

    override fun onActivityResumed(activity: Activity) { currentActivity = activity }
    override fun onActivityPaused(activity: Activity) {}
    /**
     * Android starts the next activity before stopping the old one. So when the stopped class
     * equals the last started class, no newer activity has started, and the app counts as hidden.
     */
    override fun onActivityStopped(activity: Activity) {
        hideActivity = activity.javaClass.name.value()
        isHideApp = showActivity == hideActivity
        if (isHideApp) {
            stopChatService()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    abstract fun getMainActivityName(): String

    /**
     * Stores the count in the companion field first; zero or a negative count removes the launcher
     * badge instead of showing it.
     */
    fun showShortcutBadger(context: Context, badgeCount: Int) {
        BaseApplication.badgeCount = badgeCount
        if (badgeCount > 0) {
            ShortcutBadger.applyCount(context, badgeCount)
        } else {
            ShortcutBadger.removeCount(context)
        }
    }

    fun hasTabletMode(): Boolean {
        return hasTablet
    }

    /**
     * A versionCode of 0 never reports an update. Otherwise any value above VERSION_CODE (3674)
     * does: 3675 gives true, 3674 gives false.
     */
    fun checkUpdateApp(appConfig: AppConfig?): Boolean {
        return if (appConfig?.versionCode == 0) {
            false
        } else {
            value(appConfig?.versionCode) > BuildConfig.VERSION_CODE
        }
    }

    /**
     * Persists the config as JSON under "app_config" so that getAppConfig can restore it in a
     * later process.
     */
    fun setAppConfig(appConfig: AppConfig) {
        this.appConfig = appConfig
        SharedPrefs.instance?.saveModelToJson("app_config", this.appConfig)
    }

    fun getAppConfig(): AppConfig? {
        // Reads SharedPrefs only while the cache is null; if the read also yields null, the next
        // call tries again.
        if (appConfig == null) {
            appConfig = SharedPrefs.instance
                ?.getModelFromJson("app_config", AppConfig::class.java)
        }
        return appConfig
    }

    @SuppressLint("CheckResult")
    fun isLogin(call: ((Boolean) -> Unit)? = null) {
        Observable.create<Boolean> {
            user = getSolnoriaDatabase().userDao().getUser()
            isLogged = user != null
            it.onNext(isLogged)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ call?.invoke(isLogged) }, {
                call?.invoke(false)
                it.printStackTrace()

            })
    }

    abstract fun getApplicationID(): String

    private var affUserValue: BranchAff? = null
    /**
     * Routes the property through the get and set methods below, so both forms share one cache and
     * one storage key.
     */
    open var affUser: BranchAff?
        get() = getAffUser()
        set(value) = setAffUser(value)

    @JvmName("setAffUserValue")
    fun setAffUser(affUser: BranchAff?) {
        this.affUserValue = affUser
        SharedPrefs.instance?.saveModelToJson("pref_aff", this.affUserValue)
    }

    @JvmName("getAffUserValue")
    fun getAffUser(): BranchAff? {
        if (affUserValue == null) {
            affUserValue = SharedPrefs.instance
                ?.getModelFromJson("pref_aff", BranchAff::class.java)
        }
        return affUserValue
    }

    fun getSolnoriaDatabase(): SolnoriaDatabase {
        // Precondition: onCreate must already have assigned database; otherwise the !! throws.
        return database!!
    }

    fun getCopyLinkClipboard(): String {
        // Puts the link of each entry on its own line; an empty list gives an empty string.
        return listCopyLink.joinToString(separator = "\n") {
            "${it.link}"
        }
    }

    // Falls back to a blocking database read on the IO dispatcher when no user is cached
    open fun getUserID(): Int {
        // With a cached user, returns its use_id and uses -1 as the fallback.
        return if (user != null)
            value(user?.use_id, -1) else {
            // runBlocking holds the calling thread, the main thread included, until the IO read
            // finishes. The select over a single async simply awaits it, and the read also fills
            // the user cache for later calls.
            runBlocking {
                withContext(Dispatchers.IO) {
                    select<Int> {
                        async {
                            user = getSolnoriaDatabase().userDao().getUser()
                            return@async value(user?.use_id, -1)
                        }.onAwait { it }
                    }.also { coroutineContext.cancelChildren() }
                }
            }

        }
    }

    fun getRoleChatFrom(): Int {
        // Reads key "log_call" with a default of 0 once, then keeps the result in the companion so
        // later calls skip SharedPrefs.
        if (chatFrom == null) {
            chatFrom =
                value(SharedPrefs.instance?.get("log_call", Int::class.java, 0))
        }
        return value(chatFrom)
    }

    /**
     * Subclasses implement navigation; the meaning of screen and of the params is defined in their
     * code.
     */
    abstract fun openPage(
        context: Context, screen: Int, userId: Int, isOpenAboutPage: Boolean = false
    )

    abstract fun openPageEditContact(context: Activity)
    abstract fun openWelcome(context: Context)
    abstract fun openSearchChat(context: Context)
    abstract fun callNavigate(context: Context, screen: Int, vararg params: Any?)
    abstract fun openSearch(context: Context, keyWorld: String)
    abstract fun openProductPicker(
        context: AppCompatActivity,
        listProductSelected: List<Product>?,
        callback: (List<Product>) -> Unit,
        maxProduct: Int? = null
    )

    abstract fun openDetailSinglePhoto(context: Context, url: String)
    abstract fun openNewDetailProductWithAfId(
        context: Context,
        proId: Long,
        afId: String? = null,
        groupId: Int? = null,
        depositId: Int? = null,
        proType: Int? = null
    )


    abstract fun openDetailVideoPhotoChat(
        context: Context,
        owner: Owner?,
        listImage: ArrayList<ChatImage>?,
        listVideo: ArrayList<ChatVideo>?,
        time: Long,
        position: Int
    )

    abstract fun openDetailVideoPhotoChatData(
        context: Context,
        owner: Owner?,
        listImage: ArrayList<ImageData>?,
        listVideo: ArrayList<VideoData>?,
        time: Long,
        position: Int
    )

    abstract fun openDialogActionShareForNearby(activity: FragmentActivity, shop: Shop?)
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so that secondary dex files are loaded before onCreate touches
        // classes stored in them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Position 1 makes Conscrypt the first provider consulted for security algorithms.
        Security.insertProviderAt(Conscrypt.newProvider(), 1)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        EmojiCompat.init(BundledEmojiCompatConfig(applicationContext))
        // UndeliverableException, which wraps errors that arrive after a stream can no longer
        // receive them, is dropped. Any other error goes to the current thread's uncaught
        // exception handler.
        RxJavaPlugins.setErrorHandler { t: Throwable? ->
            if (t is UndeliverableException) {
                return@setErrorHandler
            }
            Thread.currentThread().uncaughtExceptionHandler
                ?.uncaughtException(Thread.currentThread(), t)
        }
        registerActivityLifecycleCallbacks(this)
        ZaloSDKApplication.wrap(this)
        EmojiManager.install(IosEmojiProvider())
        registerReceiver(
            changeLanguageReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        )
        // Runs once at startup, because the receiver fires only on later locale changes.
        updateCurrentLanguage()
        // The database is assigned before instance, so getSolnoriaDatabase works for anyone who can
        // reach getInstance.
        database = SolnoriaDatabase.getInstance(this)
        app = this
        // Resets the sync flag on each new process.
        isSyncPhoneBookChat = false
    }

    override fun onTerminate() {
        super.onTerminate()
        user = null
        unregisterActivityLifecycleCallbacks(this)
        unregisterReceiver(changeLanguageReceiver)
    }

    private val changeLanguageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateCurrentLanguage()
        }
    }

    /**
     * An "en" language in any case keeps its own code and every other language maps to "vi". For
     * example, en_US gives "en" and fr_FR gives "vi".
     */
    private fun updateCurrentLanguage() {
        val c: String
        val locale = Locale.getDefault()
        val lang = locale.language
        if (lang.equals("en", ignoreCase = true)) {
            c = lang
        } else {
            c = "vi"
        }
        Constant.LANGUAGE = c
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        wasInForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        wasInForeground = false
    }

}
