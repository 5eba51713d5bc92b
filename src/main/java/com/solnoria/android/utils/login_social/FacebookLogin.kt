/*
 * Runs a Facebook sign-in for a BaseActivity and turns its result into a FacebookUser. The init
 * block registers a callback on the shared LoginManager with this instance's CallbackManager.
 * doSignIn starts the login, the activity result reaches onResult and is handed to the
 * CallbackManager, and a successful login triggers a Graph request whose profile JSON Gson parses.
 * Every outcome ends by reporting loading false, and a cancel reports no error.
 */
package com.solnoria.android.utils.login_social

import android.content.Intent
import android.os.Bundle
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.value
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson
import org.json.JSONObject

class FacebookLogin(context: BaseActivity) : SocialLogin(context) {
    /**
     * Gets activity results only through onResult; without that forwarding the registered callback
     * never fires.
     */
    private val mCallBackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance()
            .registerCallback(mCallBackManager, object : FacebookCallback<LoginResult> {

                override fun onSuccess(loginResult: LoginResult) {
                    loadFacebookUser(loginResult)
                }

                override fun onCancel() {
                    loading?.invoke(false)
                }

                override fun onError(exception: FacebookException) {
                    error?.invoke(exception)
                    loading?.invoke(false)
                }
            })
    }

    override fun doSignIn() {
        LoginManager.getInstance().logInWithReadPermissions(context, arrayListOf("public_profile", "email"))
    }

    private fun loadFacebookUser(loginResult: LoginResult) {
        // obj is null when the Graph call fails; the response's exception is passed on if there is
        // one, otherwise a generic one.
        val request = GraphRequest.newMeRequest(loginResult.accessToken) { obj: JSONObject?, response: GraphResponse? ->
            if (obj == null) {
                error?.invoke(response?.error?.exception ?: FacebookException("Facebook profile request failed"))
            } else {
                val json = obj.toString()
                success?.invoke(Gson().fromJson(json, FacebookUser::class.java))
            }
            loading?.invoke(false)
        }
        val parameters = Bundle()
        // Only these fields are requested, so Gson fills id, name and email and leaves idToken at
        // its default.
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    override fun signOut() {
        logout()
    }

    override fun isLogIn(): Boolean = isLoggedIn()

    /**
     * Returns the current Facebook access token rather than an auth code.
     */
    override fun getServerAuthCode(): String = getAccessToken()

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mCallBackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun isLoggedIn(): Boolean {
            val accessToken = AccessToken.getCurrentAccessToken()
            return accessToken != null && !accessToken.isExpired
        }

        fun logout() {
            LoginManager.getInstance().logOut()
        }

        fun getAccessToken(): String {
            val accessToken = AccessToken.getCurrentAccessToken()
            return accessToken?.token.value()
        }
    }
}
