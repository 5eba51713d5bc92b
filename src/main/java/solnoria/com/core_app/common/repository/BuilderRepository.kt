/*
 * Turns the Resource stream of a NetworkBoundResource into updates on loading and error LiveData,
 * plus result callbacks or LiveData posts. Callers register the shared LiveData with notifyLoading
 * and notifyError and set the three flags. They then call one of the execute variants, each of
 * which funnels into subscribeExecute. Default arguments such as errorDefault and this.loading are
 * read when an execute call is made, so registration must come first to be picked up. The flags
 * stay set for later calls on the same instance, and the returned Disposable stops delivery when
 * disposed.
 */
package solnoria.com.core_app.common.repository

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.local.entity.User
import io.reactivex.disposables.Disposable

class BuilderRepository {

    /**
     * Shared loading LiveData used as the default by every execute variant; when it is null,
     * loading changes are not posted anywhere.
     */
    var loading: MutableLiveData<Boolean>? = null
    var errorDefault: MutableLiveData<ErrorModel>? = null
    private var error: MutableLiveData<ErrorModel>? = null
    /**
     * When true, a successful response leaves loading shown; non-success responses and failures
     * still post false.
     */
    private var isNotHideLoading = false
    /**
     * Only controls posting true on Loading; false is still posted when a request ends.
     */
    private var isShowLoading = true
    /**
     * When false, both the error LiveData and errorCallback are skipped, though loading is still
     * hidden on the Success and Failure paths.
     */
    private var isShowError = true

    fun notifyLoading(isLoading: MutableLiveData<Boolean>?) {
        loading = isLoading
    }

    fun notifyError(errorDefault: MutableLiveData<ErrorModel>?) {
        this.errorDefault = errorDefault
        this.error = errorDefault
    }

    fun isNotHideLoading(value: Boolean) {
        this.isNotHideLoading = value
    }

    fun isShowLoading(value: Boolean) {
        this.isShowLoading = value
    }

    fun isShowError(value: Boolean) {
        this.isShowError = value
    }

    /**
     * Each emission is matched on its Resource subtype, and the error and loading parameters, not
     * the fields, receive the posts. Example: a response with data null and status 0 takes the
     * else path, posting false to loading, then an ErrorModel carrying msg, then errorCallback
     * with the response. With status 1 the same response counts as success, and result receives it
     * even though data is null.
     */
    private fun <T : BaseResponse<*>> subscribeExecute(
        networkBoundResource: NetworkBoundResource<T>,
        error: MutableLiveData<ErrorModel>? = errorDefault,
        loading: MutableLiveData<Boolean>? = this.loading,
        errorCallback: ((result: T?) -> Unit)? = null,
        result: ((result: T?) -> Unit)? = null): Disposable {

        return networkBoundResource.asFlowable()
            .subscribe({
                    if (it is Resource.Loading) {
                        if (isShowLoading) loading?.postValue(true)
                    } else if (it is Resource.Success) {
                        // A Success whose body is null only hides the loading state.
                        if (it.data == null) loading?.postValue(false)
                        it.data?.let { data ->
                            // A response counts as successful when it carries data or has status 1
                            val success = data.data != null || data.status == 1
                            if (success) {
                                if (!isNotHideLoading) loading?.postValue(false)
                                result?.invoke(data)
                                // Runs after result, and only when the payload itself is a User.
                                if (data.data is User) {
                                    BaseApplication.instance.isLogin()
                                }
                            } else {
                                loading?.postValue(false)
                                if (isShowError) {
                                    error?.postValue(ErrorModel("", data.msg))
                                    errorCallback?.invoke(it.data)
                                }
                            }
                        }
                    } else if (it is Resource.Failure) {
                        loading?.postValue(false)
                        if (isShowError) {
                            // errorCallback runs with or without an error LiveData.
                            error?.let { error -> HandelError(error).accept(it.throwable) }
                            errorCallback?.invoke(null)
                        }
                    }
            }, {
                // This handler gets errors raised by the stream itself rather than ones wrapped in
                // Failure; unlike the Failure branch, it posts nothing to loading.
                if (isShowError) {
                    error?.let { error -> HandelError(error).accept(it) }
                    errorCallback?.invoke(null)
                }
            })
    }

    fun <T> execute(networkBoundResource: NetworkBoundResource<BaseResponse<T>>,
                    result: MutableLiveData<T>?,
                    error: MutableLiveData<ErrorModel>?  = errorDefault,
                    loading: MutableLiveData<Boolean>? = this.loading): Disposable {
        // Unwraps BaseResponse so the LiveData gets only its data field, posting null when data is
        // absent.
        return subscribeExecute(networkBoundResource, error, loading, result = { it ->
            result?.postValue(it?.data)
        })
    }

    fun <T : BaseResponse<*>> executeRoot(networkBoundResource: NetworkBoundResource<T>,
                                          result: MutableLiveData<T>?,
                                          error: MutableLiveData<ErrorModel>?  = errorDefault,
                                          loading: MutableLiveData<Boolean>? = this.loading): Disposable {
        // Posts the whole response, keeping status and msg for the caller.
        return subscribeExecute(networkBoundResource, error, loading, result = { it ->
            result?.postValue(it)
        })
    }

    fun <T> executeNoLiveData(networkBoundResource: NetworkBoundResource<BaseResponse<T>>,
                              result: ((result: T?) -> Unit)? = null,
                              error: MutableLiveData<ErrorModel>?  = errorDefault,
                              loading: MutableLiveData<Boolean>? = this.loading): Disposable {
        return subscribeExecute(networkBoundResource, error, loading, result = { it ->
            result?.invoke(it?.data)
        })
    }

    /**
     * Same as the overload above with result moved last, so a trailing lambda binds to result.
     */
    fun <T> executeNoLiveData(
        networkBoundResource: NetworkBoundResource<BaseResponse<T>>,
        error: MutableLiveData<ErrorModel>?  = errorDefault,
        loading: MutableLiveData<Boolean>? = this.loading,
        result: ((result: T?) -> Unit)? = null): Disposable {
        return subscribeExecute(networkBoundResource, error, loading, result = { it ->
            result?.invoke(it?.data)
        })
    }

    fun <T : BaseResponse<*>> executeRootNoLiveData(networkBoundResource: NetworkBoundResource<T>,
                                                    error: MutableLiveData<ErrorModel>?  = errorDefault,
                                                    loading: MutableLiveData<Boolean>? = this.loading,
                                                    errorCallback: ((result: T?) -> Unit)? = null,
                                                    result: ((result: T?) -> Unit)? = null): Disposable {
        // The only variant that passes errorCallback through, so callers can react to non-success
        // responses and failures.
        return subscribeExecute(networkBoundResource, error, loading, errorCallback, result)
    }

}
