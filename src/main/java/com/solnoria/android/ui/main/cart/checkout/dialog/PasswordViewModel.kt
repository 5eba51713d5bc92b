/*
 * Holds the LiveData the password dialog observes and starts its three network calls through the
 * base class's builderRepository, adding each subscription to compositeDisposable. Register sends
 * failures to registerError; the login and profile calls pass no error LiveData.
 */
package com.solnoria.android.ui.main.cart.checkout.dialog

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.api.request.RegisterRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User

import com.solnoria.android.ui.welcome.AuthenticationRepository

class PasswordViewModel : BaseViewModel() {

    private var authenticationRepository: AuthenticationRepository = AuthenticationRepository()

    /**
     * The getters below return these same mutable instances, so the dialog observes exactly what
     * the calls here post to.
     */
    private var registerResponse = MutableLiveData<BaseResponse<Any>>()
    private var registerError = MutableLiveData<ErrorModel>()
    private var loginResponse = MutableLiveData<BaseResponse<OauthToken>>()
    private var resultUserProfile = MutableLiveData<User>()

    fun registerResponse(): MutableLiveData<BaseResponse<Any>> = registerResponse

    fun registerError(): MutableLiveData<ErrorModel> = registerError

    fun loginResponse(): MutableLiveData<BaseResponse<OauthToken>> = loginResponse

    fun resultUserProfile(): MutableLiveData<User> = resultUserProfile

    fun register(registerRequest: RegisterRequest) {
        compositeDisposable.add(builderRepository.executeRoot(authenticationRepository.register(registerRequest), registerResponse, registerError))
    }

    fun login(loginRequest: LoginRequest) {
        compositeDisposable.add(builderRepository.executeRoot(authenticationRepository.login(loginRequest), loginResponse))
    }

    fun getUserProfile() {
        val repository = builderRepository
        // The loading flag is set on builderRepository before the profile request, which goes
        // through execute rather than executeRoot.
        repository.isNotHideLoading(false)
        compositeDisposable.add(repository.execute(authenticationRepository.getUserProfile(), resultUserProfile))
    }
}
