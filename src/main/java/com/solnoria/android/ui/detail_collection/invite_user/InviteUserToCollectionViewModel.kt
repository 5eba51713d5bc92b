/*
 * Turns repository wrappers into LiveData results through builderRepository, and converts returned
 * user lists into lookup maps. A keyword search can arrive directly through searchFriend(keyword,
 * isShop) or as pairs pushed onto the subject from searchFriendTyping(). The init block debounces
 * those pairs before calling the same method. isFollow and isSearchAll are read when a search
 * starts, so they must be set beforehand. Searches and the invite or list requests each keep one
 * disposable, so a new call of one kind cancels only the earlier call of that kind.
 */
package com.solnoria.android.ui.detail_collection.invite_user

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.utils.value
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit

class InviteUserToCollectionViewModel : BaseViewModel() {
    private val repository = InviteUserToCollectionRepository()
    private val searchFriend = MutableLiveData<BasePagingResponse<List<InviteUser>>>()
    private val listInvite = MutableLiveData<List<InviteUser>>()
    private val inviteFriend = MutableLiveData<Any>()
    private val deleteInviteFriend = MutableLiveData<Any>()
    /**
     * One disposable is shared by the invite and list requests, so starting any of them cancels
     * whichever one is still running; searches use their own disposable.
     */
    private var disposSearchFriend: Disposable? = null
    /**
     * Holds only the latest search, so a new keyword cancels the request still in flight before
     * its result can reach searchFriend.
     */
    private var disposSearchKeyword: Disposable? = null
    /**
     * Passed as isAll to the repository's searchFriend, and ignored whenever isFollow is true.
     */
    private var isSearchAll = 0
    private var isFollow = false
    /**
     * Callers feed this subject through searchFriendTyping(), with the keyword as the first
     * element and the isShop value as the second.
     */
    private val searchFriendTyping: ReplaySubject<Pair<String, Int>> = ReplaySubject.create()

    init {
        // Debounce typed keywords before starting a search
        compositeDisposable.add(
                searchFriendTyping
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A pair gets here only after 300 ms with no newer pair. For example,
                            // typing a, ab and abc 100 ms apart starts a single search, for abc,
                            // on the main thread.
                            searchFriend(it.first, it.second)
                        }, {
                            // Under Rx rules an error ends this subscription, so no keyword typed
                            // after it starts a search.
                            it.printStackTrace()
                        })
        )
    }

    fun setFollow(isFollow: Boolean) {
        this.isFollow = isFollow
    }

    fun setSearchAll(isSearchAll: Int) {
        this.isSearchAll = isSearchAll
    }

    fun inviteFriend() = inviteFriend

    fun deleteInviteFriend() = deleteInviteFriend

    fun listInvite() = listInvite

    fun searchFriend() = searchFriend

    fun searchFriendTyping() = searchFriendTyping

    fun searchFriend(keyword: String, isShop: Int) {
        disposSearchKeyword?.dispose()
        // Searches run without the loading indicator and reset the isNotHideLoading flag that
        // listInvite may have left true.
        builderRepository.isShowLoading(false)
        builderRepository.isNotHideLoading(false)
        // Chosen on every call; with isFollow set, the request goes to searchFollow and
        // isSearchAll plays no part.
        val rep = if (isFollow)
            repository.searchFollow(keyword, isShop)
        else
            repository.searchFriend(keyword, isShop, isSearchAll)
        // The result goes to searchFriend through executeRoot rather than execute, and the
        // returned disposable is kept so the next search can cancel it.
        disposSearchKeyword = builderRepository.executeRoot(
                rep,
                searchFriend
        )
    }

    fun inviteFriend(collectionId: Int, userId: Int) {
        disposSearchFriend?.dispose()
        // isNotHideLoading is not set here, so the value left by the last search or list call
        // still applies.
        builderRepository.isShowLoading(true)
        disposSearchFriend = builderRepository.execute(
                repository.inviteFriend(collectionId, userId),
                inviteFriend
        )
    }

    fun deleteInviteCollection(collectionId: Int, userId: Int) {
        disposSearchFriend?.dispose()
        builderRepository.isShowLoading(true)
        disposSearchFriend = builderRepository.execute(
                repository.deleteInviteCollection(collectionId, userId),
                deleteInviteFriend
        )
    }

    fun listInvite(collectionId: Int) {
        disposSearchFriend?.dispose()
        builderRepository.isShowLoading(true)
        // Only the list request sets this flag to true. It stays true for later invite or delete
        // calls until a search resets it.
        builderRepository.isNotHideLoading(true)
        disposSearchFriend = builderRepository.execute(
                repository.getListInvite(collectionId),
                listInvite
        )
    }

    /**
     * Builds an id-to-status lookup on the computation scheduler and delivers it on the main
     * thread. If two entries share an id, the later one wins: id 5 with status 1 and then status 2
     * ends as 5 mapped to 2.
     */
    fun convertListInviteToMap(listUser: List<InviteUser>?): Flowable<SparseArray<Int>> {
        return Flowable.just(listUser.value())
                .map { list ->
                    val map = SparseArray<Int>()
                    list.forEach {
                        map.put(it.id, it.status.value())
                    }
                    map
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Follows the same pattern but keys on keyId and keeps the whole InviteUser as the value. A
     * repeated keyId keeps the last user in the list.
     */
    fun convertListSelectedUserToMap(listUser: List<InviteUser>?): Flowable<HashMap<Int, InviteUser>> {
        return Flowable.just(listUser.value())
                .map { list ->
                    val map = HashMap<Int, InviteUser>()
                    list.forEach {
                        map.put(it.keyId, it)
                    }
                    map
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
