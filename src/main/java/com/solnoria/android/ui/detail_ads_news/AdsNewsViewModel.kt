/*
 * Loads ads news from AdsNewsRepository and lays it out in nestedSection, which holds header item
 * sections and link list sections. It works in one of three modes: a single ad with its related
 * ads (adsId set), one category (categorySelected set), or all ads news (both zero).
 * getDataAdsNews picks the mode. The list callbacks rebuild the sections on page 1 and append on
 * later pages, reading currentPage when the response arrives. After a first page, suggestion
 * topics are fetched and spliced into the link list at their own positions.
 */
package com.solnoria.android.ui.detail_ads_news

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.NestedSection
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.data.model.ads_news.AdsLinkWithID
import solnoria.com.core_app.data.model.ads_news.AdsNews
import solnoria.com.core_app.data.model.suggestions.SuggestTopic
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import io.reactivex.disposables.Disposable

class AdsNewsViewModel : BaseViewModel() {

    /**
     * Zero means no single ad is chosen. A non-zero value takes precedence over categorySelected
     * in getDataAdsNews and addDataAdsNew.
     */
    private var adsId = 0

    /**
     * In all-news mode, the horizontal list id makes addDataAdsNew wrap each group's links in one
     * ItemSection instead of a ListSection.
     */
    var selectedItemId: Int = R.id.actionStaggeredGrid

    /**
     * Holds only the current list request. Each list loader disposes it before starting, so an
     * older page cannot land after a newer one. Category and suggestion requests go to the
     * composite disposable instead.
     */
    private var disposable: Disposable? = null
    private var suggestTopics: List<SuggestTopic>? = null
    private var adsNews: List<AdsNews>? = null

    private var currentPage = 1

    private val adsNewsRepository: AdsNewsRepository by lazy { AdsNewsRepository() }

    private val dataTopicsLiveData by lazy { MutableLiveData<List<Topic>>() }
    private val gotoTopLiveData by lazy { MutableLiveData<Any>() }
    private val typeShowListLiveData by lazy { MutableLiveData<TypeShowList>() }
    private val loadMoreLiveData by lazy { MutableLiveData<Boolean>() }
    private val errorLoadMoreLiveData by lazy { MutableLiveData<ErrorModel>() }

    /**
     * Caches every link loaded so far in single-ad or category mode, across pages, so
     * addDataAdsNew can rebuild the list without refetching.
     */
    private val adsLinks = mutableListOf<AdsLink>()

    val nestedSection = NestedSection()

    /**
     * This is a postfix increment, so it returns the old page: 1 is returned while currentPage
     * becomes 2.
     */
    fun upToCurrentPage() = currentPage++

    fun resetCurrentPage() {
        currentPage = 1
    }

    fun setAdsId(adsId: Int) {
        this.adsId = adsId
    }

    /**
     * Clears only the mode selectors; currentPage, cached links and sections are kept.
     */
    fun resetData() {
        adsId = 0
        categorySelected = 0
    }

    fun getDataTopic(): MutableLiveData<List<Topic>> = dataTopicsLiveData

    fun gotoTop(): MutableLiveData<Any> = gotoTopLiveData

    fun loadMore(): MutableLiveData<Boolean> = loadMoreLiveData
    fun errorLoadMore(): MutableLiveData<ErrorModel> = errorLoadMoreLiveData
    fun typeShowList(): MutableLiveData<TypeShowList> = typeShowListLiveData

    fun setSelectedCategory(categorySelected: Int) {
        this.categorySelected = categorySelected
    }

    fun getSelectedCategory() = categorySelected

    private var categorySelected = 0

    fun getAdsID() = adsId

    /**
     * Emits false on gotoTop before the silent request, clearing any pending scroll-to-top.
     */
    fun getCategoryAdsNews(getAll: Int = 1, status: Int = 1) {
        getBuilderRepository().isShowError(false)
        getBuilderRepository().isShowLoading(false)
        gotoTopLiveData.value = false
        getCompositeDisposable().add(getBuilderRepository().executeNoLiveData(
            adsNewsRepository.getCategoryAdsNews(getAll, status)) { response -> dataTopicsLiveData.value = response?.data }
        )
    }

    /**
     * Example: adsId 5 with categorySelected 3 still loads ad 5, while adsId 0 with category 0
     * loads all news.
     */
    fun getDataAdsNews() {
        when {
            adsId != 0 -> {
                getAdsNewsById(adsId, page = currentPage)
            }
            categorySelected == 0 -> {
                getAllAdsNews()
            }
            else -> {
                getAdsNewsByCategory(categorySelected, currentPage)
            }
        }
    }

    /**
     * Loading is shown only for page 1; failures go to errorLoadMoreLiveData.
     */
    private fun getAdsNewsByCategory(categoryId: Int, page: Int) {
        getBuilderRepository().isShowError(true)
        getBuilderRepository().isShowLoading(page == 1)
        disposable?.dispose()
        disposable = getBuilderRepository().executeRootNoLiveData(
            adsNewsRepository.getAdsByCategory(categoryId, page),
            errorLoadMoreLiveData) {
            it?.data?.apply {
                // Inside this apply, a bare adsLinks means the response's paged links, so the view
                // model's cache has to be named through this@AdsNewsViewModel.
                if (currentPage == 1) {
                    this@AdsNewsViewModel.adsLinks.clear()
                    nestedSection.removeAll()
                }
                with(adsLinks) {
                    if (!adsLinks.data.isNullOrEmpty()) {
                        if (currentPage == 1) {
                            typeShowListLiveData.value = TypeShowList.from(category.displayType)
                            // The first link of page 1 becomes the header section. isSingleLink is
                            // true when it is the page's only link.
                            adsLinks.data?.firstOrNull()?.apply {
                                isMyHeader = true
                                isSingleLink = adsLinks.data.value().size == 1
                                nestedSection.addSection(ItemSection(this))
                            }
                            gotoTopLiveData.value = true
                        }

                        // Page 1 skips the first link because it is already the header; later
                        // pages append every link.
                        val list = if (currentPage == 1) {
                            getAdsLinksFromAds(adsLinks.data)
                        } else {
                            adsLinks.data
                        }
                        this@AdsNewsViewModel.adsLinks.addAll(list.value())

                        if (currentPage == 1) {
                            nestedSection.addSection(ListSection<AdsLink>().apply {
                                set(list.value())
                            })
                            // Suggestions are fetched once per first page. Later pages reuse the
                            // cached suggestTopics, placing any topics whose position now fits.
                            getSuggestionTopics()
                        } else {
                            listSectionAdsLink()?.addAll(list.value())
                            addSuggestTopics(suggestTopics, listSectionAdsLink())
                        }
                    }
                }
            }
            // The load-more flag is updated on every non-null response, even one with no links. It
            // is true only when nextPage is non-empty.
            if (it != null) {
                loadMoreLiveData.value = it.data?.adsLinks?.nextPage.isNotNullAndEmpty()
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun getAdsNewsById(adsId: Int, isGetRelatedAds: Int = 1, page: Int) {
        getBuilderRepository().isShowError(true)
        getBuilderRepository().isShowLoading(page == 1)
        disposable?.dispose()
        disposable = getBuilderRepository().executeRootNoLiveData(
            adsNewsRepository.getAdsNewsById(adsId, isGetRelatedAds, page),
            errorLoadMoreLiveData) { setDataAdsLinkWithId(it) }
    }

    /**
     * The response data is the ad itself, which serves as the header, and its relatedAds supply
     * the list. Load-more is reset first, so it stays false when data is null.
     */
    private fun setDataAdsLinkWithId(adsLinkWithId: AdsLinkWithID?) {
        adsLinkWithId?.apply {
            loadMoreLiveData.value = false
            data?.apply {
                if (currentPage == 1) {
                    this@AdsNewsViewModel.adsLinks.clear()
                    nestedSection.removeAll()
                    typeShowListLiveData.value = TypeShowList.from(displayType)
                    isMyHeader = true
                    // This is set only on page 1 but read on every page, so an ad with no related
                    // ads on its first page ignores later pages.
                    isSingleLink = relatedAds.data.value().isEmpty()
                    nestedSection.addSection(ItemSection(this))
                }
                if (!isSingleLink) {
                    this@AdsNewsViewModel.adsLinks.addAll(relatedAds.data.value())
                    if (currentPage == 1) {
                        nestedSection.addSection(ListSection<AdsLink>().apply {
                            set(relatedAds.data.value())
                        })
                        getSuggestionTopics()
                    } else {
                        listSectionAdsLink()?.addAll(relatedAds.data.value())
                        addSuggestTopics(suggestTopics, listSectionAdsLink())
                    }
                }

                if (currentPage == 1) {
                    gotoTopLiveData.value = true
                }
                loadMoreLiveData.value = relatedAds.nextPage.isNotNullAndEmpty()
            }
        }
    }

    /**
     * Looks up the section through the Class of a local ListSection subclass. The result may be
     * null, so callers use safe calls.
     */
    private fun listSectionAdsLink(): ListSection<AdsLink>? {
        class Type : ListSection<AdsLink>()
        return nestedSection.getSectionWithType(Type::class.java)
    }

    /**
     * The cast to a non-null type throws if no section comes back, so this may only be called once
     * a header section exists.
     */
    private fun getItemSection(): ItemSection<AdsLink> {
        class Type : ItemSection<AdsLink>()
        return nestedSection.getSectionWithType(Type::class.java) as ItemSection<AdsLink>
    }

    fun getAllAdsNews() {
        getBuilderRepository().isShowError(true)
        getBuilderRepository().isShowLoading(true)
        disposable?.dispose()
        loadMoreLiveData.value = false

        disposable = getBuilderRepository().executeRootNoLiveData(
            adsNewsRepository.getAllAdsNews()) {
            if (it != null) {
                adsNews = it.data
                // A successful load restarts paging and rebuilds the sections from adsNews.
                resetCurrentPage()
                addDataAdsNew()
            }
        }
    }


    /**
     * Rebuilds nestedSection from cached data without a request, for example after selectedItemId
     * changes. In single-ad or category mode it draws nothing until adsLinks has entries.
     */
    fun addDataAdsNew() {
        when {
            adsId != 0 -> {
                gotoTopLiveData.value = true
                if (adsLinks.isNotEmpty()) {
                    nestedSection.removeAllWithoutHeader()
                    // Reassigns the header's item to itself, which throws if that item is null.
                    getItemSection().apply { item = item!! }
                    nestedSection.addSection(ListSection<AdsLink>().apply {
                        set(adsLinks)
                    })
                    // isForceAdd re-inserts topics already marked as added, because the fresh list
                    // section lacks them.
                    addSuggestTopics(suggestTopics, listSectionAdsLink(), true)
                }
            }

            categorySelected == 0 -> {
                gotoTopLiveData.value = true
                nestedSection.removeAll()
                // Each group shows its first link as a header, followed by the rest. A group with
                // fewer than two links gets only the header.
                adsNews?.apply {
                    forEach { item ->
                        nestedSection.addSection(ItemSection(item))
                        val list = getAdsLinksFromAds(item.adsLink)
                        if (list.isNotNullAndEmpty()) {
                            // The horizontal layout passes the group's whole link list, first link
                            // included, as one item.
                            if (selectedItemId == R.id.actionHorizontaList) {
                                nestedSection.addSection(ItemSection(item.adsLink.value()))
                            } else {
                                nestedSection.addSection(ListSection<AdsLink>().apply { set(list) })
                            }
                        }
                    }
                }
            }

            else -> {
                gotoTopLiveData.value = true
                if (adsLinks.isNotNullAndEmpty()) {
                    nestedSection.removeAllWithoutHeader()
                    getItemSection().apply { item = item!! }
                    nestedSection.addSection(ListSection<AdsLink>().apply {
                        set(adsLinks.value())
                    })
                    addSuggestTopics(suggestTopics, listSectionAdsLink(), true)
                }
            }
        }
    }

    /**
     * Drops the first link, which is shown as the header. Example: [a, b, c] gives [b, c], while
     * [a], an empty list or null gives null. The result is a subList view of the input.
     */
    private fun getAdsLinksFromAds(data: List<AdsLink>?): List<AdsLink>? {
        return data.value().let {
            if (it.isNotNullAndEmpty() && it.value().size > 1) {
                it.subList(1, it.size)
            } else {
                null
            }
        }
    }

    /**
     * Kept in the composite disposable, so a new list request does not cancel it. On success the
     * topics are cached and inserted into the current list section.
     */
    private fun getSuggestionTopics() {
        getBuilderRepository().isShowError(false)
        getBuilderRepository().isShowLoading(false)
        getCompositeDisposable().add(getBuilderRepository().executeRootNoLiveData(
            adsNewsRepository.getSuggestionTopics()) {
            if (it != null) {
                suggestTopics = it.data
                addSuggestTopics(suggestTopics, listSectionAdsLink())
            }
        })
    }

    /**
     * Topic j is inserted at position + j, because the j earlier insertions shift later items
     * right. Example: positions 3 and 6 insert at 3 and 7, so the second topic lands just before
     * the item originally at index 6.
     */
    private fun addSuggestTopics(suggestTopics: List<SuggestTopic>?, listSection: ListSection<AdsLink>?, isForceAdd: Boolean = false) {
        suggestTopics?.forEachIndexed { j, item ->
            listSection?.apply {
                // A topic is skipped if it has no data, is already added (unless forced), or its
                // slot lies past the list's end. A later page that lengthens the list lets it be
                // inserted then.
                if (item.data.isNotNullAndEmpty() && (isForceAdd || !item.isAdsAdded) && item.position + j < dataList.value().size) {
                    // Stops two suggestion entries from stacking at one slot when topics are
                    // re-applied after a page is appended.
                    if (get(item.position + j).suggestTopic == null) {
                        val pos = item.position + j
                        add(pos, AdsLink().apply { suggestTopic = item })
                        item.isAdsAdded = true
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }



}
