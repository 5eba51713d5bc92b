/*
 * Runs two background jobs for the main screen: sending the device's contacts to the server, and
 * fetching province, district and ward lists to store locally. Both jobs set the loading and error
 * flags on builderRepository before passing a request to executeNoLiveData. Each returned
 * disposable goes into compositeDisposable, so clearing that container ends the job. Contact sync
 * shows loading and errors, and the geo fetch shows neither.
 */
package com.solnoria.android.ui.main

import androidx.fragment.app.FragmentActivity
import solnoria.com.core_app.api.request.chat.PhoneBook
import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.Ward
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.getContactsDevice
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.setting.SyncContactRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MainViewModel : BaseViewModel() {

    private val syncContactRepository: SyncContactRepository by lazy { SyncContactRepository() }

    /**
     * The flags are set inside the contact callback, so nothing is shown until getContactsDevice
     * delivers its entries. Each entry becomes one PhoneBook, with the key as phone and the value
     * as name. The empty success lambda ignores the response.
     */
    fun syncContact(activity: FragmentActivity) {
        activity.getContactsDevice {
            builderRepository.isShowLoading(true)
            builderRepository.isShowError(true)

            compositeDisposable.add(builderRepository.executeNoLiveData(
                syncContactRepository.syncContact(SyncContactRequest().apply {
                    val listContact = arrayListOf<PhoneBook>()
                    it.forEach { entry ->
                        listContact.add(PhoneBook().apply {
                            phone = entry.key
                            name = entry.value
                        })
                    }

                    contacts = listContact
                })
            ) { })
        }
    }


    fun getGeo() {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(false)
        compositeDisposable.add(builderRepository.executeNoLiveData(MainRepository().getGeo()) {
            // Each list is serialized with its own explicit TypeToken type and stored as JSON
            // under a separate preference key. What gets written for a null response depends on
            // the value() extension.
            val listType: Type = object : TypeToken<List<Province?>?>() {}.type
            SharedPrefs.getInstance()?.put("solnoria_share_provinces", Gson().toJson(it?.provinces.value(), listType))

            val listTypeDistrict: Type = object : TypeToken<List<District?>?>() {}.type
            SharedPrefs.getInstance()?.put("solnoria_share_districts", Gson().toJson(it?.districts.value(), listTypeDistrict))

            val listTypeWard: Type = object : TypeToken<List<Ward?>?>() {}.type
            SharedPrefs.getInstance()?.put("solnoria_share_wards", Gson().toJson(it?.wards.value(), listTypeWard))
        })
    }
}
