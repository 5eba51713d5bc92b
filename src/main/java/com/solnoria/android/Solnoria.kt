/*
 * Application class that sets up app-wide services at startup and answers the base application's
 * navigation hooks by passing each one to Navigator or BaseNavigatorChat. onCreate stores the
 * singleton, installs the RxJava error handler, and initializes dependencies and chat preferences,
 * so the static instance is usable only after it runs. Activity lifecycle callbacks attach a
 * logout-event subscription to each started activity and drop it on stop. The login-prompt dialog
 * is kept with the activity that built it, so it can be dismissed when that activity is destroyed.
 * Lazy flags compare the build's application ID or a resource value to switch features per build.
 */
package com.solnoria.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.EventBusRx
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData
import solnoria.com.core_app.data.model.domain.DomainApp
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.navigation.BaseNavigatorChat
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.tab_about.update_shop.MainUpdateShopActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.menu2.MenuRepository
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.splash.SplashActivty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

class Solnoria : BaseApplication(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    companion object {
        // The on-demand feature module that holds the chat screens (package com.solnoria.chatv2).
        const val CHAT_MODULE_NAME = "chatv2"

        /**
         * Assigned in onCreate, and reading it earlier throws
         * UninitializedPropertyAccessException. The getter gets a different JVM name so it does
         * not clash with getInstance() below.
         */
        lateinit var instance: Solnoria
            @JvmName("instanceOf") get
            private set
        fun getInstance(): Solnoria {
            return instance
        }

        /**
         * Mutable process-wide values held in the companion, so they start at 0 again whenever the
         * process restarts.
         */
        var timeStampCallFCM = 0L
        var timeStampCallFCMGroup = 0L

        /**
         * These companion functions forward to the base application's state so callers can reach
         * it through this class name.
         */
        fun isLogged(): Boolean = BaseApplication.isLogged()

        fun setLogged(value: Boolean) {
            BaseApplication.setLogged(value)
        }

        fun isHideApp(): Boolean = BaseApplication.isHideApp()

        fun setHideApp(value: Boolean) {
            BaseApplication.setHideApp(value)
        }

        fun isConnectInternet(): Boolean = BaseApplication.isConnectInternet()

    }

    /**
     * The dialog and the activity it was built on are kept together so onActivityDestroyed can
     * dismiss the dialog along with its owner and release the reference.
     */
    private var notLoginDialog: AlertDialog? = null
    private var notLoginDialogOwner: Context? = null

    /**
     * Evaluated once per process from a string resource, and only the exact text "visible" turns
     * it on.
     */
    val isShowBranchBusiness by lazy {
        getString(R.string.hide_branch_business) == "visible"
    }

    /**
     * True when this build's application ID equals any one of the listed IDs. It is computed
     * lazily, so it stays fixed for the process.
     */
    private val isMallOk by lazy {
        BuildConfig.APPLICATION_ID == "solnoria.com.splitapp.mallok"
                || BuildConfig.APPLICATION_ID == "com.globee"
                || BuildConfig.APPLICATION_ID == "com.thegreenway"
                || BuildConfig.APPLICATION_ID == "com.vedri"
                || BuildConfig.APPLICATION_ID == "solnoria.com.splitapp.vdt"
                || BuildConfig.APPLICATION_ID == "com.samplesalon"
                || BuildConfig.APPLICATION_ID == "solnoria.com.splitapp.ktshanoi"
                || BuildConfig.APPLICATION_ID == "com.anagiang"
                || BuildConfig.APPLICATION_ID == "com.ktsaskbook"
                || BuildConfig.APPLICATION_ID == "com.app.heathnet"
                || BuildConfig.APPLICATION_ID == "com.app.ecohappy"
                || BuildConfig.APPLICATION_ID == "com.app.vzen"
                || BuildConfig.APPLICATION_ID == "com.app.longan"
                || BuildConfig.APPLICATION_ID == "com.app.vanchuong"
                || BuildConfig.APPLICATION_ID == "com.app.vinatipc"
    }

    fun isMallok() = isMallOk
    private val isKtsVN by lazy {
        BuildConfig.APPLICATION_ID == "solnoria.com.splitapp.kts"
    }

    fun isKtsVn() = isKtsVN
    private val isShowLogo by lazy {
        BuildConfig.APPLICATION_ID == "com.globee"
                || BuildConfig.APPLICATION_ID == "com.app.vzen"
                || BuildConfig.APPLICATION_ID == "com.app.longan"
                || BuildConfig.APPLICATION_ID == "com.anagiang"
    }

    fun isShowLogoApp() = isShowLogo

    private val baoChi by lazy {
        BuildConfig.APPLICATION_ID == "com.baochi"
    }

    fun isBaoChi() = baoChi
    private var dialogLogout: AlertDialog? = null

    override var affUser: BranchAff?
        get() = super.affUser
        set(value) {
            super.affUser = value
        }

    private var appInfo: DomainApp? = null

    /**
     * Returns the cached app info at once if an earlier request succeeded; otherwise it requests
     * it on the IO scheduler and delivers the result on the main thread. A response without data
     * leaves the cache empty and skips the callback, and a failure is only printed, so callers
     * cannot count on being called back. Two calls made before the first reply each send their own
     * request.
     */
    fun getInfoApp(onSuccess: ((domainApp: DomainApp) -> Unit)? = null) {
        appInfo?.let { app ->
            onSuccess?.invoke(app)
            return
        }
        MenuRepository().getAppInfo().createCall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    appInfo = it.body()?.data
                    appInfo?.let {
                        onSuccess?.invoke(it)
                    }
                }, {
                    it.printStackTrace()
                })
    }

    override fun getApplicationID(): String = BuildConfig.APPLICATION_ID

    override fun getMainActivityName(): String {
        return MainActivity::class.java.name
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        EmojiCompat.init(BundledEmojiCompatConfig(applicationContext))
        // Undeliverable errors come from sources that fail after their subscriber is gone. Any
        // other error is handed to the current thread's uncaught handler, and it is dropped if the
        // thread has none.
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            if (e is UndeliverableException) {
                // Undeliverable exceptions are ignored
                return@setErrorHandler
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, e)
        }
        // Runs after instance is set, so code reached from here can already use getInstance().
        val component = Dependencies.getInstance()
        component.init(this)

        // init library for chat
        ChatPrefUtils.init(this)
    }

    /**
     * Only a logged-in user whose use_group is 4 or 16 counts. A missing user or group is read as
     * 0 and yields false.
     */
    fun isAdmin(): Boolean {
        if (isLogged()) {
            val user = user
            if (user?.use_group ?: 0 == 4) return true
            if (user?.use_group ?: 0 == 16) return true
        }
        return false
    }

    /**
     * The owner ID comes from an integer resource, so each build can set its own. isBrokerOwner
     * compares it with the current user ID.
     */
    fun getBrokerOwnerId() = resources.getInteger(R.integer.shop_id)
    /**
     * Gets a different JVM name so the property getter does not clash with getBrokerOwnerId().
     */
    val brokerOwnerId: Int @JvmName("brokerOwnerIdValue") get() = getBrokerOwnerId()
    fun isBrokerOwner() = getUserID() == getBrokerOwnerId()

    private fun showNotLoginDialog(
            context: Context,
            message: String,
            listener: DialogInterface.OnClickListener
    ) {
        // Cancelling the previous dialog first keeps at most one login prompt on screen.
        notLoginDialog?.cancel()
        notLoginDialogOwner = context
        notLoginDialog = AlertDialog.Builder(context)
                .setTitle("Thông báo")
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok_button_title, listener)
                .setNegativeButton(R.string.dialog_cancel_button_title, null)
                .setCancelable(false)
                .create()
        notLoginDialog?.show()
    }

    /**
     * When logged in, it runs call and returns true. Otherwise, if an activity is given, it shows
     * a prompt whose OK button opens the welcome screen and finishes that activity; with a null
     * activity nothing is shown. The returned value is the login state read again after call has
     * run.
     */
    fun checkLogin(activity: Activity?, call: (() -> Unit)? = null): Boolean {
        if (isLogged()) {
            call?.invoke()
        } else activity?.let {
            showNotLoginDialog(it, getStringFromAPI(R.string.common_22, R.string.please_login), DialogInterface.OnClickListener { _, _ ->
                Navigator.openWelcome(it)
                activity.finish()
            })
        }
        return isLogged()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        // Splash is skipped here and in onActivityStopped, so each subscribe is paired with an
        // unregister for the same activity.
        if (activity is SplashActivty) return
        // 999 is the logout event
        EventBusRx.subscribe(999, activity) {
            // Any earlier logout dialog is cancelled first, so repeated events leave only one
            // open.
            dialogLogout?.cancel()
            dialogLogout = DialogFactory.showLogoutDialog(
                    activity,
                    getStringFromAPI(R.string.general_41),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.cancel()
                        // Logging out needs the activity as a FragmentActivity, so every activity
                        // that can receive this event has to be one.
                        Navigator.logOut(activity as FragmentActivity)
                    })
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (activity !is SplashActivty)
            // Unregistering on stop means a logout event only reaches activities that are
            // currently started.
            EventBusRx.unregister(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        // Identity check, so only the destruction of the activity that built the login dialog
        // clears it.
        if (notLoginDialogOwner === activity) {
            notLoginDialog?.dismiss()
            notLoginDialog = null
            notLoginDialogOwner = null
        }
    }

    override fun openSearch(context: Context, keyWorld: String) {
        Navigator.openSearch(context, keyWorld)
    }

    /**
     * Screen 1 opens a profile and needs an Int as the first param; screen 2 opens a business shop
     * and needs a Long. An empty params array or any other screen number does nothing.
     */
    override fun callNavigate(context: Context, screen: Int, vararg params: Any?) {
        when (screen) {
            1 -> {
                if (params.isNotEmpty()) {
                    Navigator.openProfile(context, params[0] as Int, false)
                }
            }
            2 -> {
                if (params.isNotEmpty()) {
                    Navigator.openBusinessShop(context, params[0] as Long)
                }
            }
        }
    }

    override fun openDetailVideoPhotoChat(context: Context, owner: Owner?, listImage: ArrayList<ChatImage>?, listVideo: ArrayList<ChatVideo>?, time: Long, position: Int) {
        Navigator.openDetailVideoPhotoChat(context, owner, listImage, listVideo, time, position)
    }

    override fun openDetailVideoPhotoChatData(context: Context, owner: Owner?, listImage: ArrayList<ImageData>?, listVideo: ArrayList<VideoData>?, time: Long, position: Int) {
        Navigator.openDetailVideoPhotoChatData(context, owner, listImage, listVideo, time, position)
    }

    override fun openProductPicker(context: AppCompatActivity, listProductSelected: List<Product>?, callback: (List<Product>) -> Unit, maxProduct: Int?) {
        Navigator.openProductPicker(context, listProductSelected, callback, maxProduct)
    }

    override fun openPage(context: Context, screen: Int, userId: Int, isOpenAboutPage: Boolean) {
        // The boolean picks either the about tab or no preselected tab. Navigator takes userId
        // before screen, the reverse of this method's order.
        Navigator.openPage(context, userId, screen, if (isOpenAboutPage) PageActivity.SELECTEDTAB.ABOUT_TAB else PageActivity.SELECTEDTAB.NONE)
    }

    override fun openSearchChat(context: Context) {
        BaseNavigatorChat.openSearchChat(context)
    }

    override fun openDetailSinglePhoto(context: Context, url: String) {
        Navigator.openDetailSinglePhoto(context, url)
    }

    override fun openWelcome(context: Context) {
        Navigator.openWelcome(context)
    }

    override fun openNewDetailProductWithAfId(context: Context, proId: Long, afId: String?, groupId: Int?, depositId: Int?, proType: Int?) {
        Navigator.openNewDetailProductWithAfId(context, proId, afId, groupId, depositId, proType.value())
    }

    override fun openDialogActionShareForNearby(activity: FragmentActivity, shop: Shop?) {
        DialogActionShare
                .newsInstance(16, shop = shop)
                .showDialog(activity.supportFragmentManager)
    }

    override fun openPageEditContact(context: Activity) {
        // Opens the edit screen for the contact section of the current user's shop. Its result
        // comes back to this activity's onActivityResult with request code 138.
        context.startActivityForResult(MainUpdateShopActivity.getIntent(context, Constant.ShopAboutTitleType.CONTACT, user?.shop?.id.value(), null, false, getUserID()), 138)
    }
}
