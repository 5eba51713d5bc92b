/*
 * Base ViewModel that keeps province, district and ward lists and routes network calls for
 * subclasses. The three list loaders parse JSON cached in SharedPrefs on a computation thread,
 * store the list in a public field and post it to a LiveData that is created on first access. The
 * ById lookups search those fields, so they return null until the matching loader has finished.
 * Network calls go through one BuilderRepository, which gets this model's loading and error
 * LiveData at construction, and the disposables it returns are collected in compositeDisposable
 * for onCleared.
 */
package solnoria.com.core_app.common.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.Ward
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.value

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class BaseViewModel : ViewModel() {
    /**
     * Created on first access; getProvinces_2 also posts here, so observers see both the cached
     * and the server list.
     */
    private val districtsResponseLazy = lazy { MutableLiveData<List<District>>() }

    private fun getDistrictsResponse() = districtsResponseLazy.value

    fun districtsResponse() = getDistrictsResponse()

    private val provincesResponseLazy = lazy { MutableLiveData<List<Province>>() }

    private fun getProvincesResponse() = provincesResponseLazy.value

    fun provincesResponse() = getProvincesResponse()

    private val wardsResponseLazy = lazy { MutableLiveData<List<Ward>>() }

    private fun getWardsResponse() = wardsResponseLazy.value

    fun wardsResponse() = getWardsResponse()

    /**
     * Hold the last list each loader produced and stay empty until then; the ById lookups read
     * only these.
     */
    var districts: List<District> = ArrayList()
    var provinces: List<Province> = ArrayList()
    var wards: List<Ward> = ArrayList()

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getBuilderRepository function below; the same applies to compositeDisposable.
     */
    @get:JvmName("builderRepositoryOf") val builderRepository = BuilderRepository()
    @get:JvmName("compositeDisposableOf") val compositeDisposable = CompositeDisposable()

    fun getBuilderRepository() = builderRepository
    fun getCompositeDisposable() = compositeDisposable
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<ErrorModel>()

    /**
     * Hands this model's LiveData to the repository before any subclass can start a call.
     */
    init {
        builderRepository.notifyLoading(loading)
        builderRepository.notifyError(error)
    }

    /**
     * Sets the value directly rather than posting it, so it must be called on the main thread.
     */
    fun showError(title: String?, msg: String?) {
        error.value = ErrorModel(title, msg)
    }

    override fun onCleared() {
        if (compositeDisposable.isDisposed()) {
            compositeDisposable.dispose()
        }
        // Clearing disposes the calls added by getProvinces_2 and the execute helpers, so their
        // results are not delivered after the model is gone.
        if (compositeDisposable.size() > 0) {
            compositeDisposable.clear()
        }
        super.onCleared()
    }

    /**
     * The returned Disposable is discarded, which the annotation silences lint about, so this load
     * is not cancelled in onCleared. A missing or malformed cache entry makes Gson throw inside
     * the emitter, which goes to the error handler; then the error is printed and provinces keeps
     * its old value.
     */
    @SuppressLint("CheckResult")
    fun getProvinces() {
        Flowable.create({ emitter: FlowableEmitter<List<Province>> ->
            val listType = object : TypeToken<List<Province>>() {
            }.type
            val str =
                SharedPrefs.getInstance()?.get("solnoria_share_provinces", String::class.java)
            emitter.onNext(Gson().fromJson<List<Province>>(str, listType).value())
        }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                provinces = it
                getProvincesResponse().postValue(provinces)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * The provinces as the server lists them now (getProvinces reads the copy cached in
     * SharedPrefs), posted to provincesResponse.
     */
    fun getProvinces_2() {
        compositeDisposable.add(builderRepository.execute(
            object : NetworkBoundResource<BaseResponse<List<Province>>>() {
                override fun createCall() = BaseDependencies.serverAPI.getProvinces()
            },
            getProvincesResponse()
        ))
    }

    /**
     * Unlike the district and ward lookups, this one compares against preId rather than id; it
     * returns the first match in list order.
     */
    fun getProvinceById(id: Int): Province? {
        provinces.forEach {
            if (id == it.preId) {
                return it
            }
        }
        return null
    }

    @SuppressLint("CheckResult")
    fun getDistricts() {
        Flowable.create({ emitter: FlowableEmitter<List<District>> ->
            val listType = object : TypeToken<List<District>>() {
            }.type
            val str =
                SharedPrefs.getInstance()?.get("solnoria_share_districts", String::class.java)
            emitter.onNext(Gson().fromJson<List<District>>(str, listType).value())
        }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                districts = it
                getDistrictsResponse().postValue(districts)
            }, {
                it.printStackTrace()
            })
    }

    fun getDistrictById(id: Int): District? {
        districts.forEach {
            if (id == it.id) {
                return it
            }
        }
        return null
    }


    /**
     * A missing cache entry makes Gson return null, and RxJava sends a null from fromCallable to
     * the error handler, so wards keeps its old value.
     */
    @SuppressLint("CheckResult")
    fun getWards() {
        Observable.fromCallable {
            val listType = object : TypeToken<List<Ward>>() {
            }.type
            val str = SharedPrefs.getInstance()?.get("solnoria_share_wards", String::class.java)
            return@fromCallable Gson().fromJson<List<Ward>>(str, listType)
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                wards = it
                getWardsResponse().postValue(wards)
            }, {
                it.printStackTrace()
            })
    }

    fun getWardById(id: Int): Ward? {
        wards.forEach {
            if (id == it.id) {
                return it
            }
        }
        return null
    }


    /**
     * The payload type T is nested in BaseResponse; error and loading default to the repository's
     * errorDefault and loading, and passing null explicitly overrides them.
     */
    fun <T> execute(
        call: NetworkBoundResource<BaseResponse<T>>,
        liveData: MutableLiveData<T>?,
        error: MutableLiveData<ErrorModel>? = this.builderRepository.errorDefault,
        loading: MutableLiveData<Boolean>? = this.builderRepository.loading
    ) {
        compositeDisposable.add(
            builderRepository.execute(call, liveData, error, loading)
        )
    }

    /**
     * Here T is the whole BaseResponse, so liveData receives the response object itself instead of
     * its payload.
     */
    fun <T : BaseResponse<*>> executeRoot(
        call: NetworkBoundResource<T>,
        liveData: MutableLiveData<T>?,
        error: MutableLiveData<ErrorModel>? = this.builderRepository.errorDefault,
        loading: MutableLiveData<Boolean>? = this.builderRepository.loading
    ) {
        compositeDisposable.add(
            builderRepository.executeRoot(call, liveData, error, loading)
        )
    }

    /**
     * Delivers the payload to a callback instead of a LiveData; the callback takes T?, so it must
     * handle a null payload.
     */
    fun <T> executeNoLiveData(
        call: NetworkBoundResource<BaseResponse<T>>,
        result: ((T?) -> Unit)? = null,
        error: MutableLiveData<ErrorModel>? = this.builderRepository.errorDefault,
        loading: MutableLiveData<Boolean>? = this.builderRepository.loading
    ) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(call, result, error, loading)
        )
    }
}
