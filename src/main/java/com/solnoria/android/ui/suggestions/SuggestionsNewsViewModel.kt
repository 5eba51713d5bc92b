/*
 * Holds the suggestion-type settings and two LiveData outputs for the suggestions screen. Each
 * request is run through builderRepository.execute together with its LiveData, and the returned
 * subscription is kept in compositeDisposable.
 */
package com.solnoria.android.ui.suggestions

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.suggestions.DataMapSuggestions
import solnoria.com.core_app.data.model.suggestions.TypeSuggest
import solnoria.com.core_app.data.model.suggestions.TypeSuggestFriend
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource

class SuggestionsNewsViewModel : BaseViewModel() {
    private val repository: SuggestionsNewsRepository = SuggestionsNewsRepository()
    private val suggestions = MutableLiveData<List<DataMapSuggestions>>()
    private val blockSuggest = MutableLiveData<Any>()
    /**
     * These defaults hold until the activity overwrites both in init.
     */
    var suggestType = TypeSuggest.FRIEND
    var suggestFriendType = TypeSuggestFriend.FRIEND
    fun blockSuggest() = blockSuggest
    fun suggestions() = suggestions
    fun getSuggestions() {
        // MUTUAL_FRIENDS requests the list-mutual-friends path and every other friend type
        // requests list-friends, each sent with its own value. Any non-FRIEND suggest type loads
        // the follow list. Either resource is cast to one element type so both feed the same
        // suggestions LiveData.
        compositeDisposable.add(builderRepository.execute(
            when (suggestType) {
                 TypeSuggest.FRIEND -> repository.getSuggestsFriend(
                     if(suggestFriendType == TypeSuggestFriend.MUTUAL_FRIENDS) "list-mutual-friends" else "list-friends", suggestFriendType.value)
                else -> repository.getSuggestsFollows()
            } as NetworkBoundResource<BaseResponse<List<DataMapSuggestions>>>, suggestions))
    }

    fun blockSuggest(isBlockFriend : Boolean, id: Int) {
        compositeDisposable.add(builderRepository.execute(repository.blockSuggestion(isBlockFriend, id), blockSuggest))
    }

}
