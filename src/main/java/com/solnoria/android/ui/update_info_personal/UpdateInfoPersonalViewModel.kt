/*
 * Runs the profile-update network calls for the personal-info screens and hands each result to a
 * LiveData the UI observes. Most methods pass a repository Observable and a target LiveData to
 * builderRepository.execute and add the subscription to compositeDisposable, so it is disposed
 * with the view model. The plain writes share updateInfoBasic, so an observer cannot tell which
 * call produced a value. updateProfileMe first resolves two images, uploading them when needed,
 * then fills the request with their CDN and path before sending it, using the current userInfo
 * value to decide whether each image already exists.
 */
package com.solnoria.android.ui.update_info_personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.SaveJobRequest
import solnoria.com.core_app.api.request.UpdateBasicInfoRequest
import solnoria.com.core_app.api.request.UpdateDetailInfoRequest
import solnoria.com.core_app.api.request.UpdateMaritalInfoRequest
import solnoria.com.core_app.api.request.UpdateProfileRequest
import solnoria.com.core_app.api.response.ShopMediaResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.UserDetail
import solnoria.com.core_app.data.model.update_info.UserInfo
import solnoria.com.core_app.data.model.update_info.UserMarital
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.welcome.AuthenticationRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UpdateInfoPersonalViewModel : BaseViewModel() {

    private var updateInfoRepository = UpdateInfoPersonalRepository()
    private var authentication = AuthenticationRepository()
    /**
     * Shared result for the write calls below; it carries whatever the repository call emits,
     * typed as Any.
     */
    private var updateInfoBasic = MutableLiveData<Any>()
    private var userInfo = MutableLiveData<UserInfo>()
    private var userMarital = MutableLiveData<UserMarital>()
    private var userDetail = MutableLiveData<UserDetail>()
    private var sendOtp = MutableLiveData<Any>()
    fun updateInfoBasic(): MutableLiveData<Any> = updateInfoBasic
    /**
     * Both return fresh mutable copies, so callers that edit the list leave districts and
     * provinces unchanged.
     */
    fun districts(): MutableList<District> = districts.toMutableList()
    fun provinces(): MutableList<Province> = provinces.toMutableList()
    fun userInfo(): MutableLiveData<UserInfo> = userInfo
    fun userMarital(): MutableLiveData<UserMarital> = userMarital
    fun userDetail(): MutableLiveData<UserDetail> = userDetail
    private var updateProfile = MutableLiveData<Any>()

    fun updateInfoBasicMe(body: UpdateBasicInfoRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.updateInfoBasicMe(body),
                updateInfoBasic
            )
        )
    }

    fun updateMaritalInfoMe(body: UpdateMaritalInfoRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.updateMaritalInfoMe(body),
                updateInfoBasic
            )
        )
    }

    fun updateDetailInfoMe(body: UpdateDetailInfoRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.updateDetailInfoMe(body),
                updateInfoBasic
            )
        )
    }

    fun saveJobMe(id: Int?, body: SaveJobRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.saveJobMe(id, body),
                updateInfoBasic
            )
        )
    }

    fun removeJobMe(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.removeJobMe(id),
                updateInfoBasic
            )
        )
    }

    /**
     * All three password strings go to the repository as given, nulls included; nothing here
     * checks that they match.
     */
    fun changePassword(oldPass: String?, pass: String?, passConfirm: String?) {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.changePassword(oldPass, pass, passConfirm),
                updateInfoBasic
            )
        )
    }

    fun getUserInfo() {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.getUserInfoMe(),
                userInfo
            )
        )
    }

    fun getUserMaritalMe() {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.getUserMaritalMe(),
                userMarital
            )
        )
    }

    fun getUserDetailMe() {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.getUserDetailMe(),
                userDetail
            )
        )
    }

    /**
     * The result goes to sendOtp, not updateInfoBasic, so sending a code does not trigger the
     * activity's finish observer.
     */
    fun sendOtpUpdateMobile(mobile: String) {
        compositeDisposable.add(
            builderRepository.execute(
                updateInfoRepository.sendOtpUpdateMobile(mobile),
                sendOtp
            )
        )
    }

    fun updateProfileMe(
        request: UpdateProfileRequest,
        imageBusiness: String?,
        imageTradeMark: String?
    ) {
        // Each flag comes from the loaded profile and, together with the given path, picks in
        // checkUploadImage between uploading and a ready-made response.
        val avatarUpload = checkUploadImage(
            userInfo.value?.hasImageBusiness().value(), imageBusiness
        )
        val backgroundUpload = checkUploadImage(
            userInfo.value?.hasImageTradeMark().value(), imageTradeMark
        )
        // Loading is switched on here by hand because the zip below is subscribed directly, not
        // through execute.
        builderRepository.isShowLoading(true)
        builderRepository.isNotHideLoading(true)
        // zip emits one Pair only after both sources have emitted, and an error from either goes
        // to the error callback, so the profile request is sent only once both images are
        // resolved.
        compositeDisposable.add(
            Observable.zip(
                avatarUpload,
                backgroundUpload,
                { avatar, background -> Pair(avatar, background) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The first result fills the business-registration fields and the second the
                    // trademark fields.
                    request.cdnRegisterBusiness = it.first.cdn
                    request.imageRegisterBusiness = it.first.filePath
                    request.cdnRegisteringTrademark = it.second.cdn
                    request.imageRegisteringTrademark = it.second.filePath
                    // Started from the main-thread callback; its result goes to updateProfile,
                    // read through getResultUpdateProfile.
                    compositeDisposable.add(
                        builderRepository.execute(updateInfoRepository.updateProfileMe(request),
                            updateProfile)
                    )
                }, {
                    it.printStackTrace()
                    // Any failure while resolving images reports the common_52 text through
                    // notifyError, and the profile request is not sent.
                    builderRepository.notifyError(MutableLiveData(ErrorModel(null,
                        getStringMultiLanguage(
                            R.string.common_52)
                    )))
                }))
    }

    fun getResultSendOtp(): LiveData<Any> = sendOtp
    fun getResultUpdateProfile(): LiveData<Any> = updateProfile

    /**
     * Decides per image whether to upload: with no upload it returns a finished response at once,
     * otherwise it wraps the upload call.
     */
    private fun checkUploadImage(
        hasAddImage: Boolean, path: String?
    ): Observable<ShopMediaResponse> {
        // The image already exists and no path was given, so it is kept: a default response, no
        // upload.
        if (hasAddImage && path == null) {
            return Observable.just(ShopMediaResponse())
        }
        // An existing image with path "" gives cdn "" and filePath "", so the request fields for
        // that image are set to empty strings.
        if (hasAddImage && path.isNullOrEmpty()) {
            return Observable.just(ShopMediaResponse().apply {
                cdn = ""
                filePath = ""
            })
        }
        // No existing image and no path means there is nothing to upload.
        if (!hasAddImage && path.isNullOrEmpty()) {
            return Observable.just(ShopMediaResponse())
        }
        // Every earlier case covered a null or empty path, so path is non-empty here and path!!
        // holds; the upload runs on the io scheduler and each response it delivers is passed to
        // the emitter.
        return Observable.create<ShopMediaResponse> { emitter ->
            builderRepository.executeNoLiveData(
                updateInfoRepository.uploadFile(ImageUtils.createImagePart("file", path!!))
            ) {
                emitter.onNext(it!!)
            }
        }.subscribeOn(Schedulers.io())
    }
}
