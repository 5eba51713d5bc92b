/*
 * Base for social sign-ins: callers chain onSuccess, onError and onLoading, then call signIn,
 * which reports loading, starts the provider flow and routes activity results to the subclass's
 * onResult.
 */
package com.solnoria.android.utils.login_social

import android.content.Intent
import solnoria.com.core_app.common.activity.BaseActivity

abstract class SocialLogin(val context: BaseActivity) {
    protected var success: ((SocialUser) -> Unit)? = null
    protected var error: ((Throwable) -> Unit)? = null
    protected var loading: ((Boolean) -> Unit)? = null

    fun onSuccess(function: (SocialUser) -> Unit) = apply {
        success = function
    }

    fun onError(function: (Throwable) -> Unit) = apply {
        error = function
    }

    fun onLoading(function: (Boolean) -> Unit) = apply {
        loading = function
    }

    fun signIn() {
        loading?.invoke(true)
        doSignIn()
        // Registered after the flow starts; every signIn call registers onResult again.
        context.resultLife.onActivityResult(::onResult)
    }

    protected abstract fun doSignIn()

    protected abstract fun onResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun signOut()

    abstract fun isLogIn(): Boolean

    abstract fun getServerAuthCode(): String

    val isLogIn: Boolean @JvmName("isLogInValue") get() = isLogIn()

    val serverAuthCode: String @JvmName("serverAuthCodeValue") get() = getServerAuthCode()

}
