/*
 * Holds the LiveData the configuration screen observes and starts the work that fills it. Server
 * reads and writes go through ConfigureBranchRepository resources run by
 * builderRepository.execute, which is handed the LiveData to update. Province and district lists
 * are parsed from JSON stored in SharedPrefs. None of these calls depend on each other, so the
 * screen may start them in any order.
 */
package com.solnoria.android.ui.branch_firm.configuration

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.ConfigBranchRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.create_branch.BranchConfig
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.value
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConfigureBranchViewModel : BaseViewModel() {
    /**
     * Fed by getConfigBranch; the activity builds its list only when masterRules is non-empty.
     */
    val branchConfig = MutableLiveData<BranchConfig>()
    @get:JvmName("configBranchResult")
    val configBranchResult = MutableLiveData<Any>()
    @get:JvmName("provinceList")
    val provinceList = MutableLiveData<List<Province>>()
    @get:JvmName("districtList")
    val districtList = MutableLiveData<List<District>>()

    private val configureBranchRepository = ConfigureBranchRepository()

    fun getConfigBranch(shopId: Long) {
        // The disposable from execute is kept in compositeDisposable, as is the one from
        // configBranch.
        compositeDisposable.add(
                builderRepository.execute(
                        configureBranchRepository.getConfigBranch(shopId),
                        branchConfig
                )
        )
    }

    fun configBranch(configBranchRequest: ConfigBranchRequest) {
        compositeDisposable.add(
                builderRepository.execute(
                        configureBranchRepository.configBranch(configBranchRequest),
                        configBranchResult
                )
        )
    }

    fun provinces() {
        // Reads the JSON list cached under solnoria_share_provinces on a computation thread and
        // delivers it on the main thread.
        Flowable.create<List<Province>>({
            val type = object : TypeToken<List<Province>>() {}.type
            // A missing preference gives a null string, for which Gson returns null before value()
            // is applied. Malformed JSON throws inside create, which RxJava routes to the error
            // handler, leaving provinceList unchanged.
            val provinceList = Gson().fromJson<List<Province>>(SharedPrefs.getInstance()?.get("solnoria_share_provinces", String::class.java), type)
            it.onNext(provinceList.value())
        }, BackpressureStrategy.MISSING)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    provinceList.postValue(it)
                    // The same list is also kept in the provinces property alongside the LiveData.
                    provinces = it
                }, {
                    it.printStackTrace()
                })
    }

    fun districts() {
        // Same flow as provinces(), but it reads the list cached under solnoria_share_districts.
        Flowable.create<List<District>>({
            val type = object : TypeToken<List<District>>() {}.type
            // Missing or malformed cached JSON behaves as described for provinces.
            val districtList = Gson().fromJson<List<District>>(SharedPrefs.getInstance()?.get("solnoria_share_districts", String::class.java), type)
            it.onNext(districtList.value())
        }, BackpressureStrategy.MISSING)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    districtList.postValue(it)
                    districts = it
                }, {
                    it.printStackTrace()
                })
    }
}
