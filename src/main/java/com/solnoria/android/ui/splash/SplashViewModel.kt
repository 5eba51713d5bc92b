/*
 * Loads the language texts and refreshes the session token during splash, then runs a single
 * callback. handleLoadData sets the current language and asks the admin API for the language
 * version. If that version differs from the stored one, or the request fails, the language data is
 * downloaded together with the token. Otherwise the language is reloaded from local storage and
 * only the token is fetched. Both paths end in handleToken and call back on the main thread
 * whether their requests succeed or fail.
 */
package com.solnoria.android.ui.splash

import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Token
import solnoria.com.core_app.data.model.language.LanguageApp
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import retrofit2.Response
import io.reactivex.functions.BiFunction

class SplashViewModel : BaseViewModel() {

    /**
     * Holds the subscription of whichever path ran; it is not in compositeDisposable, so onCleared
     * disposes it.
     */
    private var disposable: Disposable? = null
    private var splashRepository: SplashRepository = SplashRepository()
    /**
     * Stays null when the versions matched or the version request failed, so nothing is stored in
     * those cases.
     */
    private var pendingLanguageVersion: String? = null

    fun handleLoadData(callback: () -> Unit) {
        // The stored language comes first; without one, the device language passed through
        // checkLanguageSupported is used as the default.
        val language = SharedPrefs.instance?.get(
            "language_app",
            String::class.java,
            LanguageAppManager.instance.checkLanguageSupported(Locale.getDefault().language)
        )

        Constant.LANGUAGE = language.value()

        // The version whose language data last loaded successfully.
        val shareLanguage = SharedPrefs.instance?.get("version_language_app", String::class.java, "")

        // These two Flowables are only built here, and no request starts until a path subscribes.
        // The token call goes to both paths, the language call only to the download path.
        val tokenAPI =
            BaseDependencies.serverAPI.getToken(Solnoria.instance.user?.use_id.value()).subscribeOn(Schedulers.io())

        val languageAppAPI =
            BaseDependencies.adminAPI.getLanguageApp(language.value("vi")).subscribeOn(Schedulers.io())

        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        // A failed version check still downloads the language data, so startup is never blocked on
        // it.
        compositeDisposable.add(builderRepository.executeRootNoLiveData(
            splashRepository.getVersionLanguageApp(),
            errorCallback = { handleDataContainLanguageAPI(languageAppAPI, tokenAPI, callback) },
            result = {
                // Reload the language data only when the server version differs from the stored one
                val serverVersion = it?.data?.languageVersion.value()
                if (serverVersion == shareLanguage) {
                    handleDataNoLanguageAPI(tokenAPI, callback)
                } else {
                    // The new version is stored once the language data has loaded, so the next launch
                    // can skip the language download when nothing changed.
                    pendingLanguageVersion = serverVersion
                    handleDataContainLanguageAPI(languageAppAPI, tokenAPI, callback)
                }
            }))
    }

    private fun handleDataContainLanguageAPI(
        languageAppAPI: Flowable<Response<BaseResponse<List<LanguageApp>>>>,
        tokenAPI: Flowable<Response<BaseResponse<Token>>>,
        callback: () -> Unit
    ) {
        // zip waits for both responses, so the callback runs once after both have been handled; an
        // error from either one still reaches the error handler, which also calls back.
        disposable = Flowable.zip(languageAppAPI, tokenAPI, BiFunction { language, token ->
            val languageData = language.body()?.data
            // This call runs before the success check, so a failed response hands the manager null
            // data.
            LanguageAppManager.instance.setDataLanguageApp(languageData)
            if (language.isSuccessful && languageData != null) {
                // The version is stored only after a successful non-null load. A failed download
                // keeps the old stored version, so the next launch sees a mismatch and retries.
                pendingLanguageVersion?.let { SharedPrefs.instance?.put("version_language_app", it) }
            }
            handleToken(token)
            // The Boolean is only the zip result; the subscriber ignores it.
            true
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback() }, { callback() })
    }

    private fun handleDataNoLanguageAPI(tokenAPI: Flowable<Response<BaseResponse<Token>>>, callback: () -> Unit) {
        disposable = tokenAPI.subscribeOn(Schedulers.io())
            .map {
                // Runs on the io thread inside map, together with the token handling.
                LanguageAppManager.instance.reloadDataFromLocal()
                handleToken(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback() }, { callback() })
    }

    /**
     * Replaces the stored OAuth token only when the server sends a non-empty one that differs from
     * the saved record; if no record exists, nothing is written. Example: saved "a" and server "b"
     * updates the record and the chat prefs with "b" and the user id; server "a" writes nothing.
     */
    private fun handleToken(token: Response<BaseResponse<Token>>) {
        token.body()?.let { baseResponse ->
            baseResponse.data?.let {
                it.token?.let { token ->
                    if (token.isNotEmpty()) {
                        val oauthToken = Solnoria.instance
                            .solnoriaDatabase
                            .oauthTokenDao()
                            .getOauthToken()
                        oauthToken?.let { oauth ->
                            if (token != oauth.token) {
                                oauth.token = token
                                Solnoria.instance
                                    .solnoriaDatabase
                                    .oauthTokenDao()
                                    .saveOauthToken(oauth)

                                ChatPrefUtils.instance.saveToken(token, Solnoria.instance.user?.use_id.value())
                            }
                        }

                    }
                }
            }
        }

        // Runs whatever the token outcome. The Firebase token is requested only when none is
        // stored, and it is saved asynchronously, possibly after the callback has run.
        val tokenFireBase = ChatPrefUtils.instance.tokenFireBase
        if (tokenFireBase.isNullOrEmpty()) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener {
                ChatPrefUtils.instance.saveTokenFirebase(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}
