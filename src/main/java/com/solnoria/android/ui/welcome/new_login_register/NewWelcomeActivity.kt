/*
 * Hosts the welcome flow's login and registration screens and drives Google and Facebook sign-in
 * for them. init picks the starting fragment from the intent, loads or fetches the Firebase
 * messaging token, clears any earlier social session and watches the view model's login result. A
 * social login records the provider and mode, stores the provider's token on success, then builds
 * a LoginSocialRequest and hands it to the calling fragment. Fragment navigation goes through a
 * FragmentHelper, except replaceFragment, which swaps the container directly.
 */
package com.solnoria.android.ui.welcome.new_login_register

import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import solnoria.com.core_app.api.request.LoginSocialRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.utils.login_social.FacebookLogin
import com.solnoria.android.utils.login_social.GoogleLogin
import com.solnoria.android.utils.login_social.SocialUser
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.firebase.messaging.FirebaseMessaging

class NewWelcomeActivity : BaseActivityViewModel<AuthenticationViewModel>(), FragmentHelper.FragmentAction {

    private val mFacebookLogin: FacebookLogin by lazy { FacebookLogin(this) }
    private val mGoogleLogin: GoogleLogin by lazy { GoogleLogin(this) }

    private var fragmentHelper: FragmentHelper? = null
    private var mSocialUser: SocialUser? = null
    /**
     * Set only in a social login's success path; createLoginSocialRequest reads it, so calling
     * that first throws UninitializedPropertyAccessException.
     */
    lateinit var refreshedToken: String
    var isRegister: Boolean = false
    /**
     * Decides both the number sent by createLoginSocialRequest and whether the resultLogin
     * observer marks the user logged in.
     */
    private var typeLogin: AUTHENTICATION = AUTHENTICATION.PHONE
    private lateinit var deviceToken: String

    override var containerId = R.id.container

    enum class AUTHENTICATION {
        PHONE,
        GOOGLE,
        FACEBOOK
    }

    fun getIsRegister() = isRegister

    override fun init() {
        fragmentHelper = FragmentHelper(this, true)

        // A missing extra or intent falls back to login mode, so NewLoginFragment is shown.
        isRegister = intent?.getBooleanExtra("is-register", false) ?: false
        deviceToken = ChatPrefUtils.getInstance().tokenFireBase.value()

        if (isRegister) {
            supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.container).id, NewRegisterFragment()).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.container).id, NewLoginFragment()).commit()
        }

        // Only when no token is cached; the fetch is asynchronous, so deviceToken stays empty
        // until the listener fires, which also saves it for later launches.
        if (deviceToken.isEmpty()) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener {
                deviceToken = it
                ChatPrefUtils.getInstance().saveTokenFirebase(it)
            }
        }

        // Clears any Google or Facebook session left over so the next sign-in starts fresh.
        signOutSocial()
        viewModel.resultLogin.observe(this, Observer {
            // Only social logins set the logged flag here; PHONE leaves the result unhandled.
            when (typeLogin) {
                AUTHENTICATION.GOOGLE -> {
                    Solnoria.setLogged(true)
                }
                AUTHENTICATION.FACEBOOK -> {
                    Solnoria.setLogged(true)
                }
                else -> {
                }
            }
        })
    }

    fun loginGoogle(isRegister: Boolean, fragment: BaseFragment) {
        // Both fields are set before sign-in because createLoginSocialRequest reads them when the
        // callback builds the request; GOOGLE maps to type 3.
        this.isRegister = isRegister
        typeLogin = AUTHENTICATION.GOOGLE
        mGoogleLogin.onSuccess {
            this.mSocialUser = it
            // The server auth code is exchanged for an access token, which becomes refreshedToken.
            mGoogleLogin.getAccessToken(mGoogleLogin.serverAuthCode) {
                refreshedToken = it.value()
                // The fragment must match the mode: isRegister true with anything but a
                // NewRegisterFragment throws ClassCastException, and false likewise needs a
                // NewLoginFragment.
                if (isRegister) {
                    (fragment as NewRegisterFragment).loginWithSocial(createLoginSocialRequest())
                } else {
                    (fragment as NewLoginFragment).loginWithSocial(createLoginSocialRequest())
                }
            }

        }.onError {
            handleErrorSocial()
        }.signIn()
    }

    fun loginFacebook(isRegister: Boolean = false, fragment: BaseFragment) {
        this.isRegister = isRegister
        typeLogin = AUTHENTICATION.FACEBOOK
        mFacebookLogin.onSuccess {
            this.mSocialUser = it
            // Unlike Google, the serverAuthCode is sent as the token with no exchange step;
            // FACEBOOK maps to type 2.
            refreshedToken = mFacebookLogin.serverAuthCode
            if (isRegister) {
                (fragment as NewRegisterFragment).loginWithSocial(createLoginSocialRequest())
            } else {
                (fragment as NewLoginFragment).loginWithSocial(createLoginSocialRequest())
            }
        }.onError {
            handleErrorSocial()
        }.signIn()
    }


    private fun handleErrorSocial() {
        signOutSocial()
    }

    fun signOutSocial() {
        if (mGoogleLogin.isLogIn) {
            mGoogleLogin.signOut()
        }
        if (mFacebookLogin.isLogIn) {
            // Revokes the app's permissions through the Graph API first and logs out only in its
            // callback, so the current access token is still valid for the DELETE call.
            GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                    GraphRequest.Callback {
                        LoginManager.getInstance().logOut()
                    }).executeAsync()
        }
    }

    internal fun createLoginSocialRequest(): LoginSocialRequest {
        // The local shadows the field; for example, after loginGoogle the field is GOOGLE, so 3 is
        // sent along with the platform "android".
        var typeLogin = when (typeLogin) {
            AUTHENTICATION.PHONE -> 1
            AUTHENTICATION.FACEBOOK -> 2
            AUTHENTICATION.GOOGLE -> 3
        }
        val deviceID = UIUtils.getDeviceID(this)
        return LoginSocialRequest(refreshedToken, typeLogin, deviceToken, "android", deviceID)
    }

    fun pushFragment(fragment: BaseFragment) {
        fragmentHelper?.pushFragment(fragment)
    }

    fun replaceFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    fun popFragment() {
        fragmentHelper?.popFragment()
    }

    fun popFragmentToRoot() {
        fragmentHelper?.popFragmentToRoot()
    }

    /**
     * Throws NullPointerException if init has not run or the helper has no current fragment.
     */
    fun getCurrentFragment() = fragmentHelper?.currentFragment!!

    fun getCurrentPageSize() = fragmentHelper?.currentPageSize


    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf<BaseFragment>(NewLoginFragment())
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun getClassViewModel(): Class<AuthenticationViewModel> {
        return AuthenticationViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_welcome
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    override fun isUseAsyncUI(): Boolean {
        return false
    }

    override fun onBackPressed() {
        UIUtils.hideKeyboard(this)
        // When the helper does not report a successful pop, the activity leaves the welcome flow
        // for the main screen.
        if (!fragmentHelper?.popFragment().value(false)) {
            Navigator.openMain(this)
            finish()
        }
    }

}
