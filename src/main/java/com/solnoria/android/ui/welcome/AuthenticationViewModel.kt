/*
 * Drives the login, social login, registration, profile, email and phone check, OTP, password
 * reset and avatar or banner upload requests. Each action method passes a repository call and a
 * target live data to builderRepository and adds the returned Disposable to compositeDisposable.
 * Results are kept in private MutableLiveData fields and exposed read-only. Some flows share one
 * output: email and phone verification both post to verifyPhone, and the SMS and email OTP checks
 * both post to verifySMS. resultUserProfile and resetPass() create a new live data on each read,
 * so they must be read before the matching request starts.
 */
package com.solnoria.android.ui.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.api.request.LoginSocialRequest
import solnoria.com.core_app.api.request.RegisterRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.forgot_password.AccountSearch
import solnoria.com.core_app.data.model.forgot_password.AccountVerify
import solnoria.com.core_app.data.model.uploadmedia.OptimizeAvatarBanner

import io.reactivex.disposables.Disposable

import okhttp3.MultipartBody

class AuthenticationViewModel : BaseViewModel() {
    private val _resultLogin = MutableLiveData<OauthToken>()

    val resultLogin: LiveData<OauthToken>
        get() = _resultLogin

    private val _resultRegister = MutableLiveData<Any>()

    val resultRegister: LiveData<Any>
        get() = _resultRegister

    private val _checkEmail = MutableLiveData<BaseResponse<Any>>()

    val checkMail: LiveData<BaseResponse<Any>>
        get() = _checkEmail

    private val _verifyPhone = MutableLiveData<Any>()

    val verifyPhone: LiveData<Any>
        get() = _verifyPhone

    private val _verifySMS = MutableLiveData<Any>()

    val verifySMS: LiveData<Any>
        get() = _verifySMS

    /**
     * checkSocial is both this field and two functions: checkSocial() returns it as mutable, and
     * checkSocial(providerId, providerUserId) posts into it.
     */
    private val checkSocial = MutableLiveData<Boolean>()

    fun checkSocial(): MutableLiveData<Boolean> = checkSocial

    var isFromSocial = false

    /**
     * It is not added to compositeDisposable, so it is disposed separately in onCleared and before
     * register; nothing in this class assigns it.
     */
    var disposableUploadPhoto: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposableUploadPhoto?.dispose()
    }

    private val authenticalRepository = AuthenticationRepository()
    private val _searchAccount = MutableLiveData<List<AccountSearch>>()

    private val _generateOTP = MutableLiveData<Any>()

    private val _verifyAccount = MutableLiveData<AccountVerify>()

    private val _changePassword = MutableLiveData<OauthToken>()

    private val _verifyOtpUpdateMobile = MutableLiveData<Any>()

    private val sendOtp = MutableLiveData<Any>()

    val searchAccount: LiveData<List<AccountSearch>>
        get() = _searchAccount

    val generateOTP: LiveData<Any>
        get() = _generateOTP

    val verifyAccount: LiveData<AccountVerify>
        get() = _verifyAccount

    val changePassword: LiveData<OauthToken>
        get() = _changePassword

    val verifyOtpUpdateMobile: LiveData<Any>
        get() = _verifyOtpUpdateMobile

    /**
     * Only the resultUserProfile getter assigns this, so getUserProfile() throws
     * UninitializedPropertyAccessException if that getter has never been read.
     */
    private lateinit var _resultUserProfile: MutableLiveData<User>

    // Every read hands out a fresh live data that getUserProfile() then posts into
    val resultUserProfile: LiveData<User>
        get() {
            _resultUserProfile = MutableLiveData()
            return _resultUserProfile
        }


    val requestRegister: RegisterRequest
        get() {
            // Returns whatever RegisterRequest.getInstance() gives on each access;
            // setAvatarRequest writes the avatar URL into that object.
            return RegisterRequest.getInstance()
        }

    fun login(body: LoginRequest) {
        // The loading flag is set on builderRepository inside apply right before execute; login
        // passes true to isNotHideLoading, while loginSocial passes false.
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(true) }
                .execute(authenticalRepository.login(body), _resultLogin)
        )
    }

    fun loginSocial(body: LoginRequest) {
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .execute(authenticalRepository.loginSocial(body), _resultLogin)
        )
    }

    /**
     * Turns on both the loading and the error display, and posts to _resultLogin like login and
     * loginSocial, so all three share resultLogin.
     */
    fun loginWithSocial(request: LoginSocialRequest) {
        compositeDisposable.add(
            builderRepository
                .apply {
                    isShowLoading(true)
                    isShowError(true)
                }
                .execute(authenticalRepository.loginWithSocial(request), _resultLogin)
        )
    }

    fun register(body: RegisterRequest) {
        // Any upload still running through disposableUploadPhoto is cancelled before the
        // registration request starts.
        disposableUploadPhoto?.dispose()
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(true) }
                .execute(authenticalRepository.register(body), _resultRegister)
        )
    }

    fun getUserProfile() {
        // Unlike most calls, failures here go to errorUserProfile as a third argument; results
        // land in the live data last handed out by resultUserProfile.
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .execute(
                    authenticalRepository.getUserProfile(),
                    _resultUserProfile,
                    errorUserProfile
                )
        )
    }

    fun checkEmail(email: String?) {
        // checkMail is typed BaseResponse<Any> and filled through executeRoot, so observers get
        // the whole response, while other calls post plain result types.
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .executeRoot(authenticalRepository.checkEmail(email), _checkEmail)
        )
    }

    /**
     * The email variant shares _verifyPhone with verifyPhone, so one observer of verifyPhone sees
     * both outcomes.
     */
    fun verifyForgotEmail(email: String?) {
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .execute(authenticalRepository.verifyForgotEmail(email), _verifyPhone)
        )
    }

    fun verifyPhone(phone: String?, isForgot: Boolean = false) {
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .execute(authenticalRepository.verifyPhone(phone,isForgot), _verifyPhone)
        )
    }

    /**
     * Plain holders that callers can fill; nothing in this class reads them.
     */
    var forgotEmail = ""
    var forgotPhone = ""

    fun verifySMS(phone: String?, sms: String?) {
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .execute(authenticalRepository.verifySMS(phone, sms), _verifySMS)
        )
    }

    /**
     * Posts into _verifySMS like verifySMS, so both OTP checks share one observer.
     */
    fun verifyOTPEmail(email: String?, sms: String?) {
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .execute(authenticalRepository.verifyOTPEmail(email, sms), _verifySMS)
        )
    }

    private var resetPass = MutableLiveData<Any>()

    /**
     * The target is whatever resetPass holds when this runs, so resetPass() must be called first;
     * otherwise the result goes to the earlier instance.
     */
    fun resetPassword(emailOrPhone: String?, pass: String?, isEmail: Boolean = false) {
        compositeDisposable.add(
            builderRepository
                .apply { isNotHideLoading(false) }
                .execute(
                    authenticalRepository.resetPassword(emailOrPhone, pass, isEmail),
                    resetPass
                )
        )
    }

    fun resetPass(): LiveData<Any> {
        resetPass = MutableLiveData()
        return resetPass
    }

    val errorUserProfile = MutableLiveData<ErrorModel>()
    val errorAvatar = MutableLiveData<ErrorModel>()
    val errorBanner = MutableLiveData<ErrorModel>()

    fun setAvatarRequest(url: String) {
        // An empty URL is ignored and keeps both urlAvatar and the request's avatar from before;
        // e.g. setAvatarRequest("") after "a.png" leaves "a.png".
        if (url.isEmpty()) {
            return
        }
        urlAvatar = url
        requestRegister.avatarByUrl = url
    }

    fun checkSocial(providerId: String?, providerUserId: String?) {
        compositeDisposable.add(
            builderRepository
                .apply { isShowLoading(true) }
                .execute(
                    authenticalRepository.checkSocial(providerId, providerUserId),
                    checkSocial
                )
        )
    }

    /**
     * A null result skips the callback because of it?.let(result), and failures go to errorAvatar
     * instead; uploadBanner works the same way with errorBanner.
     */
    fun uploadAvatar(body: MultipartBody.Part, result: (OptimizeAvatarBanner) -> Unit) {
        compositeDisposable.add(
            builderRepository
                .apply { isShowLoading(true) }
                .executeNoLiveData(
                    authenticalRepository.uploadAvatar(body),
                    { it?.let(result) },
                    errorAvatar
                )
        )
    }

    fun uploadBanner(body: MultipartBody.Part, result: (OptimizeAvatarBanner) -> Unit) {
        compositeDisposable.add(
            builderRepository
                .apply { isShowLoading(true) }
                .executeNoLiveData(
                    authenticalRepository.uploadBanner(body),
                    { it?.let(result) },
                    errorBanner
                )
        )
    }

    var urlAvatar = ""

    /**
     * setAvatarRequest in property form; reading gives urlAvatar.
     */
    var avatarRequest: String
        get() = urlAvatar
        /**
         * Without the JvmName, the setter would compile to setAvatarRequest(String) and clash with
         * the function of that name.
         */
        @JvmName("avatarRequestSet") set(value) { setAvatarRequest(value) }
    var urlCover = ""

    fun getAccountForgotPassword(type: Int, mobile: String, email: String) {
        // These forgot-password and mobile-update calls set no flags in an apply block before
        // execute.
        compositeDisposable.add(
            builderRepository
                .execute(
                    authenticalRepository.getAccountForgotPassword(type, mobile, email),
                    _searchAccount)
        )
    }

    fun generateOtpForgotPassword(username: String, type: Int, mobile: String, email: String) {
        compositeDisposable.add(
            builderRepository
                .execute(
                    authenticalRepository.generateOtpForgotPassword(username, type, mobile, email),
                    _generateOTP)
        )
    }

    fun verifyOtpForgotPassword(
        username: String, type: Int, mobile: String, email: String, code: String
    ) {
        compositeDisposable.add(
            builderRepository
                .execute(
                    authenticalRepository.verifyOtpForgotPassword(
                        username,
                        type,
                        mobile,
                        email,
                        code
                    ),
                    _verifyAccount
                )
        )
    }

    /**
     * On success this posts an OauthToken to changePassword, the same type that login delivers.
     */
    fun changePasswordForgot(user_id: String, password: String, code: String) {
        compositeDisposable.add(
            builderRepository
                .execute(
                    authenticalRepository.changePasswordForgot(user_id, password, code),
                    _changePassword
                )
        )
    }


    fun verifyOtpUpdateMobile(mobile: String, code: String) {
        compositeDisposable.add(
            builderRepository
                .execute(
                    authenticalRepository.verifyOtpUpdateMobile(mobile, code),
                    _verifyOtpUpdateMobile
                )
        )
    }

    fun sendOtpUpdateMobile(mobile: String) {
        compositeDisposable.add(
            builderRepository
                .execute(
                    authenticalRepository.sendOtpUpdateMobile(mobile),
                    sendOtp
                )
        )
    }

}
