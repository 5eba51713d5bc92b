/*
 * Loads and edits a shop's about data through BusinessAboutRepository, and runs map geocoding and
 * place autocomplete lookups. Each load, update and delete method passes a repository call to
 * builderRepository, adds the returned disposable to compositeDisposable, and either posts the
 * outcome to a LiveData field or hands it to a callback. The two map methods call shopAboutAPI
 * directly, on the io scheduler, with results on the main thread. They return their Disposable to
 * the caller instead of adding it to compositeDisposable. uploadAvatar reads imagePickUpPath, so
 * that field must be set before it is called.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.map.GeocodeMapResponse
import solnoria.com.core_app.data.model.map.Location
import solnoria.com.core_app.data.model.map.Place
import solnoria.com.core_app.data.model.map.PlaceAutocompleteResponse
import solnoria.com.core_app.data.model.shop.BodyShopContactRequest
import solnoria.com.core_app.data.model.shop.ShopActivity
import solnoria.com.core_app.data.model.shop.ShopCertificate
import solnoria.com.core_app.data.model.shop.ShopCustomerReview
import solnoria.com.core_app.data.model.shop.ShopMember
import solnoria.com.core_app.data.model.shop.ShopWorkingTime
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.BusinessAboutRepository
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemContact

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

import org.json.JSONObject

import retrofit2.Response

class UpdateShopViewModel<M> : BaseViewModel() {

    private val businessAboutRepository = BusinessAboutRepository()
    /**
     * Shared by updateShopIntroduce, updateContact and updateWorkingTime, so an observer cannot
     * tell from this field alone which update finished.
     */
    val isSuccess = MutableLiveData<Any>()
    val resourceResponse = MutableLiveData<ResourceResponse>()
    val updateShopMember = MutableLiveData<ShopMember>()
    val updateShopCertificate = MutableLiveData<ShopCertificate>()
    val updateShopCustomerReview = MutableLiveData<ShopCustomerReview>()
    val updateShopActivity = MutableLiveData<ShopActivity>()
    /**
     * Shared by all four delete methods; the posted value does not say which kind of item was
     * removed.
     */
    val deleteModelResponse = MutableLiveData<Any>()
    val shopContact = MutableLiveData<ItemContact>()
     var workingType: Int = 0
    /**
     * Source path for uploadAvatar; set it after picking an image and before calling uploadAvatar.
     */
    var imagePickUpPath: String? = null

    fun getShopAbout(userId: Int) {
        // Uses the callback variant instead of a LiveData result; a null response leaves
        // shopContact unchanged.
        compositeDisposable.add(builderRepository.executeNoLiveData(networkBoundResource = businessAboutRepository.getShopAbout(userId)) {
                    if (it != null) {
                        // Builds a fresh ItemContact from the response through fromShopAbout, so
                        // earlier contact values are not merged in.
                        shopContact.setValue(ItemContact().apply { fromShopAbout(it) })
                    }
                })
    }

    fun uploadAvatar() {
        // Multipart form with a single part named "image", built from imagePickUpPath by
        // ImageUtils.createImagePart.
        val formData = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addPart(ImageUtils.createImagePart("image", imagePickUpPath))
        }
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.uploadImage(formData.build()),
                result = resourceResponse))
    }

    fun updateShopIntroduce(introduce: String?, shopId: Int?) {
        // Positional arguments: shopId first, null for the second field, then introduce, so only
        // the introduction text is filled in.
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.updateShopAbout(shopAbout = BodyShopContactRequest(shopId, null, introduce)), result = isSuccess))
    }

    fun updateContact(contact: ItemContact, shopId: Int?) {
        // Converts the edited contact to a request, then overwrites its shopId with the one passed
        // here.
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.updateShopAbout(shopAbout = contact.toShopAbout().apply { this.shopId = shopId }), result = isSuccess))
    }

    fun updateWorkingTime(workingTime: ShopWorkingTime?, shopId: Int?) {
        // Named arguments set only shopId and workingTime; the other request fields keep their
        // defaults.
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.updateShopAbout(shopAbout = BodyShopContactRequest(shopId = shopId, workingTime = workingTime)), result = isSuccess))
    }

    fun deleteShopMember(model: ShopMember?) {
        // Unlike the update methods, deletes send a request even for a null model; the id then
        // comes from value()'s fallback.
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.deleteMember(memberId = model?.memberId.value()), result = deleteModelResponse))
    }

    fun updateShopMember(model: ShopMember?) {
        // A null model is ignored: no request is made and updateShopMember is not posted.
        model?.let {
            compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.updateMember(shopMember = it), result = updateShopMember))
        }
    }

    fun deleteShopCertificate(model: ShopCertificate?) {
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.deleteCertificate(certificateId = model?.id.value()), result = deleteModelResponse))
    }

    fun updateShopCertificate(model: ShopCertificate?) {
        model?.let {
            compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.updateCertificate(it), result = updateShopCertificate))
        }
    }

    fun deleteShopCustomerReview(model: ShopCustomerReview?) {
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.deleteReview(reviewId = model?.id.value()), result = deleteModelResponse))
    }

    fun updateShopCustomerReview(model: ShopCustomerReview?) {
        model?.let {
            compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.updateReview(it), result = updateShopCustomerReview))
        }
    }

    fun deleteShopActivity(model: ShopActivity?) {
        compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.deleteActivity(activityId = model?.activityId.value()), result = deleteModelResponse))
    }

    fun updateShopActivity(model: ShopActivity?) {
        model?.let {
            compositeDisposable.add(builderRepository.execute(networkBoundResource = businessAboutRepository.updateActivity(it), result = updateShopActivity))
        }
    }

    /**
     * Geocodes an address and passes the first result's location to result. isFromInput picks the
     * "no result" message, search_no_result_location or search_no_result. The caller owns the
     * returned Disposable.
     */
    fun getPlaceAPIMap(address: String, isFromInput: Boolean = false, result: ((Location) -> Unit)? = null): Disposable {
        return BaseDependencies.shopAboutAPI.getPlaceMap(address = address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<GeocodeMapResponse> ->
                            val body = response.body()
                            // Succeeds only when the code is 200 and results is non-empty. A
                            // result with no geometry location still shows the no-result error.
                            if (response.code() == 200 && body?.results.isNotNullAndEmpty()) {
                                val locationMap = body?.results?.firstOrNull()?.geometry?.location
                                if (locationMap != null) {
                                    result?.invoke(locationMap)
                                } else {
                                    showError("", getString(if (isFromInput) R.string.search_no_result_location else R.string.search_no_result))
                                }
                            } else {
                                // A 200 with empty results skips the error body and falls back to
                                // the no-result message. For example, a 404 whose body is
                                // {"error":{"message":"X"}} shows "X".
                                val textError = if (response.code() == 200) null else getErrorMessageMapAPI(response)
                                if (textError.isNotNullAndEmpty()) {
                                    showError("", textError)
                                } else {
                                    showError("", getString(if (isFromInput) R.string.search_no_result_location else R.string.search_no_result))
                                }
                            }
                        },
                        {
                            // Transport failures such as timeouts arrive here instead of as an
                            // HTTP code, and HandelError turns them into text.
                            val error = HandelError()
                            showError("", error.getError(it))
                        }
                )
    }

    /**
     * Reads the error body as JSON of the form {"error":{"message":...}}. For example,
     * {"error":{"message":"Quota"}} returns "Quota", while {"status":"DENIED"} returns null.
     */
    private fun <T> getErrorMessageMapAPI(result: Response<T>): String? {
        // string() reads the body stream, so it can only be read once per response.
        return result.errorBody()?.string().value().let {
            JSONObject(it)
        }.let {
            when {
            it.has("error") && it.getJSONObject("error").has("message") -> it.getJSONObject("error").getString("message")
            else -> null
        }
        }
    }

    /**
     * Autocomplete lookup. On errors it shows a toast instead of calling showError as
     * getPlaceAPIMap does.
     */
    fun getPlaceAutocompleteMap(input: String, result: ((List<Place>) -> Unit)? = null): Disposable {
        return BaseDependencies.shopAboutAPI.getPlaceAutocompleteMap(input = input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<PlaceAutocompleteResponse> ->
                            if (response.code() == 200) {
                                val body = response.body()
                                // Any 200 invokes result, even when predictions is null, in which
                                // case value() supplies the list passed on.
                                result?.invoke(body?.predictions.value())
                            } else {
                                // Error messages come from the same JSON error.message field that
                                // getErrorMessageMapAPI parses for geocoding.
                                val textError = getErrorMessageMapAPI(response)
                                if (textError.isNotNullAndEmpty()) {
                                    // Non-200 responses without a parsable message show nothing,
                                    // and result is not invoked.
                                    toast(textError.value())
                                }
                            }
                        },
                        {
                            val error = HandelError()
                            // Network failures are shown as a toast of HandelError's text, and
                            // result is not invoked.
                            toast(error.getError(it))
                        }
                )
    }
}
