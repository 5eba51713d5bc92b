/*
 * Hosts the login and register flow: a navigation graph of screens inside this activity, plus
 * Google and Facebook sign-in that turn a provider token into a social login request for
 * AuthenticationViewModel. init reads the register flag, makes sure a Firebase device token
 * exists, builds navigation and signs out of any leftover social session. Each social login sets
 * typeLogin and refreshedToken before calling createLoginSocialRequest, which reads both plus
 * deviceToken. When the view model reports a login result after a Google or Facebook sign-in, the
 * app is marked as logged in.
 */
package com.solnoria.android.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import solnoria.com.core_app.api.request.LoginSocialRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.login_social.FacebookLogin
import com.solnoria.android.utils.login_social.GoogleLogin
import com.solnoria.android.utils.login_social.SocialUser
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.firebase.messaging.FirebaseMessaging

class WelcomeActivity : BaseActivityViewModel<AuthenticationViewModel>() {

    private val mFacebookLogin by lazy { FacebookLogin(this) }
    private val mGoogleLogin by lazy { GoogleLogin(this) }
    private var mSocialUser: SocialUser? = null
    /**
     * Starts as PHONE and is changed only by loginGoogle or loginFacebook. It decides the numeric
     * type sent in the request and whether a login result marks the app as logged in.
     */
    private var typeLogin = AUTHENTICATION.PHONE
    private var isRegister = false

    private lateinit var navController: NavController
    private lateinit var navOptions: NavOptions

    private lateinit var deviceToken: String
    /**
     * Set only inside the social success callbacks. Reading it before one of them has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshedToken: String


    override fun getLayoutId() = R.layout.activity_welcome_new

    fun isRegister(): Boolean {
        return isRegister
    }

    fun setRegister(isRegister: Boolean) {
        this.isRegister = isRegister
    }

    override fun init() {
        isRegister = intent?.getBooleanExtra("is-register", false) ?: false
        deviceToken = ChatPrefUtils.getInstance().tokenFireBase.value()
        // When no token is saved, it is fetched asynchronously and then stored. Until the listener
        // fires, deviceToken keeps the saved value, so a request built earlier carries that value.
        if (deviceToken.isEmpty()) FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> deviceToken = token
            ChatPrefUtils.getInstance().saveTokenFirebase(token) }

        setupNavigation()
        // Clears any Google or Facebook session still active, so the next sign-in starts fresh.
        signOutSocial()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // navigateUp returns false at the graph's start destination. In that case back leaves
            // for the main screen and closes this activity.
            if (!navController.navigateUp()) {
                Navigator.openMain(this)
                finish()
            }
        }

        viewModel.resultLogin.observe(this) {
            // Only social logins set the logged flag here. Phone logins pass through this observer
            // without effect.
            if (typeLogin == AUTHENTICATION.GOOGLE || typeLogin == AUTHENTICATION.FACEBOOK) {
                Solnoria.setLogged(true)
            }
        }
    }

    fun loginGoogle(isRegister: Boolean) {
        this.isRegister = isRegister
        typeLogin = AUTHENTICATION.GOOGLE
        mGoogleLogin
            .onSuccess { userInfo ->
                mSocialUser = userInfo
                // The Google success callback yields a server auth code, which is exchanged
                // asynchronously for an access token. The request is sent only once that exchange
                // calls back.
                mGoogleLogin.getAccessToken(mGoogleLogin.serverAuthCode) {
                    refreshedToken = it.value()
                    viewModel.loginWithSocial(createLoginSocialRequest())
                }
            }
            .onError { handleErrorSocial(it) }
            .signIn()
    }

    fun loginFacebook(isRegister: Boolean = false) {
        this.isRegister = isRegister
        typeLogin = AUTHENTICATION.FACEBOOK
        mFacebookLogin
            .onSuccess { userInfo ->
                mSocialUser = userInfo
                // Unlike Google, the Facebook value is used directly as the token, with no
                // exchange step.
                refreshedToken = mFacebookLogin.serverAuthCode
                viewModel.loginWithSocial(createLoginSocialRequest())
            }
            .onError { handleErrorSocial(it) }
            .signIn()
    }

    private fun handleErrorSocial(it: Throwable) {
        signOutSocial()
    }

    fun signOutSocial() {
        if (mGoogleLogin.isLogIn) mGoogleLogin.signOut()
        if (mFacebookLogin.isLogIn)
            // Revokes the app's Facebook permissions with a Graph API DELETE on /me/permissions.
            // LoginManager logs out locally only after that asynchronous call completes.
            GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                { LoginManager.getInstance().logOut() }
            ).executeAsync()
    }

    enum class AUTHENTICATION {
        PHONE, GOOGLE, FACEBOOK
    }

    internal fun createLoginSocialRequest() : LoginSocialRequest {
        // Numeric login type sent with the request
        val type =  when (typeLogin) {
            AUTHENTICATION.PHONE -> 1
            AUTHENTICATION.FACEBOOK -> 2
            AUTHENTICATION.GOOGLE -> 3
        }

        val deviceID = UIUtils.getDeviceID(this)
        return LoginSocialRequest(refreshedToken, type, deviceToken, "android", deviceID)
    }

    private fun setupNavigation() {
        navController = Navigation.findNavController(this, R.id.mainNavigationFragment)
        navController.setGraph(R.xml.login_register_navigation)
        navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right).build()
    }

    /**
     * Every forward navigation uses the same slide animations that setupNavigation built.
     */
    fun navigation(destinationId: Int, bundle: Bundle? = null) = navController.navigate(
        destinationId,
        bundle,
        navOptions
    )

    fun popToTop() {
        // Relaunches this activity with the same intent, keeping the is-register extra, and
        // finishes the current instance. This resets navigation to the graph's start destination.
        startActivity(intent)
        finish()
    }

    override fun getToolbar(): Toolbar? = null
    override fun getClassViewModel() = AuthenticationViewModel::class.java
    override fun isUseAsyncUI(): Boolean = false

    fun setTitle(title: String) {
        findViewById<FontTextView>(R.id.tvTitle).text = title
    }

    fun getIsRegister() = isRegister

    fun hideLogo(isHide: Boolean) {
        if (isHide)
            findViewById<ImageView>(R.id.ivLogo).visibility = View.GONE
        else
            findViewById<ImageView>(R.id.ivLogo).visibility = View.VISIBLE
    }

    override fun showLoading() {
        // The dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog =
                BaseDialogFactory.simpleLoadingDialog(
                    this,
                    getStringFromAPI(R.string.common_59, R.string.loading)
                )
        }
        // Made non-cancelable so the user cannot dismiss it. show is called only when the dialog
        // is not already visible.
        loadingDialog!!.setCancelable(false)
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()
    }
}
