package com.solnoria.android.utils.login_social

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

/**
 * Request code for the sign-in result; it must differ from other codes this activity handles.
 */
private const val REQUEST_SIGN_IN = 5495

/**
 * Sign-in with a Google account through Google Sign-In (play-services-auth): signIn() opens the
 * account picker, its result gives a GoogleUser. The server auth code it returns is exchanged for
 * an access token at Google's token endpoint before the app's own social login is called.
 */
class GoogleLogin(context: BaseActivity) : SocialLogin(context) {

    private val client by lazy {
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(context.getString(R.string.google_server_client_id))
                .build()
        )
    }

    override fun doSignIn() {
        context.startActivityForResult(client.signInIntent, REQUEST_SIGN_IN)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_SIGN_IN) return
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            success?.invoke(GoogleUser(account))
        } catch (e: ApiException) {
            error?.invoke(e)
        }
        loading?.invoke(false)
    }

    override fun signOut() {
        client.signOut()
    }

    override fun isLogIn(): Boolean = GoogleSignIn.getLastSignedInAccount(context) != null

    override fun getServerAuthCode(): String = GoogleSignIn.getLastSignedInAccount(context)?.serverAuthCode.value()

    /**
     * Exchanges a server auth code for an access token; callback gets null when the exchange
     * fails. It runs on the network executor and calls back on the main thread.
     */
    fun getAccessToken(serverAuthCode: String, callback: (String?) -> Unit) {
        BaseApplication.getInstance().appExecutors.networkIO().execute {
            val token = try {
                val body = FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("client_id", context.getString(R.string.google_server_client_id))
                    .add("client_secret", context.getString(R.string.google_server_client_secret))
                    .add("code", serverAuthCode)
                    .build()
                val request = Request.Builder().url(BaseDependencies.serverUrl(TOKEN_URL)).post(body).build()
                OkHttpClient().newCall(request).execute().use { response ->
                    response.body?.string()?.let { JSONObject(it).optString("access_token").takeIf { t -> t.isNotEmpty() } }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            context.runOnUiThread { callback(token) }
        }
    }
}

private const val TOKEN_URL = "https://oauth2.googleapis.com/token"
