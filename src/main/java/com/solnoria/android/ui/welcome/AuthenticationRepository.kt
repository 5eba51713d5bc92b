/*
 * Builds a NetworkBoundResource for each authentication, sign-up, password recovery, OTP
 * verification, mobile update, social check, profile and image upload request. Each is an
 * anonymous subclass whose createCall picks a serverAPI endpoint from the arguments it captured.
 * Where loadFromDb and isOfflineModel are overridden, they return null and false, so nothing is
 * read from the local database first. Only the token-returning calls and getUserProfile write data
 * back in saveCallResult: tokens go to oauthTokenDao and ChatPrefUtils, and the profile goes to
 * userDao. The image uploads override only createCall and leave the other hooks to
 * NetworkBoundResource's own defaults.
 */
package com.solnoria.android.ui.welcome

import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.api.request.LoginSocialRequest
import solnoria.com.core_app.api.request.RegisterRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies.Companion.serverAPI
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.forgot_password.AccountSearch
import solnoria.com.core_app.data.model.forgot_password.AccountVerify
import solnoria.com.core_app.data.model.uploadmedia.OptimizeAvatarBanner
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Holds no state of its own. Every method reads the shared serverAPI, Solnoria.instance and
 * ChatPrefUtils.instance at the moment its resource runs, so a new resource is needed for each
 * request.
 */
class AuthenticationRepository {
    /**
     * Password login. The request body is captured by the anonymous object, and createCall sends
     * it unchanged to serverAPI.login.
     */
    fun login(body: LoginRequest): NetworkBoundResource<BaseResponse<OauthToken>> = object :
        NetworkBoundResource<BaseResponse<OauthToken>>() {
        override fun loadFromDb(): Flowable<BaseResponse<OauthToken>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<OauthToken>>> {
            return (serverAPI.login(body))
        }

        // The payload arrives untyped and is cast to OauthToken, so any other type throws
        // ClassCastException. The token is written to Room first and then to ChatPrefUtils, so
        // both stores hold the same token and userId.
        override fun saveCallResult(data: Any) {
            val entity = data as OauthToken
            Solnoria.instance.solnoriaDatabase.oauthTokenDao()
                .saveOauthToken(entity)
            // The chat preferences keep their own copy of the token and userId alongside the
            // database row.
            ChatPrefUtils.instance.saveToken(entity.token, entity.userId)
            // Avatar and full name come from Solnoria.instance.user, not from the new token. If
            // user has not been refreshed for this account, it may be null or hold the previous
            // user's values.
            ChatPrefUtils.instance.saveAvatar(Solnoria.instance.user?.avatarPath.value())
            ChatPrefUtils.instance.saveFullName(Solnoria.instance.user?.use_fullname.value())
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

    /**
     * Same flow as login, but it calls serverAPI.loginSocial. Its saveCallResult stores the token
     * and avatar but not the full name, so ChatPrefUtils keeps whatever full name it already had.
     */
    fun loginSocial(body: LoginRequest): NetworkBoundResource<BaseResponse<OauthToken>> = object :
        NetworkBoundResource<BaseResponse<OauthToken>>() {
        override fun loadFromDb(): Flowable<BaseResponse<OauthToken>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<OauthToken>>> {
            return (serverAPI.loginSocial(body))
        }

        override fun saveCallResult(data: Any) {
            // Same unchecked cast as in login: the payload must be an OauthToken.
            val entity = data as OauthToken
            Solnoria.instance.solnoriaDatabase.oauthTokenDao()
                .saveOauthToken(entity)
            ChatPrefUtils.instance.saveToken(entity.token, entity.userId)
            // The avatar comes from the in-memory Solnoria.instance.user, so the caveat above
            // login's saveAvatar call applies here too.
            ChatPrefUtils.instance.saveAvatar(Solnoria.instance.user?.avatarPath.value())
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

    /**
     * Takes a LoginSocialRequest rather than a LoginRequest and calls serverAPI.loginWithSocial.
     * The token is saved the same way loginSocial saves it, again without the full name.
     */
    fun loginWithSocial(request: LoginSocialRequest): NetworkBoundResource<BaseResponse<OauthToken>> =
        object : NetworkBoundResource<BaseResponse<OauthToken>>() {
            override fun loadFromDb(): Flowable<BaseResponse<OauthToken>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<OauthToken>>> {
                return (serverAPI.loginWithSocial(request))
            }

            override fun saveCallResult(data: Any) {
                val entity = data as OauthToken
                Solnoria.instance.solnoriaDatabase.oauthTokenDao()
                    .saveOauthToken(entity)
                ChatPrefUtils.instance.saveToken(entity.token, entity.userId)
                ChatPrefUtils.instance.saveAvatar(Solnoria.instance.user?.avatarPath.value())
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    fun register(body: RegisterRequest): NetworkBoundResource<BaseResponse<Any>> {
        val multipartBuilder = MultipartBody.Builder()
        // FORM sets the multipart/form-data content type that named form fields need.
        multipartBuilder.setType(MultipartBody.FORM)

        if (body.email != null) multipartBuilder.addFormDataPart("use_email", body.email!!)
        if (body.fullName != null) multipartBuilder.addFormDataPart("use_fullname", body.fullName!!)
        if (body.password != null) multipartBuilder.addFormDataPart(
            "use_password",
            body.password!!
        )
        if (body.phone != null) multipartBuilder.addFormDataPart("use_phone", body.phone!!)
        if (body.provider != null) multipartBuilder.addFormDataPart("provider", body.provider!!)
        if (body.providerId != null) multipartBuilder.addFormDataPart(
            "provider_id",
            body.providerId!!
        )
        if (body.avatarPath != null) multipartBuilder.addFormDataPart(
            "avatar_path",
            body.avatarPath!!
        )
        if (body.coverPath != null) multipartBuilder.addFormDataPart("cover_path", body.coverPath!!)

        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            // Requests with a provider are social sign-ups and use their own endpoint
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // build() runs inside createCall, so each call makes a new body from the same
                // parts.
                return if (body.provider == null) (serverAPI.register(multipartBuilder.build()))
                else (serverAPI.registerSocial(multipartBuilder.build()))
            }

            // The registration result is not stored, so callers must use the emitted response
            // themselves.
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Fetches the signed-in user's profile. By default it also clears the product market table
     * after the user is saved; passing false keeps that table.
     */
    fun getUserProfile(deleteProductMarket: Boolean = true): NetworkBoundResource<BaseResponse<User>> =
        object : NetworkBoundResource<BaseResponse<User>>() {
            override fun loadFromDb(): Flowable<BaseResponse<User>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<User>>> {
                return (serverAPI.getProfileMe())
            }

            override fun saveCallResult(data: Any) {
                // with gives direct access to the database's DAOs for the two writes below.
                with(Solnoria.instance.solnoriaDatabase) {
                    // The payload is cast to User, passed through convertToSinglePathAvatar and
                    // then saved. A non-User payload throws ClassCastException before anything is
                    // written.
                    userDao().saveUser(convertToSinglePathAvatar(data as User))
                    // Runs only after saveUser returns, so a failed save leaves the product market
                    // rows in place.
                    if (deleteProductMarket) Solnoria.instance.solnoriaDatabase.productMarketDao()
                        .deleteProductMarket()
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Sends the email, which may be null, to serverAPI.checkEmail. The result exists only in the
     * emitted response; nothing is saved.
     */
    fun checkEmail(email: String?): NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return (serverAPI.checkEmail(email))
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Forgot-password email step. It passes the nullable email straight through and stores
     * nothing.
     */
    fun verifyForgotEmail(email: String?): NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return (serverAPI.verifyForgotEmail(email))
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * One factory serves both sign-up and recovery phone checks. isForgot defaults to false, which
     * selects verifyPhone; true selects verifyForgotPhone.
     */
    fun verifyPhone(use_phone: String?, isForgot: Boolean = false): NetworkBoundResource<BaseResponse<Any>> =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // Both endpoints get the same nullable phone value.
                return if (!isForgot) serverAPI.verifyPhone(use_phone)
                else serverAPI.verifyForgotPhone(use_phone)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Sends the phone number and the SMS code together. Success or failure is known only from the
     * emitted response, since saveCallResult does nothing.
     */
    fun verifySMS(use_phone: String?, sms_code: String?): NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return (serverAPI.verifySMS(use_phone, sms_code))
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Email counterpart of verifySMS: it sends the address with its code and keeps nothing
     * locally.
     */
    fun verifyOTPEmail(use_email: String?, email_code: String?): NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return (serverAPI.verifyOTPEmail(use_email, email_code))
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * phoneOrEmail is read as an email only when isEmail is true. With the default false, a call
     * such as resetPassword("0123", "pw") goes to resetPassPhone.
     */
    fun resetPassword(phoneOrEmail: String?, pass: String?, isEmail: Boolean = false) : NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return if (isEmail) serverAPI.resetPassEmail(phoneOrEmail, pass) else serverAPI.resetPassPhone(phoneOrEmail, pass)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * type, mobile and email are all passed through to the account search as given. The matching
     * AccountSearch list is returned only in the response.
     */
    fun getAccountForgotPassword(type: Int, mobile: String, email: String): NetworkBoundResource<BaseResponse<List<AccountSearch>>> =
        object : NetworkBoundResource<BaseResponse<List<AccountSearch>>>() {
            override fun loadFromDb(): Flowable<BaseResponse<List<AccountSearch>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<AccountSearch>>>> {
                return serverAPI.getAccountForgotPassword(type, mobile, email)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Asks the server to send a recovery OTP for the chosen account, using the same type, mobile
     * and email values as the account search.
     */
    fun generateOtpForgotPassword(username: String, type: Int, mobile: String, email: String) : NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return serverAPI.generateOtpForgotPassword(username, type, mobile, email)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Checks the recovery OTP. Its AccountVerify result is not stored, so the caller must keep
     * what it needs for changePasswordForgot.
     */
    fun verifyOtpForgotPassword(username: String, type: Int, mobile: String, email: String, code: String) : NetworkBoundResource<BaseResponse<AccountVerify>>  =
        object : NetworkBoundResource<BaseResponse<AccountVerify>>() {
            override fun loadFromDb(): Flowable<BaseResponse<AccountVerify>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<AccountVerify>>> {
                return serverAPI.verifyOtpForgotPassword(username, type, mobile, email, code)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Sets the new password and signs in at the same time. Its saveCallResult stores the token,
     * avatar and full name exactly as login does.
     */
    fun changePasswordForgot(user_id: String, password: String, code: String) : NetworkBoundResource<BaseResponse<OauthToken>> = object :
        NetworkBoundResource<BaseResponse<OauthToken>>() {
        override fun loadFromDb(): Flowable<BaseResponse<OauthToken>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<OauthToken>>> {
            return (serverAPI.changePasswordForgot(user_id, password, code))
        }

        override fun saveCallResult(data: Any) {
            // Same unchecked cast to OauthToken as in the login methods.
            val entity = data as OauthToken
            Solnoria.instance.solnoriaDatabase.oauthTokenDao()
                .saveOauthToken(entity)
            ChatPrefUtils.instance.saveToken(entity.token, entity.userId)
            // Avatar and full name again come from Solnoria.instance.user, not from the returned
            // token.
            ChatPrefUtils.instance.saveAvatar(Solnoria.instance.user?.avatarPath.value())
            ChatPrefUtils.instance.saveFullName(Solnoria.instance.user?.use_fullname.value())
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

    /**
     * Confirms the code sent by sendOtpUpdateMobile for the given number. Nothing is saved, so any
     * local copy of the phone number stays as it was.
     */
    fun verifyOtpUpdateMobile(mobile: String, code: String) : NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return serverAPI.verifyOtpUpdateMobile(mobile, code)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * First step of a mobile-number change: it requests a code for the new number.
     */
    fun sendOtpUpdateMobile(mobile: String) : NetworkBoundResource<BaseResponse<Any>>  =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return serverAPI.sendOtpUpdateMobile(mobile)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Asks whether a social provider account is known to the server. The Boolean answer is
     * available only in the emitted response.
     */
    fun checkSocial(providerId: String?, providerUserId: String?) : NetworkBoundResource<BaseResponse<Boolean>> =
        object : NetworkBoundResource<BaseResponse<Boolean>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Boolean>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Boolean>>> {
                return serverAPI.checkSocial(providerId, providerUserId)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }

    /**
     * Wraps the given part in a new multipart form and sends it to updateAvatarRegister. The
     * OptimizeAvatarBanner result is handled by NetworkBoundResource's own saveCallResult and
     * offline defaults, since this object does not override them.
     */
    fun uploadAvatar(body: MultipartBody.Part): NetworkBoundResource<BaseResponse<OptimizeAvatarBanner>> {
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)
        // The caller's part is added as it is, so its field name and content type must already be
        // set.
        multipartBuilder.addPart(body)
        return object : NetworkBoundResource<BaseResponse<OptimizeAvatarBanner>>() {
            override fun createCall(): Flowable<Response<BaseResponse<OptimizeAvatarBanner>>> {
                return serverAPI.updateAvatarRegister(multipartBuilder.build())
            }
        }
    }

    /**
     * Same as uploadAvatar, but it sends the part to updateBannerRegister.
     */
    fun uploadBanner(body: MultipartBody.Part): NetworkBoundResource<BaseResponse<OptimizeAvatarBanner>> {
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)
        multipartBuilder.addPart(body)
        return object : NetworkBoundResource<BaseResponse<OptimizeAvatarBanner>>() {
            override fun createCall(): Flowable<Response<BaseResponse<OptimizeAvatarBanner>>> {
                return serverAPI.updateBannerRegister(multipartBuilder.build())
            }
        }
    }
}
