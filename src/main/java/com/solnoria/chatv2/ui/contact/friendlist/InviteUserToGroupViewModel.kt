/*
 * Loads friends, friend-and-shop search results and a thread's member list, posting each into its
 * own LiveData for the view to observe. Typed friend searches arrive through a subject and are
 * debounced before getMyFriend fetches them. Every subscription is added to compositeDisposable.
 */
package com.solnoria.chatv2.ui.contact.friendlist

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.info.SettingP2PRepository
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.util.HashMap
import java.util.concurrent.TimeUnit

class InviteUserToGroupViewModel : BaseViewModel() {

    private val settingRepository = SettingP2PRepository()

    private val searchChatRepository = SearchChatRepository()

    /**
     * Views push (query, page) pairs here, and only the init subscription reads them, after a 300
     * ms debounce. For example, ("a",1), ("ab",1) and ("abc",1) sent within 300 ms of each other
     * lead to a single fetch for ("abc",1).
     */
    private val searchFriendTyping: ReplaySubject<Pair<String, Int>> = ReplaySubject.create<Pair<String, Int>>()
    fun searchFriendTyping(): ReplaySubject<Pair<String, Int>> = searchFriendTyping

    init {
        // getMyFriend runs on the main thread. An error is printed and ends this subscription, so
        // later typing no longer triggers searches.
        compositeDisposable.add(searchFriendTyping.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            getMyFriend(it.first, it.second)
        }, {
            it.printStackTrace()
        }))
    }

    private var listFriends = MutableLiveData<ListFriendsReponse>()
    fun getListFriend(): MutableLiveData<ListFriendsReponse> = listFriends

    fun getMyFriend(searchName: String?, page: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(builderRepository.execute(searchChatRepository.getMyFriend(searchName, page), listFriends))
    }

    private val searchFriend = MutableLiveData<BasePagingResponse<List<InviteUser>>>()
    fun searchFriend(): MutableLiveData<BasePagingResponse<List<InviteUser>>> = searchFriend

    fun searchFriendAndShop(keyword: String, page: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(builderRepository.executeRoot(searchChatRepository.searchFriendAndShop(keyword, page), searchFriend))
    }

    fun convertListSelectedUserToMap(listUser: List<FriendsData>?): Flowable<HashMap<Int, FriendsData>> {
        // Builds the map on a computation thread, keyed by useId. With duplicate ids the later
        // user wins: ids 5, 7, 5 give a two-entry map that holds the third user under 5. The map
        // is delivered on the main thread.
        return Flowable.just(listUser.value()).map { users ->
            val map = HashMap<Int, FriendsData>()
            users.forEach {
                map[it.useId] = it
            }
            map
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    private val emitChatSocket by lazy { EmitChatSocket.getInstance() }

    private val listMember by lazy { MutableLiveData<BasePagingResponse<List<SimpleUser>>>() }
    fun listMember(): MutableLiveData<BasePagingResponse<List<SimpleUser>>> = listMember

    fun getListMemberInGroup(threadId : String, nextPage: String?) {
        compositeDisposable.add(builderRepository.executeRoot(settingRepository.getListMember(1, threadId, nextPage), listMember))
    }
}
