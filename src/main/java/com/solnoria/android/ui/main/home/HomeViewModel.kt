/*
 * Keeps the home screen's data as LiveData and fills part of the home feed directly. Feed pages,
 * topics, profile, unread count and comment actions go through builderRepository and are posted to
 * their LiveData for the screen to observe. Ads, friend and shop suggestions, highlight groups and
 * suggested topics are fetched with separate Rx subscriptions and inserted into the given
 * NewsAdapter's newsData, at positions counted in news rows by getIndexFromNewsFeed and
 * findIndexInsertSuggest. Most single-purpose requests keep their own Disposable, which is
 * disposed before a restart and in onCleared. Calling resetCountSuggestAdded with page 1 clears
 * the ads and highlight state so a fresh feed can receive them again.
 */
package com.solnoria.android.ui.main.home

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.HighlightNews
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.ads_news.AdsNews
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.story.PageNews24h
import solnoria.com.core_app.data.model.suggestions.SuggestTopic
import solnoria.com.core_app.data.model.suggestions.Suggestions
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.base_news.BaseNewsViewModel
import com.solnoria.android.ui.comment.CommentRepository
import com.solnoria.android.ui.main.category_home.CategoryHomeRepository
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.story.StoryRepository
import com.solnoria.android.utils.createSubscribe
import com.solnoria.android.utils.getItemOrNull
import com.solnoria.android.utils.searchAllOrders
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomeViewModel : BaseNewsViewModel() {

    private val dataTopics: MutableLiveData<List<Topic>> by lazy {
        MutableLiveData<List<Topic>>()
    }
    private val dataNews: MutableLiveData<News> by lazy {
        MutableLiveData<News>()
    }

    private val dataLocalNews: MutableLiveData<List<NewsItem>> by lazy {
        MutableLiveData<List<NewsItem>>()
    }

    private val totalUnreadNotifications: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    private val profile: MutableLiveData<User> by lazy {
        MutableLiveData<User>()
    }
    /**
     * -1 means no category is chosen; getPersonalNews and getByCategoryNews send 0 to the server
     * in that case.
     */
    var selectedCategory: Int = -1

    private val homeRepository: HomeRepository by lazy { HomeRepository() }

    private val responseInteractShop: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    private val errorInteractShop: MutableLiveData<ErrorModel> by lazy {
        MutableLiveData<ErrorModel>()
    }
    private val responseInteractUser: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    private val errorInteractUser: MutableLiveData<ErrorModel> by lazy {
        MutableLiveData<ErrorModel>()
    }
    private val suggestions: MutableLiveData<Suggestions> by lazy {
        MutableLiveData<Suggestions>()
    }
    //đề xuât chủ đề
    private val suggestionTopics: MutableLiveData<List<SuggestTopic>> by lazy {
        MutableLiveData<List<SuggestTopic>>()
    }
    //tin noi bat
    private val highlightNews: MutableLiveData<List<HighlightNews>> by lazy {
        MutableLiveData<List<HighlightNews>>()
    }
    //du lieu quang cao
    private val adsNews: MutableLiveData<List<AdsNews>> by lazy {
        MutableLiveData<List<AdsNews>>()
    }

    private val  unfollowHomeByUser: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    private val hasAddedFriendFollow: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    private val handelSuggestions: ArrayList<Pair<Int, NewsItem>> by lazy {
        arrayListOf<Pair<Int, NewsItem>>()
    }

    private var disposable: Disposable? = null

    private val listStory: MutableLiveData<PageNews24h> by lazy {
        MutableLiveData<PageNews24h>()
    }

    /**
     * Page size sent only by getDataNews and getNewsTrack; the personal and category loaders pass
     * no limit.
     */
    private val LIMIT_ITEM = 10

    private val commentRepository: CommentRepository by lazy {
        CommentRepository()
    }
    private val likeComment: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    private val stateComment: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    private val deleteComment: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    private val storyRepository: StoryRepository by lazy { StoryRepository() }

    /**
     * Shared by getAllSuggestions and getHighlightNews_2, so starting either one cancels a
     * highlight request the other still has pending.
     */
    internal var disposableHighlight: Disposable? = null

    /**
     * Shared by all four feed loaders, so only the most recent feed request can still post to
     * dataNews.
     */
    private var disposableNews: Disposable? = null

    /**
     * Returns the held list itself, so changes made by the caller are seen by every later caller.
     */
    fun handleSuggestions(): ArrayList<Pair<Int, NewsItem>> {
        return handelSuggestions
    }

    fun dataLocalNews(): MutableLiveData<List<NewsItem>> {
        return dataLocalNews
    }
    fun dataTopics(): MutableLiveData<List<Topic>>{
        return dataTopics
    }
    fun dataNews(): MutableLiveData<News>{
        return dataNews
    }
    fun adsNews():MutableLiveData<List<AdsNews>>{
        return adsNews
    }

    fun profile(): MutableLiveData<User>{
        return profile
    }
    fun totalUnreadNotifications(): MutableLiveData<Int>{
        return totalUnreadNotifications
    }
    fun suggestionTopics(): MutableLiveData<List<SuggestTopic>>{
        return suggestionTopics
    }
    fun highlightNews(): MutableLiveData<List<HighlightNews>>{
        return highlightNews
    }
    fun isAddedFriendFollow(): MutableLiveData<Int> {
        return hasAddedFriendFollow
    }

    /**
     * Unlike most callers here it sets no loading or error flags first; the result goes to
     * likeComment and the subscription to compositeDisposable.
     */
    fun likeComments(id: String, type: TypeHeader?) {
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.likeComments(
                    id,
                    type
                ), likeComment
            )
        )
    }

    private var disposableAllSuggestions: Disposable? = null

    private var disposableSuggestAds: Disposable? = null

    /**
     * Stops getSuggestionsAds from starting a second ads fetch; set when a fetch starts and
     * cleared only by a failed fetch or by resetCountSuggestAdded(1), not by a successful one.
     */
    private var isSuggestAdsRunning = false

    private var disposableSuggestTopics: Disposable? = null

    /**
     * Runs four requests one after another, each started inside the previous callback: ads, friend
     * suggestions, highlight news, shop suggestions. Rows are therefore appended in that order,
     * and loading is set back to false only in the last callback.
     */
    fun getAllSuggestions(adapter: NewsAdapter?) {
        loading.value = true
        resetCountSuggestAdded(0)
        disposableSuggestAds?.dispose()
        // ads
        disposableSuggestAds = homeRepository
            .getSuggestions(ads = 1)
            .createCall()
            .createSubscribe { response ->
                val section = adapter?.newsData
                // Empties the adapter's list first, so these suggestion rows form the start of the
                // feed; with a null adapter nothing is cleared or added.
                section?.clear()
                // Only the first ad of the response is shown; setting isAdsAdded marks it as
                // placed, the flag addAdsNews checks before inserting an ad.
                response?.body()?.adsNews?.firstOrNull()?.let { ads ->
                    section?.add(NewsItem().apply {
                        adsNews = ads
                    })
                    ads.isAdsAdded = true
                }
                // friend suggestions
                disposableSuggestFriend?.dispose()
                // The friend suggestions are kept in suggestFriend, which getSuggestionsAds needs
                // before it will do anything.
                disposableSuggestFriend = homeRepository
                    .getSuggestions(user = 1)
                    .createCall()
                    .createSubscribe { it1 ->
                        it1?.body()?.data?.let { suggests ->
                            suggestFriend = suggests
                            // Only the first pair built from the suggestions is added, and it is
                            // marked as placed.
                            handleSuggestions(suggests).firstOrNull()?.let {
                                adapter?.newsData?.add(it.second)
                                it.second.isSuggestionAdded = true
                            }
                        }
                        // highlight news
                        disposableHighlight?.dispose()
                        // Every group built by handleHighlightNews is appended as its own row and
                        // marked isAdded.
                        disposableHighlight = homeRepository
                            .getHighlightNews()
                            .createCall()
                            .createSubscribe { highlight ->
                                highlight?.body()?.let { body ->
                                    handleHighlightNews(body)?.forEach { news ->
                                        adapter?.newsData?.add(NewsItem().apply {
                                            highlightNews = news
                                        })
                                        news.isAdded = true
                                    }
                                }
                                // shop suggestions
                                disposableSuggestShop?.dispose()
                                disposableSuggestShop = homeRepository
                                    .getSuggestions(shop = 1)
                                    .createCall()
                                    .createSubscribe {
                                        it?.body()?.data?.let { shop ->
                                            handleSuggestions(shop).find { return@find (it.second.suggestFollows != null) }?.let {
                                                adapter?.newsData?.add(it.second)
                                                it.second.isSuggestionAdded = true
                                            }
                                        }
                                        loading.value = false
                                    }
                            }
                    }
            }
    }

    /**
     * Does nothing until suggestFriend is loaded, an adapter is given and isCheckAddAds accepts
     * the adapter's size without comment rows.
     */
    fun getSuggestionsAds(adapter: NewsAdapter?) {
        if (suggestFriend == null || adapter == null) {
            return
        }
        if (!value(suggestFriend?.isCheckAddAds(value(adapter.sizeWithOutComment)))) {
            return
        }
        val adsNewsList = adsNews.value
        // With no cached ads and no fetch running, it fetches quietly and only posts the list;
        // when cached ads exist it inserts them instead, and while a fetch is running with nothing
        // cached it does nothing.
        if (!isSuggestAdsRunning && (adsNewsList.isNullOrEmpty())) {
            isSuggestAdsRunning = true
            builderRepository.isShowLoading(false)
            builderRepository.isShowError(false)

            disposableSuggestAds = homeRepository
                .getSuggestions(ads = 1)
                .createCall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        it.body()?.apply {
                            adsNews =
                                adsNews?.filter { return@filter it.adsLink.isNotNullAndEmpty() }
                                    ?.toMutableList()
                            // Ads are kept only if adsLink is non-empty and, when more than one
                            // remains, sorted by order; for example orders 5 and 2 end up as 2, 5.
                            if (adsNews != null && (adsNews?.size ?: 0) > 1) {
                                adsNews = adsNews?.sortedBy { return@sortedBy it.order }
                            }
                            // If filtering leaves an empty list it is still posted; the cache
                            // stays empty but isSuggestAdsRunning stays true, so no new fetch
                            // starts until a page-1 reset.
                            this@HomeViewModel.adsNews.postValue(this.adsNews)
                        }
                    },
                    {
                        // Only a failed request clears the flag, letting a later call try again.
                        isSuggestAdsRunning = false
                    }
                )
        } else {
            if (!adsNewsList.isNullOrEmpty()) {
                addAdsNews(adsNewsList, adapter)
            }
        }
    }

    /**
     * True when the latest feed request was for page 2 or later; each of the four feed loaders
     * sets it.
     */
    private var errorFromNews: Boolean = false

    fun errorFromNews(): Boolean {
        return errorFromNews
    }

    fun setErrorFromNews(value: Boolean) {
        errorFromNews = value
    }

    //Tin tức
    fun getDataNews(page: Int, datePage: Long, newsID: Long = 0) {
        // Runs before the request, so page 1 clears the cached ads and highlight state ahead of
        // the new data; loading is shown only for page 1.
        resetCountSuggestAdded(page)
        builderRepository.isNotHideLoading(false)
        builderRepository.isShowLoading(page == 1)
        builderRepository.isShowError(true)
        errorFromNews = page > 1
        // Cancels any earlier feed request so an older page cannot post to dataNews after this
        // one.
        disposableNews?.dispose()
        disposableNews = builderRepository.execute(
            homeRepository.getNews(page, datePage, LIMIT_ITEM, newsID),
            dataNews
        )
    }

    //đề xuất chủ đề
    fun getSuggestionTopics_2() {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(false)
        disposableSuggestTopics?.dispose()
        // Shows no loading or error; a null response or null data leaves suggestionTopics
        // unchanged.
        disposableSuggestTopics = builderRepository.executeRootNoLiveData(
            homeRepository.getSuggestionTopics()
        ) { response ->
            if (response == null) return@executeRootNoLiveData
            response.data?.also { listTopics -> suggestionTopics.postValue(listTopics) }
        }
    }

    //lấy tin nổi bât
    fun getHighlightNews_2() {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(false)
        disposableHighlight?.dispose()
        // Builds the same groups as getAllSuggestions but posts them to highlightNews instead of
        // inserting them into an adapter.
        disposableHighlight = builderRepository.executeRootNoLiveData(
            homeRepository.getHighlightNews()
        ) { response ->
            if (response == null) return@executeRootNoLiveData
            handleHighlightNews(response)?.also { listHighlight ->
                highlightNews.postValue(listHighlight)
            }
        }
    }

    // Splits the highlight news into groups of three; the first and last group are marked
    internal fun handleHighlightNews(it: BaseResponse<HighlightNews>?): List<HighlightNews>? =
        it?.data?.run {
            // The pattern repeats every six groups; for example seven items give chunks of 3, 3
            // and 1, so three groups with orders base, base+1, base+2, types FIRST, null, LAST and
            // bigItemIndex 1, -1, -1.
            val orderHighlightNewsItem = listOf(1, -1, -1, 0, -1, -1)
            val chunks = value(data).chunked(3)
            chunks.mapIndexed { index: Int, list: List<NewsItem?> ->
                HighlightNews().apply {
                    order = this@run.order + index
                    // With a single chunk, index 0 is checked first, so that group is FIRST and no
                    // group is LAST; empty data gives an empty list and a null response or data
                    // gives null.
                    type = when {
                        index == 0 -> HighlightNews.TYPE.FIRST
                        index == (chunks.size - 1) -> HighlightNews.TYPE.LAST
                        else -> null
                    }
                    sizeTotal = chunks.size
                    bigItemIndex = orderHighlightNewsItem[index % orderHighlightNewsItem.size]
                    data = list.filterNotNull()
                    if (bigItemIndex != -1) {
                        // The video flag goes to the item at bigItemIndex after nulls are removed;
                        // if the group has fewer items, getOrNull finds nothing and no item is
                        // flagged.
                        data!!.getOrNull(bigItemIndex ?: 0)?.isPlayVideoHighlightNews = true
                    }
                }
            }.toMutableList()
        }

    //Tin Track
    fun getNewsTrack(page: Int, datePage: Long) {
        // Same as getDataNews except that it does not call isNotHideLoading and sends no news id.
        resetCountSuggestAdded(page)
        builderRepository.isShowLoading(page == 1)
        builderRepository.isShowError(true)
        errorFromNews = page > 1
        disposableNews?.dispose()
        disposableNews = builderRepository.execute(
            homeRepository.getNewsTrack(page, datePage, LIMIT_ITEM),
            dataNews
        )
    }

    fun checkAddedFriendFollow(){
        // Runs without loading or error UI; the result is posted to hasAddedFriendFollow.
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(false)
        compositeDisposable.add(builderRepository.execute(
            homeRepository.checkAddedFriendFollow(), hasAddedFriendFollow
        ))
    }

    /**
     * Lay tong tin nhan chua doc
     */
    fun getAllTotalUnreadNotifications() {
        // When not logged in no request is made and totalUnreadNotifications keeps its old value.
        if (Solnoria.isLogged()) {
            compositeDisposable.add(builderRepository.execute(
                homeRepository.getAllTotalUnreadNotifications(), totalUnreadNotifications, null
            ))
        }
    }

    fun getPersonalNews(page: Int, datePage: Long) {
        resetCountSuggestAdded(page)
        builderRepository.isShowLoading(page == 1)
        builderRepository.isShowError(true)
        errorFromNews = page > 1
        disposableNews?.dispose()
        // Maps the -1 sentinel to 0 before calling the repository.
        val id = if (selectedCategory != -1) selectedCategory else 0
        disposableNews = builderRepository.execute(
            homeRepository.getPersonalNews(id, page, datePage), dataNews
        )
    }

    fun getByCategoryNews(page: Int, datePage: Long) {
        resetCountSuggestAdded(page)
        builderRepository.isShowLoading(page == 1)
        builderRepository.isShowError(true)
        errorFromNews = page > 1
        disposableNews?.dispose()
        // Same sentinel mapping as getPersonalNews, but against the category endpoint.
        val id = if (selectedCategory != -1) selectedCategory else 0
        disposableNews = builderRepository.execute(
            homeRepository.getNewsByCategory(id, page, datePage), dataNews
        )
    }

    /**
     * Only page 1 resets anything. postValue delivers later on the main thread, so a
     * getSuggestionsAds call made right after may still see the old ads list.
     */
    override fun resetCountSuggestAdded(page: Int) {
        super.resetCountSuggestAdded(page)
        if (page == 1) {
            isSuggestAdsRunning = false
            highlightNews.postValue(null)
            adsNews.postValue(null)
        }
    }

    private var localNews: List<NewsItem>? = null

    fun setLocalNews(localNews: List<NewsItem>?) {
        this.localNews = localNews
    }

    fun getDataLocalNews(isShop: Boolean = true) {
        // Inside apply, this is the held list, and the bare return leaves getDataLocalNews without
        // posting when the list is null or empty.
        localNews.apply {
            if (isNullOrEmpty()) return
            disposable?.dispose()
            disposable = Observable.just(this)
                .subscribeOn(Schedulers.io())
                .map {
                    // With isShop true, items whose owner shopId is non-zero are kept; otherwise
                    // only items whose shopId is 0 or missing are kept, a missing owner counting
                    // as 0.
                    if (isShop) return@map it.filter { return@filter ((it.owner?.shopId
                            ?: 0) != 0) }
                    else it.filter { return@filter ((it.owner?.shopId ?: 0) == 0) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dataLocalNews.postValue(it)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        }
    }

    //Add item categories trong Home
    fun addItemAllCategories(categories: MutableList<Topic>) {
        // Changes the caller's list in place, putting a checked entry with catID -1 at index 0.
        categories.add(0, Topic().apply {
            catID = -1
            catName = "Tất cả"
            imageLocal = R.drawable.bg_all_categories_home
            isChecked = true
        })
    }

    //Chuyên mục
    private var categoryHomeRepository = CategoryHomeRepository()

    fun getCategoryDefault() {
        // Topics are posted to dataTopics; this is the only caller here that calls
        // isNotHideLoading with true.
        builderRepository.isNotHideLoading(true)
        compositeDisposable.add(
            builderRepository.execute(
                categoryHomeRepository.getCategoryDefault(), dataTopics
            )
        )
    }

    fun getProfileAfterStartApp() {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(false)
        compositeDisposable.add(
            builderRepository.execute(
                homeRepository.loadProfileAfterStartApp(), profile
            )
        )
    }

    fun changeStateComments(id: String, type: TypeHeader?) {
        // Unlike deleteComments and likeComments, this one turns loading and error display on.
        builderRepository.isShowLoading(true)
        builderRepository.isShowError(true)
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.changeStateComment(
                    id, type
                ), stateComment
            )
        )
    }

    fun deleteComments(id: String, type: TypeHeader?) {
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.deleteComments(
                    id, type
                ), deleteComment
            )
        )
    }

    /**
     * Every ad that searchAllOrders reports as not placed and that has a link is inserted at the
     * feed index for its order, or appended when that index equals the list size; otherwise it
     * stays unplaced for a later call.
     */
    fun addAdsNews(adsNewsList: List<AdsNews>, newsAdapter: NewsAdapter?) {
        disposableSuggestAds?.dispose()
        disposableSuggestAds = searchAllOrders(adsNewsList) {
            !it.isAdsAdded
        }.subscribe(
            { poss ->
                newsAdapter?.newsData?.apply {
                    for (pos in poss) {
                        adsNewsList[pos].let {
                            if (it.adsLink.isNotNullAndEmpty() && !it.isAdsAdded) {
                                // The callback only fires for an index of 0 or more, so an ad
                                // whose order is beyond the number of news rows is silently
                                // skipped.
                                getIndexFromNewsFeed(dataList, it.order) { result ->
                                    if (result < dataList.size) {
                                        it.isAdsAdded = true
                                        add(result, NewsItem().apply {
                                            adsNews = it
                                        })
                                    } else {
                                        if (result == dataList.size) {
                                            it.isAdsAdded = true
                                            add(NewsItem().apply {
                                                adsNews = it
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
            {
                it.printStackTrace()
            }
        )
    }

    /**
     * Inserts all highlight groups as consecutive rows at the position given by the first group's
     * order, once per feed, as tracked by isSuggestHighlightAdded.
     */
    fun addSuggestHighlight(suggestHighlightNews: List<HighlightNews>?, newsAdapter: NewsAdapter?) {
        newsAdapter?.newsData?.apply {
            if (suggestHighlightNews != null && !isSuggestHighlightAdded) {
                getIndexFromNewsFeed(dataList, value(suggestHighlightNews.firstOrNull()?.order)) { result ->
                    isSuggestHighlightAdded = (result < dataList.size || result == dataList.size)
                    if (isSuggestHighlightAdded) {
                        val newDatas = ArrayList<NewsItem>(suggestHighlightNews.size)
                        suggestHighlightNews.forEach { highlight ->
                            highlight.isAdded = true
                            newDatas.add(NewsItem().apply {
                                highlightNews = highlight
                            })
                        }
                        if (result < dataList.size) {
                            addAll(result, newDatas)
                        } else if (result == dataList.size) {
                            addAll(newDatas)
                        }
                    }
                }
            }
        }
    }

    private fun getIndexFromNewsFeed(
        newsList: List<NewsItem>, order: Int, result: (Int) -> Unit
    ) {
        // The value of `this` is unused; it only starts the chain. The index search and the result
        // both run on the main thread, in the same step, so the list cannot change in between.
        Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // A result of -1 makes getOrNull return null, so -1 is passed through unchanged
                // and then dropped below.
                var index: Int = findIndexInsertSuggest(newsList, order)
                val item = newsList.getOrNull(index) ?: return@map index
                // If the row at the index carries a comment, the index moves past the
                // latestComments of the news it belongs to; for example index 4 with 2 latest
                // comments becomes 6, which can reach the list size.
                val sizeCommentOfItem = if (item.comment != null) {
                    newsList.find { return@find (it.id.toString() == item.comment?.newId) }
                        ?.latestComments?.size
                        ?: 0
                } else 0
                index += sizeCommentOfItem
                return@map index
            }
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    // only a valid index is passed on
                    if (it > -1) {
                        result.invoke(it)
                    }
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Locks on the view model, so concurrent lookups run one at a time.
     */
    @Synchronized
    private fun findIndexInsertSuggest(newsList: List<NewsItem>, order: Int): Int {
        // Counts down one per news row and returns the index where the count reaches 0; for rows
        // N, X, N, X, N and order 3 it returns 4, placing the insert before the third news row.
        var count = order
        newsList.forEachIndexed { index, newsItem ->
            if (newsItem.isNews()) {
                count--
            }
            // The check runs after every row, news or not, so order 0 returns 0 only when the
            // first row is not news; a news row first, or a negative order, makes the count skip
            // past 0 and gives -1.
            if (count == 0) {
                return index
            }
        }
        return -1
    }

    /**
     * Inserts each suggested topic that has data and is not yet placed at the feed index for its
     * position, reusing isAdsAdded as the placed flag.
     */
    fun addSuggestTopics(suggestTopics: List<SuggestTopic>, newsAdapter: NewsAdapter?) {
        newsAdapter?.newsData?.apply {
            disposableSuggestTopics?.dispose()
            disposableSuggestTopics = searchAllOrders(suggestTopics) {
                return@searchAllOrders it.data.isNotNullAndEmpty() && !it.isAdsAdded
            }.subscribe(
                { poss ->
                    poss.forEach { pos ->
                        suggestTopics[pos].let {
                            if (it.data.isNotNullAndEmpty() && !it.isAdsAdded) {
                                getIndexFromNewsFeed(dataList, it.position) { pos ->
                                    val topic = dataList.getItemOrNull(pos
                                    )
                                    // The topic is not put on a row that already holds highlight
                                    // news or another suggested topic; it stays unplaced for a
                                    // later call.
                                    if (pos < dataList.size && topic?.highlightNews == null
                                        && topic?.suggestTopic == null
                                    ) {
                                        add(pos, NewsItem().apply {
                                            suggestTopic = it
                                        })
                                        it.isAdsAdded = true
                                    } else if (pos == dataList.size) {
                                        add(NewsItem().apply {
                                            suggestTopic = it
                                        })
                                        it.isAdsAdded = true
                                    }
                                }
                            }
                        }
                    }
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * After the base cleanup, the separately held subscriptions that are not in
     * compositeDisposable are disposed here, so no callback runs after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposableSuggestTopics?.dispose()
        disposableSuggestAds?.dispose()
        disposableHighlight?.dispose()
        disposableAllSuggestions?.dispose()
        disposableNews?.dispose()
        disposable?.dispose()
    }

}
