/*
 * Holds the news-feed ViewModel logic shared by feed screens: it runs interaction requests
 * (follow, friend, hide, delete, like, block, report) through builderRepository and delivers
 * results through the LiveData fields it exposes. It also fetches friend and shop suggestions,
 * caches them as (order, item) pairs, and inserts them into a NewsAdapter's list before the n-th
 * news item. The shop request only runs after the friend request has stored suggestFriend, because
 * the shop offsets and the isCheckAddShop gate both come from that response. Calling
 * resetCountSuggestAdded(1) clears the cached suggestions and in-flight state so the next page-1
 * load fetches them again.
 */
package com.solnoria.android.ui.base_news

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.group.GroupNewsStatus
import solnoria.com.core_app.data.model.story.PageNews24h
import solnoria.com.core_app.data.model.suggestions.Suggestions
import solnoria.com.core_app.data.model.suggestions.TypeSuggestFriend
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.detai_business.DetailBusinessRepository
import com.solnoria.android.ui.detail_personal.DetailPersonalRepository
import com.solnoria.android.ui.main.home.HomeRepository
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.news.NewsDetailRepository
import com.solnoria.android.ui.story.StoryRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class BaseNewsViewModel : BaseViewModel() {
    private val homeRepository by lazy { HomeRepository() }
    val newsDetail by lazy { MutableLiveData<NewsItem>() }
    val hiddenNews by lazy { MutableLiveData<Any>() }
    val unhiddenNews by lazy { MutableLiveData<Any>() }
    open val detailBusinessRepository by lazy { DetailBusinessRepository() }
    open val detailPersonalRepository by lazy { DetailPersonalRepository() }
    /**
     * Private backing LiveData with a public accessor function below; user-related calls
     * (cancelFriend, addFriend) post successes here and failures to errorInteractUser.
     */
    private val responseInteractUser by lazy { MutableLiveData<Any>() }
    private val errorInteractUser by lazy { MutableLiveData<ErrorModel>() }

    /**
     * Shop calls (follow, unFollow, priorityFollow) share this pair, so an observer cannot tell
     * which of them produced a given result.
     */
    private val responseInteractShop by lazy { MutableLiveData<Any>() }
    private val errorInteractShop by lazy { MutableLiveData<ErrorModel>() }

    val statusNews = MutableLiveData<GroupNewsStatus>()

    fun responseInteractUser() = responseInteractUser
    fun errorInteractUser() = errorInteractUser
    fun responseInteractShop() = responseInteractShop
    fun errorInteractShop() = errorInteractShop

    val deleteNews = MutableLiveData<NewsItem>()

    private val unfollowHomeByUser by lazy { MutableLiveData<Any>() }
    fun unfollowHomeByUserLive() = unfollowHomeByUser

    private val suggestions by lazy { MutableLiveData<Suggestions>() }
    fun suggestions() = suggestions
    private val listStory by lazy { MutableLiveData<PageNews24h>() }
    fun dataNews24h() = listStory
    private val storyRepository by lazy { StoryRepository() }

    fun getListStory(page: Int) {
        compositeDisposable.add(builderRepository.execute(storyRepository.getListStory(page), listStory))
    }

    /**
     * The suggestion subscriptions are held here rather than in compositeDisposable, so they can
     * be disposed on their own by resetCountSuggestAdded and onCleared.
     */
    private var disposableSuggestions: Disposable? = null
    var disposableSuggestFriend: Disposable? = null
    var disposableSuggestShop: Disposable? = null
    /**
     * Accumulated (feed order, suggestion item) pairs; they survive across pages so later adapter
     * refreshes can re-insert them without a new request.
     */
    private val suggestFriendData by lazy { ArrayList<Pair<Int, NewsItem>>() }
    private val suggestShopData by lazy { ArrayList<Pair<Int, NewsItem>>() }
    var suggestFriend: Suggestions? = null
    var isSuggestHighlightAdded = false
    /**
     * Set when a request starts and cleared only by an error or a page-1 reset, so after a success
     * later calls replay the cached data instead of requesting again.
     */
    private var isSuggestFriendRunning = false
    private var isSuggestShopRunning = false
    private val blockUser by lazy { MutableLiveData<Any>() }
    fun blockUser() = blockUser

    fun getSuggestionsFriend(adapter: NewsAdapter?) {
        // Loading and error UI is suppressed because suggestions load silently beside the feed.
        if (!isSuggestFriendRunning) {
            isSuggestFriendRunning = true
            builderRepository.isShowLoading(false)
            builderRepository.isShowError(false)
            disposableSuggestFriend?.dispose()
            disposableSuggestFriend = homeRepository.getSuggestions(1).createCall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A success with no data leaves the running flag set and the cache empty, so
                    // later calls add nothing until a page-1 reset.
                    it.body()?.data?.let { suggestion ->
                        suggestFriend = suggestion
                        suggestFriendData.addAll(handleSuggestions(suggestion))
                        addSuggestions(suggestFriendData, adapter)
                    }
                }, {
                    // Clearing the flag only on error lets the next call retry the request.
                    isSuggestFriendRunning = false
                })
        } else {
            if (suggestFriendData.isNotEmpty()) {
                addSuggestions(suggestFriendData, adapter)
            }
        }
    }

    /**
     * Runs only after the friend request has stored suggestFriend, and only when isCheckAddShop
     * accepts the adapter's item count excluding comments.
     */
    fun getSuggestionsShop(adapter: NewsAdapter?) {
        suggestFriend?.let {
            if (adapter != null && it.isCheckAddShop(adapter.sizeWithOutComment.value()).value()) {
                if (!isSuggestShopRunning) {
                    isSuggestShopRunning = true
                    builderRepository.isShowLoading(false)
                    builderRepository.isShowError(false)
                    disposableSuggestShop?.dispose()
                    disposableSuggestShop =
                        homeRepository.getSuggestions(shop = 1).createCall()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                it.body()?.data?.let { suggestion ->
                                    suggestShopData.addAll(handleSuggestions(suggestion))
                                    addSuggestions(suggestShopData, adapter)
                                }
                            }, {
                                isSuggestShopRunning = false
                            })
                } else {
                    if (suggestShopData.isNotEmpty()) {
                        addSuggestions(suggestShopData, adapter)
                    }
                }
            }
        }
    }

    /**
     * Builds one synthetic NewsItem per suggestion category whose offset, read from the earlier
     * friend response, is positive and whose list in the given response is non-empty. The result
     * is sorted by offset; e.g. offsetFriends 3 and offsetMutualFriends 1 give [(1, mutual), (3,
     * friends)].
     */
    fun handleSuggestions(suggestions: Suggestions): List<Pair<Int, NewsItem>> {
        val handelSuggestions = ArrayList<Pair<Int, NewsItem>>()
        if (suggestFriend?.offsetFriends.value() > 0 && suggestions.friends.isNotNullAndEmpty()) {
            handelSuggestions.add(Pair(getOffsetSuggest(suggestFriend?.offsetFriends.value()), NewsItem().apply {
                this.suggestTypeFriend = TypeSuggestFriend.FRIEND
                this.suggestFriends = suggestions.friends?.toMutableList()
            }))
        }
        if (suggestFriend?.offsetManyFriends.value() > 0 && suggestions.manyFriends.isNotNullAndEmpty()) {
            handelSuggestions.add(Pair(getOffsetSuggest(suggestFriend?.offsetManyFriends.value()), NewsItem().apply {
                this.suggestTypeFriend = TypeSuggestFriend.FRIENDS
                this.suggestFriends = suggestions.manyFriends?.toMutableList()
            }))
        }
        if (suggestFriend?.offsetMutualFriends.value() > 0 && suggestions.mutualFriends.isNotNullAndEmpty()) {
            handelSuggestions.add(Pair(getOffsetSuggest(suggestFriend?.offsetMutualFriends.value()), NewsItem().apply {
                this.suggestTypeFriend = TypeSuggestFriend.MUTUAL_FRIENDS
                this.suggestFriends = suggestions.mutualFriends?.toMutableList()
            }))
        }
        // Shop categories set suggestFollows and leave suggestTypeFriend unset, unlike the three
        // friend categories above.
        if (suggestFriend?.offsetShopFollow.value() > 0 && suggestions.shopFollow.isNotNullAndEmpty()) {
            handelSuggestions.add(Pair(getOffsetSuggest(suggestFriend?.offsetShopFollow.value()), NewsItem().apply {
                this.suggestFollows = suggestions.shopFollow?.toMutableList()
            }))
        }
        if (suggestFriend?.offsetShopFollowBetter.value() > 0 && suggestions.shopFollowBetter.isNotNullAndEmpty()) {
            handelSuggestions.add(Pair(getOffsetSuggest(suggestFriend?.offsetShopFollowBetter.value()), NewsItem().apply {
                this.suggestFollows = suggestions.shopFollowBetter?.toMutableList()
            }))
        }
        handelSuggestions.sortBy { it.first }
        return handelSuggestions
    }

    /**
     * For each pair, inserts the item at the position of the order-th news entry, pushing that
     * entry down. isSuggestionAdded keeps a cached item from being inserted twice when the cache
     * is replayed.
     */
    fun addSuggestions(handelSuggestions: List<Pair<Int, NewsItem>>, newsAdapter: NewsAdapter?) {
        newsAdapter?.newsData?.let {
            handelSuggestions.forEach { pair ->
                getIndexFromNewsFeed(it.dataList, pair.first) { index ->
                    if (index < it.dataList.size) {
                        val item = it.get(index)
                        if (!item?.isSuggestions().value() && !pair.second.isSuggestionAdded) {
                            it.add(index, pair.second)
                            pair.second.isSuggestionAdded = true
                        }
                    } else if (!pair.second.isSuggestionAdded && index == it.dataList.size) {
                        it.add(pair.second)
                        pair.second.isSuggestionAdded = true
                    }
                }
            }
        }
    }

    /**
     * Only page 1 resets, so loading later pages keeps the cached suggestions and the in-flight
     * requests.
     */
    open fun resetCountSuggestAdded(page: Int) {
        if (page == 1) {
            isSuggestHighlightAdded = false
            isSuggestFriendRunning = false
            isSuggestShopRunning = false
            suggestFriend = null
            suggestFriendData.clear()
            suggestShopData.clear()
            disposableSuggestFriend?.dispose()
            disposableSuggestShop?.dispose()
        }
    }

    /**
     * Finds the insertion index and delivers it on the calling thread. A -1
     * result is dropped, so no callback runs, and errors are only printed.
     */
    private fun getIndexFromNewsFeed(newsList: List<NewsItem>, order: Int, result: (Int) -> Unit) {
        // With trampoline schedulers the chain runs synchronously, so the callback has run before
        // this method returns and each pair is inserted before the next pair's index is computed.
        Observable.just(this).map {
            var index = findIndexInsertSuggest(newsList, order)
            // A -1 from findIndexInsertSuggest yields null here and is returned unchanged, to be
            // dropped by the subscriber.
            val item = newsList.getOrNull(index) ?: return@map index
            // When the slot holds a comment, skip past the latest comments of the news it belongs to
            if (item.comment != null) {
                // The owner is matched by comparing the comment's newId with the news id as a
                // string. E.g. index 4 holding a comment of a news with 2 latestComments moves to
                // 6; with no match the index stays.
                val news = newsList.firstOrNull { news -> item.comment?.newId == news.id.toString() }
                index += news?.latestComments?.size.value()
            }
            index
        }
            .subscribeOn(Schedulers.trampoline())
            .observeOn(Schedulers.trampoline())
            .subscribe({
                if (it > -1) {
                    result(it)
                }
            }, {
                it.printStackTrace()
            })
    }

    @Synchronized
    private fun findIndexInsertSuggest(newsList: List<NewsItem>, order: Int): Int {
        var remaining = order
        newsList.forEachIndexed { index, item ->
            if (item.isNews()) {
                remaining--
            }
            // The check runs after the decrement, so order 0 matches index 0 only when that item
            // is not news; otherwise the count passes below zero and -1 is returned.
            if (remaining == 0) {
                return index
            }
        }
        return -1
    }

    fun unfollowHomeByUser(userId: Int) {
        compositeDisposable.add(builderRepository.execute(homeRepository.unfollowHomeByUser(userId), unfollowHomeByUser))
    }

    fun cancelFriend(userId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.deleteMyRequest(userId),
                responseInteractUser,
                errorInteractUser
            )
        )
    }

    fun follow(shopId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailBusinessRepository.followShop(shopId),
                responseInteractShop,
                errorInteractShop
            )
        )
    }

    fun unFollow(shopId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailBusinessRepository.followShop(shopId),
                responseInteractShop,
                errorInteractShop
            )
        )
    }

    fun priorityFollow(shopId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailBusinessRepository.priorityFollowShop(shopId),
                responseInteractShop,
                errorInteractShop
            )
        )
    }

    fun addFriend(userId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.addFriend(userId),
                responseInteractUser,
                errorInteractUser
            )
        )
    }

    fun deleteNews(data: NewsItem) {
        builderRepository.isShowLoading(false)
        // On success the original item, not the response, is posted so observers know which entry
        // to remove.
        executeNoLiveData(homeRepository.deleteNews(data.id, data.owner?.id), {
            deleteNews.postValue(data)
        })
    }

    fun getStatusNews(groupId: Int, userId: Int, newsId: Int) {
        builderRepository.isShowLoading(false)
        // The repository method is looked up by name and parameter types in the group dynamic
        // feature. If no resource is returned, the let block is skipped and nothing is posted.
        getNetworkBoundResourceDynamicFeature<GroupNewsStatus>(
            GroupDynamicFeature.MembersManagementRepository,
            "getStatusNews",
            arrayOf(Int::class.java, Int::class.java, Int::class.java),
            arrayOf(groupId, userId, newsId)
        )?.let {
            compositeDisposable.add(builderRepository.executeNoLiveData(it) {
                // The response is tagged with the requested userId before posting.
                it?.authorId = userId
                statusNews.postValue(it)
            })
        }
    }

    fun hiddenNews(newsId: Int) {
        compositeDisposable.add(builderRepository.execute(homeRepository.hiddenNews(newsId), hiddenNews))
    }

    fun unhiddenNews(newsId: Int) {
        compositeDisposable.add(builderRepository.execute(homeRepository.unhiddenNews(newsId), unhiddenNews))
    }

    fun getNewsDetail(id: Int, isShop: Boolean) {
        builderRepository.isShowLoading(true)
        builderRepository.isNotHideLoading(false)
        // isShop picks the shop or the personal detail endpoint; both post to the same newsDetail.
        if (isShop) {
            compositeDisposable.add(
                builderRepository.execute(
                    NewsDetailRepository().getNewsDetail(id),
                    newsDetail
                )
            )
        } else {
            compositeDisposable.add(
                builderRepository.execute(
                    NewsDetailRepository().getPersonalNewsDetail(id),
                    newsDetail
                )
            )
        }
    }

    fun toggleCheckMemberPost(userId: Int, groupId: Int) {
        builderRepository.isShowLoading(false)
        getNetworkBoundResourceDynamicFeature<Any>(
            GroupDynamicFeature.GroupRepository,
            "toggleCheckMemberPost",
            arrayOf(Int::class.java, Int::class.java),
            arrayOf(userId, groupId)
        )?.let {
            // No LiveData is passed, so the result of the toggle is not delivered to any observer.
            execute(it, null)
        }
    }

    val likeNews by lazy { MutableLiveData<Any>() }
    fun likeNews(id: Int) {
        builderRepository.isShowLoading(false)
        // Unlike the other silent calls, errors are shown for likes while loading stays hidden.
        builderRepository.isShowError(true)
        execute(homeRepository.likeNews(id), likeNews)
    }

    fun reportPost(groupId: Int, notId: Int, callBack: () -> Unit) {
        getNetworkBoundResourceDynamicFeature<Any>(
            GroupDynamicFeature.GroupRepository,
            "reportPost",
            arrayOf(Int::class.java, Int::class.java),
            arrayOf(groupId, notId)
        )?.let {
            // callBack runs only through the success path of executeNoLiveData; a null resource
            // skips the call entirely.
            compositeDisposable.add(builderRepository.executeNoLiveData(it) { callBack() })
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposableSuggestions?.dispose()
        disposableSuggestions?.dispose()
        // The suggestion subscriptions are not in compositeDisposable, so they are disposed here
        // explicitly.
        disposableSuggestFriend?.dispose()
        disposableSuggestShop?.dispose()
    }

    fun blockGroup(groupId: Int, callBack: () -> Unit) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                homeRepository.blockGroup(groupId)
            ) { callBack() })
    }

    fun blockUser(userId: Int) {
        compositeDisposable.add(builderRepository.execute(homeRepository.blockUser(userId), blockUser))
    }

    /**
     * Returns the offset unchanged, so insertion orders equal the offsets from the friend
     * response.
     */
    private fun getOffsetSuggest(offset: Int): Int {
        return offset
    }
}
