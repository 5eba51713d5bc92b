/*
 * Runs the contact-sync settings screen's three server calls: uploading the device phone book,
 * changing the auto-add-friend setting, and reloading the signed-in user's profile. Each call is
 * handed to the shared builderRepository together with the LiveData that receives its result, and
 * its disposable is kept in compositeDisposable. Before each call the loading and error flags are
 * set on builderRepository. Only autoAddFriendContact also passes errorChangeSetting, so a failure
 * of that call can be observed on its own.
 */
package com.solnoria.android.ui.setting

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.chat.PhoneBook
import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.utils.getContactsDevice

import com.solnoria.android.Solnoria
import com.solnoria.android.ui.main.home.HomeRepository

class SyncContactViewModel : BaseViewModel() {

    private val syncContactRepository by lazy { SyncContactRepository() }

    private val syncContactData: MutableLiveData<Any> by lazy { MutableLiveData() }
    private val autoAddFriendContact: MutableLiveData<Any> by lazy { MutableLiveData() }
    private val profile: MutableLiveData<User> by lazy { MutableLiveData() }
    private val errorChangeSetting: MutableLiveData<ErrorModel> by lazy { MutableLiveData() }

    fun profile(): MutableLiveData<User> = profile

    fun syncContactData(): MutableLiveData<Any> = syncContactData

    fun autoAddFriendContact(): MutableLiveData<Any> = autoAddFriendContact

    fun errorChangeSetting(): MutableLiveData<ErrorModel> = errorChangeSetting

    fun syncContact(activity: FragmentActivity) {
        // Reads the device contacts (phone -> name) and uploads them as a phone book
        activity.getContactsDevice {
            // These flags are set inside the callback, after the contacts have been read, so the
            // loading state appears only once the upload is about to start.
            builderRepository.isShowLoading(true)
            builderRepository.isShowError(true)
            compositeDisposable.add(
                builderRepository.execute(
                    syncContactRepository.syncContact(SyncContactRequest().apply {
                        // Each map entry becomes one PhoneBook, with the key as phone and the
                        // value as name; if the device has no contacts, the request is still sent
                        // with an empty list.
                        contacts = arrayListOf<PhoneBook>().apply {
                            it.entries.forEach {
                                PhoneBook().apply {
                                    phone = it.key
                                    name = it.value
                                }.run {
                                    add(this)
                                }
                            }
                        }
                    }), syncContactData
                )
            )
        }
    }

    /**
     * status is passed to the repository unchanged, with no range check here.
     */
    fun autoAddFriendContact(status: Int) {
        builderRepository.isShowLoading(true)
        builderRepository.isShowError(true)
        compositeDisposable.add(
            builderRepository.execute(
                syncContactRepository.autoAddFriendContact(status),
                autoAddFriendContact,
                errorChangeSetting
            )
        )
    }

    fun getProfileMe() {
        // When no user is logged in, nothing is requested and profile keeps its previous value.
        if (!Solnoria.isLogged()) return
        // Both flags are turned off, so this profile refresh runs without a loading indicator or
        // error display.
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(false)
        compositeDisposable.add(
            builderRepository.execute(
                HomeRepository().loadProfileAfterStartApp(), profile
            )
        )
    }

}
