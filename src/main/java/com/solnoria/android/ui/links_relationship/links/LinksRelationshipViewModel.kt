/*
 * Loads link data through two repositories into LiveData fields and turns lists of SectionLinks
 * into RecyclerAdapter data managers. Every network call goes through getBuilderRepository(), and
 * its subscription is added to compositeDisposable. On the browser path, getAllCategories fills
 * categories, adds an "all links" entry at index 0 and asks for the first page; each page arrives
 * in sectionLinkBrowser. getDataLinksBrowser appends each page, and indexLoadMore picks the next
 * category to request. A single-category screen instead uses bannerCategory and linksCategory at
 * adapter positions 1 and 2. removeLink and updateLink patch whichever of the two layouts is
 * active.
 */
package com.solnoria.android.ui.links_relationship.links

import android.content.Context

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.CreateCollectionRequest
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.links_relationship.GridCustomLinks
import solnoria.com.core_app.data.model.links_relationship.LinksRelationshipCategory
import solnoria.com.core_app.data.model.links_relationship.SectionLinks
import solnoria.com.core_app.data.model.links_relationship.ShortCut
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.AllLinksDataManager
import com.solnoria.android.ui.links_relationship.bst.BSTRepository
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipFragment.Type

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Adapter managers held here belong to the RecyclerAdapter passed in by the caller, so callers
 * must pass the same adapter across calls for the removals in resetData and clearAllDataLinks to
 * find them.
 */
class LinksRelationshipViewModel : BaseViewModel() {

    /**
     * When built here, index 0 is always the synthetic "all links" entry with id -1, so real
     * categories start at index 1; getCurrentCategoryId relies on this offset.
     */
    private var categories: MutableList<CategoryLink>? = null
    /**
     * Replaced by a new list on each reload, and the old list is cleared first, so a list obtained
     * earlier from getSubCategories ends up empty.
     */
    private var allSubCategory: MutableList<CategoryLink>? = null

    private var bstRepository = BSTRepository()
    private var linksRepository = LinksRelationshipRepository()

    private val linksRelationship = MutableLiveData<List<SectionLinks>>()

    private val linksWithCategory =
        MutableLiveData<LinksRelationshipCategory>()

    private val shortCut =
        MutableLiveData<List<ShortCut>>()

    private val sectionLinkBrowser =
        MutableLiveData<SectionLinks>()

    /**
     * Carries whatever the delete call emits; the value type is left open.
     */
    private val deleteShortCut = MutableLiveData<Any>()

    private val categoriesObservable = MutableLiveData<List<CategoryLink>>()

    private val customLink = MutableLiveData<CustomLink>()

    /**
     * Running counter that getColorBackground turns into a color; mapDataLink increments it, and
     * it is reset to 0 when a category load starts or a section build finishes or fails.
     */
    private var indexCategory = 0

    /**
     * Keyed by section id, or -1 when the id is null, so two sections without ids overwrite each
     * other. It stays null until resetData first runs.
     */
    private var groupLinksRelationship: HashMap<Int, AllLinksDataManager>? = null

    /**
     * Category id (or -1) mapped to a color resource chosen by position modulo 3.
     */
    private val colorBackground = HashMap<Int, Int>()

    private val linkCollections = MutableLiveData<BaseLoadNext<List<CollectionLink>>>()

    fun getCategories() = categoriesObservable

    /**
     * Starts at 1; getDataLinksBrowser sets it back to 1 on a first page and then increments it
     * once per page. Example with categories of size 4: after the first page it is 2, so the next
     * request uses categories[1].
     */
    private var indexLoadMore = 1

    private val createCollection = MutableLiveData<CollectionLink>()

    /**
     * Only used by the single-category layout; removeLink and updateLink use its non-null state to
     * tell which layout is active.
     */
    private var linksCategory: DataListManager<CustomLink>? = null
    private var bannerCategory: DataItemManager<SectionLinks>? = null
    var type: Type? = null

    fun createCollection() = createCollection

    fun linkCollections() = linkCollections

    fun getShortCut() = shortCut

    fun linksRelationship() = linksRelationship

    fun linksWithCategory() = linksWithCategory

    fun deleteShortCut() = deleteShortCut

    fun getCustomLink() = customLink

    fun allCategories() = categories

    var sectionLinks: MutableList<SectionLinks>? = null

    fun getSubCategories() = allSubCategory

    fun sectionLinkBrowser() = sectionLinkBrowser

    fun upIndexLoadMore() {
        indexLoadMore += 1
    }

    fun resetIndexLoadMore() {
        indexLoadMore = 1
    }

    /**
     * True while indexLoadMore is from 2 up to the size of categories, counting the
     * "all links" entry at index 0. For example, with 4 entries this is true for 2, 3 and 4.
     */
    val isLoadMoreLinkBrowser: Boolean
        get() = indexLoadMore in 2..categories.value().size

    /**
     * Returns 0 for the first page. Otherwise it returns the id at indexLoadMore - 1; for example,
     * indexLoadMore 3 gives categories[2].id. While isLoadMoreLinkBrowser is true, the index stays
     * within categories.
     */
    fun getCurrentCategoryId(): Int {
        return if (indexLoadMore > 1) categories.value()[indexLoadMore - 1].id
            .value() else 0
    }

    /**
     * Returns 1 only for the first page, matching the getAllLinks(id, 0, 1) call made after
     * categories load.
     */
    fun getLatestLinkBrowser(): Int {
        return if (indexLoadMore > 1) 0 else 1
    }

    /**
     * The result goes into customLink; the loading indicator shows only when the caller asks for
     * it.
     */
    fun getInfoLink(
        link: String,
        isLoading: Boolean = false
    ) {
        getBuilderRepository().isShowLoading(isLoading)
        compositeDisposable.add(
            getBuilderRepository().execute(
                linksRepository.getCustomLink(link),
                customLink
            )
        )
    }

    /**
     * The id is passed to the repository unchanged, including null.
     */
    fun deleteShortCut(id: Int? = null) {
        getBuilderRepository().isShowLoading(true)
        compositeDisposable.add(
            getBuilderRepository().execute(
                linksRepository.deleteShortCut(id),
                deleteShortCut
            )
        )
    }

    /**
     * Example: logged in as 42, an id of 0 or 42 requests shortcuts for 42, while an id of 7 gives
     * 0 and no request is made.
     */
    fun getShortCut(id: Long) {
        // Only the logged-in user's own shortcuts are loaded
        val userId = if (Solnoria.isLogged() && (id == 0L || Solnoria.instance
                .user?.use_id.value().toLong() == id)) {
            Solnoria.instance.user?.use_id.value().toLong()
        } else 0L

        // The loading flag is set to false even when no request follows.
        getBuilderRepository().isShowLoading(false)
        if (userId != 0L) {
            compositeDisposable.add(
                getBuilderRepository().execute(
                    linksRepository.getShortCut(userId),
                    shortCut
                )
            )
        }
    }

    /**
     * An id of 0 loads without the loading indicator.
     */
    fun getLinks(id: Long, isShop: Boolean = false) {
        getBuilderRepository().isShowLoading(id != 0L)
        compositeDisposable.add(
            getBuilderRepository().execute(
                linksRepository.getLinks(id, isShop),
                linksRelationship
            )
        )
    }

    /**
     * In GROUP mode the group's categories for id are requested, and otherwise all categories. The
     * callback rebuilds categories, colors and subcategories, publishes categories, and then asks
     * for the first page of links.
     */
    fun getAllCategories(id: Int? = null) {
        getBuilderRepository().isShowLoading(false)
        compositeDisposable.add(
            getBuilderRepository().executeNoLiveData(
                    if (type == Type.GROUP) linksRepository.getGroupLinkCategories(
                        id.value()
                    ) else linksRepository.getAllCategories()
            ) { list ->
                allSubCategory?.clear()
                allSubCategory = mutableListOf()
                this@LinksRelationshipViewModel.categories = list.toValue()
                // Colors are assigned before the "all links" entry is inserted, so the first real
                // category gets color position 0 and the synthetic entry gets none.
                indexCategory = 0
                this@LinksRelationshipViewModel.categories?.forEach {
                    colorBackground[it.id.value(-1)] =
                        getColorBackground(indexCategory)
                    allSubCategory?.addAll(it.subCategories.value())
                    indexCategory++
                }

                this@LinksRelationshipViewModel.categories?.add(
                    0, CategoryLink(
                        -1,
                        getString(R.string.all_links), -1
                    )
                )
                categoriesObservable.value = this@LinksRelationshipViewModel.categories
                // Category 0 with latest = 1 asks for the first page, matching
                // getLatestLinkBrowser when indexLoadMore is 1.
                getAllLinks(id, 0, 1)
            }
        )
    }

    /**
     * Posts one SectionLinks page to sectionLinkBrowser. requestId is only used in GROUP mode.
     */
    fun getAllLinks(
        requestId: Int?,
        currentCategoryId: Int,
        latest: Int
    ) {
        getBuilderRepository().isShowLoading(false)
        compositeDisposable.add(
            getBuilderRepository().execute(
                if (type == Type.GROUP) linksRepository.getGroupAllLinks(
                    requestId.value(),
                    currentCategoryId,
                    latest
                ) else linksRepository.getAllLinks(
                    currentCategoryId,
                    latest
                ),
                sectionLinkBrowser
            )
        )
    }

    /**
     * An empty lastCreatedAt means a first page and shows loading; a non-empty value is the paging
     * cursor. GROUP mode narrows id to Int and ignores isShop.
     */
    fun getLinksWithCategory(
        id: Long,
        categoryId: Int,
        lastCreatedAt: String,
        isShop: Boolean = false
    ) {
        getBuilderRepository().isShowLoading(lastCreatedAt.isEmpty())
        compositeDisposable.add(
            getBuilderRepository().execute(
                if (type == Type.GROUP) linksRepository.getGroupLinksWithCategory(
                    id.toInt(),
                    categoryId,
                    lastCreatedAt
                ) else linksRepository.getLinksWithCategory(id, categoryId, lastCreatedAt, isShop),
                linksWithCategory
            )
        )
    }

    /**
     * Posts into the same linksWithCategory LiveData as getLinksWithCategory, so observers receive
     * both kinds of result from one source.
     */
    fun getLatestLinks(id: Long, lastCreatedAt: String, isShop: Boolean = false) {
        getBuilderRepository().isShowLoading(lastCreatedAt.isEmpty())
        compositeDisposable.add(
            getBuilderRepository().execute(
                if (type == Type.GROUP) linksRepository.getGroupLatestLinks(
                    id.toInt(),
                    lastCreatedAt
                ) else linksRepository.getLatestLinks(
                    id,
                    lastCreatedAt,
                    isShop
                ),
                linksWithCategory
            )
        )
    }

    /**
     * lastId works as the paging cursor; when it is empty, loading is shown.
     */
    fun getCollectionLinksCategory(
        id: Long,
        idCate: Int,
        lastId: String,
        isShop: Boolean = false
    ) {
        getBuilderRepository().isShowLoading(lastId.isEmpty())
        compositeDisposable.add(
            getBuilderRepository().execute(
                bstRepository.getCollectionLinksCategory(
                    id,
                    idCate,
                    lastId,
                    isShop
                ), linkCollections
            )
        )
    }

    fun createCollectionLinks(
        context: Context,
        body: CreateCollectionRequest,
        id: Int? = null
    ) {
        getBuilderRepository().isShowLoading(true)
        compositeDisposable.add(
            getBuilderRepository().execute(
                linksRepository.createCollectionLinks(
                    context,
                    body,
                    id
                ),
                createCollection
            )
        )
    }

    /**
     * bannerCategory is set to null so that setLinksRelationshipCategory creates a new banner
     * manager at position 1 next time.
     */
    fun removeBanner(adapter: RecyclerAdapter) {
        bannerCategory?.removeItem()
        adapter.removeDataManager(bannerCategory)
        bannerCategory = null
    }

    /**
     * Rebuilds the adapter from sectionLinks. Outside the browser, it also rebuilds categories in
     * section order behind a new "all links" entry and publishes them when the stream completes.
     * Sections with null or empty links are dropped.
     */
    fun getDataLinksRelationship(
        adapter: RecyclerAdapter,
        selectedItemId: Int,
        isFromBrowser: Boolean = false
    ) {
        resetData(adapter)
        if (!isFromBrowser) {
            categories?.clear()
            categories = mutableListOf()
            allSubCategory?.clear()
            allSubCategory = mutableListOf()
            categories?.add(
                0, CategoryLink(
                    -1,
                    getString(R.string.all_links), -1
                )
            )
        }
        // The first observeOn switches to the main thread, so flatMapIterable and flatMap run
        // there and addDataLink runs there too.
        compositeDisposable.add(
            Flowable.just(sectionLinks.value())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapIterable { links -> links.filter { it.links.isNotNullAndEmpty() } }
                .flatMap { link ->
                    val item = link.copy()
                    if (!isFromBrowser) {
                        categories?.add(
                            CategoryLink(
                                item.parentId,
                                item.name,
                                item.id,
                                slug = item.slug
                            )
                        )
                        // The color comes from indexCategory before mapDataLink increments it, so
                        // the first section after a reset gets color position 0.
                        colorBackground[item.id.value(-1)] = getColorBackground(
                            indexCategory
                        )
                    }
                    mapDataLink(item)
                    Flowable.just(item)
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Outside the browser, -1 appends each section at the end. In the browser,
                    // each section is inserted at the adapter's loading-helper index.
                    addDataLink(
                        it,
                        adapter,
                        selectedItemId,
                        indexInsertData = if (!isFromBrowser) -1 else adapter.getIndexLoadingHelper()
                    )
                }, {
                    indexCategory = 0
                    it.printStackTrace()
                }) {
                    indexCategory = 0
                    // Categories are published only after every section has been added, and only
                    // outside the browser.
                    if (!isFromBrowser) categoriesObservable.value = categories
                }
        )
    }

    /**
     * A section id of 0 marks a first page: paging restarts and every earlier section is removed
     * from the adapter. Each page is then appended to sectionLinks and shown at the loading-helper
     * index. result runs on success and on error.
     */
    fun getDataLinksBrowser(
        adapter: RecyclerAdapter,
        selectedItemId: Int,
        sectionLink: SectionLinks,
        result: (() -> Unit)? = null
    ) {
        if (sectionLink.id.value() == 0) {
            indexLoadMore = 1
            this.sectionLinks?.clear()
            this.sectionLinks = mutableListOf()
            clearAllDataLinks(adapter)
            resetData(adapter)
        }

        // Runs on every call, so after a first page indexLoadMore is 2 and points at
        // categories[1].
        upIndexLoadMore()
        this.sectionLinks?.add(sectionLink)
        compositeDisposable.add(
            Flowable.just(sectionLink)
                .subscribeOn(Schedulers.computation())
                .map {
                    val item = it.copy()
                    mapDataLink(item)
                    item
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addDataLink(it, adapter, selectedItemId, adapter.getIndexLoadingHelper())
                    result?.invoke()
                }, {
                    it.printStackTrace()
                    result?.invoke()
                })
        )
    }

    /**
     * clearAllDataLinks runs before the map is replaced, so the section managers it removes are
     * the ones still registered in the old map.
     */
    private fun resetData(adapter: RecyclerAdapter) {
        clearAllDataLinks(adapter)
        linksCategory?.clear()
        bannerCategory?.removeItem()
        adapter.removeDataManager(linksCategory)
        adapter.removeDataManager(bannerCategory)
        linksCategory = null
        bannerCategory = null
        groupLinksRelationship = HashMap()
    }

    /**
     * Gives a section new lists and pulls out its headline link; it also increments indexCategory
     * and may add to allSubCategory.
     */
    private fun mapDataLink(item: SectionLinks) {
        // New ArrayLists are built so that the removeAt and add below change only this item's
        // lists, not the lists that were passed in.
        item.links = ArrayList(item.links.value())
        item.subCategory = ArrayList(item.subCategory.toValue())

        indexCategory += 1
        // Subcategories are gathered only when type is null or is neither browser nor group.
        if (type?.isBrowserOrGroup.value(false).not() && item.subCategory.isNotNullAndEmpty()) {
            allSubCategory?.addAll(item.subCategory.toValue())
        }
        // The "all links" subcategory has this section's id as its parent and -1 as its own id;
        // the -1 check stops a second insert if the item is mapped again.
        if (item.subCategory.isNotNullAndEmpty() && (item.subCategory?.firstOrNull()?.id != -1)) item.subCategory?.add(
            0, CategoryLink(item.id, getString(R.string.all_links), -1)
        )
        // The first link becomes the section's headline link
        val itemLink = if (item.itemLink == null && item.links.value().isNotEmpty()) {
            item.links?.get(0)
        } else null

        // Only runs when no headline link was set before. Example: 5 links become a headline plus
        // 4 links in the list, because the headline is removed from links.
        if (itemLink != null) {
            itemLink.isFromSection = true
            item.itemLink = itemLink
            item.image = itemLink.pathImage
            item.linkTitle = itemLink.title.value()
            item.link = itemLink.host.value()
            item.links?.removeAt(0)
        }
    }

    /**
     * Adds one section header plus either a grid row (horizontal mode) or a link list. With an
     * insert index, the header goes at that index and its links at index + 1, so they stay
     * together. -1 appends both.
     */
    private fun addDataLink(
        item: SectionLinks,
        adapter: RecyclerAdapter,
        selectedItemId: Int,
        indexInsertData: Int = -1
    ) {
        val groupLink = AllLinksDataManager()
        // The section's links list is shared by reference with linksAll and with the grid row
        // built below, so changes to one list show in the others.
        groupLink.linksAll = item.links
        groupLink.section = DataItemManager<SectionLinks>(adapter)
        if (indexInsertData != -1) adapter.addDataManager(indexInsertData, groupLink.section!!)
        else adapter.addDataManager(groupLink.section!!)

        groupLink.section?.item = item
        if (selectedItemId == R.id.actionHorizontaList) {
            groupLink.rowLinks = DataItemManager<GridCustomLinks>(adapter)
            if (indexInsertData != -1) adapter.addDataManager(indexInsertData + 1, groupLink.rowLinks!!)
            else adapter.addDataManager(groupLink.rowLinks!!)
            groupLink.rowLinks?.item = GridCustomLinks(
                item.id.value(),
                item.links
            )
        } else {
            // Items with the same id count as having the same contents, and an empty string is the
            // change payload.
            groupLink.links = DataListManager<CustomLink>(
                adapter, object : PayloadProvider<CustomLink> {
                    override fun areContentsTheSame(
                        oldItem: CustomLink?,
                        newItem: CustomLink?
                    ): Boolean {
                        return oldItem?.id == newItem?.id
                    }

                    override fun getChangePayload(oldItem: CustomLink?, newItem: CustomLink?): Any {
                        return ""
                    }
                })
            if (indexInsertData != -1) adapter.addDataManager(indexInsertData + 1, groupLink.links!!)
            else adapter.addDataManager(groupLink.links!!)
            groupLink.links?.set(item.links)
        }
        // An existing entry with the same key is replaced, but its managers stay in the adapter.
        groupLinksRelationship?.put(item.id.value(-1), groupLink)
    }

    /**
     * Filters one section's visible links. Null data restores the full linksAll; otherwise only
     * data is shown. In grid mode the whole row item is replaced rather than edited.
     */
    fun getLinksRelationship(
        id: Int,
        data: List<CustomLink>?,
        selectedItemId: Int
    ) {
        val groupLink = groupLinksRelationship?.get(id)
        groupLink?.links?.clear()
        if (data == null) {
            if (selectedItemId == R.id.actionHorizontaList) {
                groupLink?.rowLinks?.item =
                    GridCustomLinks(
                        id,
                        groupLink?.linksAll.toValue()
                    )
            } else {
                groupLink?.links?.addAll(groupLink?.linksAll.value())
            }
        } else {
            if (selectedItemId == R.id.actionHorizontaList)
                groupLink?.rowLinks?.item =
                    GridCustomLinks(
                        id,
                        data.toMutableList()
                    )
            else groupLink?.links?.addAll(data.value())
        }
    }

    /**
     * Single-category layout: the banner manager is created once at adapter position 1 and the
     * list manager once at position 2. On the first page, the first link becomes the banner.
     */
    fun setLinksRelationshipCategory(
        categoryLink: CategoryLink?,
        data: List<CustomLink>?,
        adapter: RecyclerAdapter,
        isFirst: Boolean
    ) {
        if (bannerCategory == null) {
            bannerCategory = DataItemManager<SectionLinks>(adapter)
            adapter.addDataManager(1, bannerCategory!!)
        }

        if (linksCategory == null) {
            linksCategory = DataListManager<CustomLink>(
                adapter, object : PayloadProvider<CustomLink> {
                    override fun areContentsTheSame(
                        oldItem: CustomLink?,
                        newItem: CustomLink?
                    ): Boolean {
                        return oldItem?.id == newItem?.id
                    }

                    override fun getChangePayload(oldItem: CustomLink?, newItem: CustomLink?): Any {
                        return ""
                    }
                })
            adapter.addDataManager(2, linksCategory!!)
        }

        val links = ArrayList(data.value())

        if (isFirst) {
            if (links.isNotNullAndEmpty()) {
                val item = links.first()
                // The banner section takes its name, parent and id from the category and its image
                // from the first link; the other fields are empty or null.
                val section = SectionLinks(
                    item.pathImage,
                    0,
                    "",
                    "",
                    "",
                    categoryLink?.parentId,
                    categoryLink?.name,
                    "",
                    null,
                    null,
                    categoryLink?.id,
                    categoryLink?.slug
                )
                section.bannerFromCategory = true
                section.itemLink = item
                section.linkTitle = item.title.value()
                section.link = item.host.value()
                bannerCategory?.item = section
                // Example: a first page of 10 links gives a banner plus 9 links in the list.
                links.removeAt(0)
            } else {
                // With an empty first page, the banner item is removed but its manager stays at
                // position 1.
                bannerCategory?.removeItem()
            }
        }

        if (isFirst) {
            linksCategory?.set(links)
        } else {
            // Later pages append data as received, and no banner is taken from them.
            if (data != null) linksCategory?.addAll(data)
        }
    }

    /**
     * In the single-category layout the link is only removed from the list. Otherwise, each
     * section whose headline is this link either promotes its first remaining link or is removed
     * from the adapter, and then the links are loaded again.
     */
    fun removeLink(
        linksItem: CustomLink,
        adapter: RecyclerAdapter,
        id: Long,
        isShop: Boolean = false
    ) {
        if (linksCategory != null) {
            linksCategory?.remove(linksItem)
        } else {
            groupLinksRelationship?.values?.forEach { item ->
                if (item.section?.item != null && item.section?.item?.itemLink?.id == linksItem.id) {
                    if (item.linksAll.value().isNotEmpty()) {
                        // The promoted link is read before any removal, so it is still the first
                        // entry of linksAll.
                        val link = item.linksAll?.get(0)
                        item.links?.remove(0)
                        val links = item.rowLinks?.item?.links
                        links?.removeAt(0)
                        item.rowLinks?.item =
                            GridCustomLinks(
                                item.rowLinks?.item?.cateId.value(),
                                links
                            )
                        if (link != null) {
                            link.isFromSection = true
                            val section = item.section?.item
                            section?.itemLink = link
                            section?.image = link.pathImage
                            section?.linkTitle = link.title.value()
                            section?.link = link.host.value()
                            item.section?.item = section
                        }
                    } else {
                        // A section with no other links loses its header and its list or row
                        // manager.
                        item.section?.removeItem()
                        adapter.removeDataManager(item.section)
                        item.links?.clear()
                        adapter.removeDataManager(item.links)
                        item.rowLinks?.removeItem()
                        adapter.removeDataManager(item.rowLinks)
                    }
                }

            }
            // Runs after the local changes so that fresh data replaces them.
            getLinks(id, isShop)
        }
    }

    /**
     * In the single-category layout, linksItemIndex is found by equality and replaced by
     * linksItem. Otherwise, a matching headline has its fields updated, or a link with the same id
     * in a section's list is replaced in both linksAll and the list manager.
     */
    fun updateLink(linksItem: CustomLink, linksItemIndex: CustomLink?) {
        if (linksCategory != null) {
            val index = linksCategory?.dataList?.indexOf(linksItemIndex).value(-1)
            if (index != -1) {
                linksCategory?.set(index, linksItem)
            }
        } else {
            groupLinksRelationship?.values?.forEach { item ->
                if (item.section?.item != null && item.section?.item?.itemLink?.id == linksItem.id) {
                    linksItem.isFromSection = true
                    val section = item.section?.item
                    section?.itemLink = linksItem
                    section?.image = linksItem.pathImage
                    section?.linkTitle = linksItem.title.value()
                    section?.link = linksItem.host.value()
                    item.section?.item = section
                } else {
                    // The position comes from the list manager and is used for linksAll as well,
                    // on the assumption that both lists are in the same order.
                    val index =
                        item.links?.dataList?.indexOfFirst { linksItem.id == it.id }.value(-1)
                    if (index != -1) {
                        item.linksAll?.set(index.value(-1), linksItem)
                        item.links?.set(index.value(-1), linksItem)
                    }
                }

            }
        }
    }

    fun getLinksCategory() = linksCategory

    /**
     * Cycles three colors by position: 0 gives black, 4 (4 % 3 = 1) gives purple gray, and 5 gives
     * purple.
     */
    fun getColorBackground(position: Int): Int {
        return when (position % 3) {
            0 -> {
                R.color.links_relationship_black
            }
            1 -> {
                R.color.links_relationship_purple_gray
            }
            else -> {
                R.color.links_relationship_purple
            }
        }
    }

    /**
     * Removes every section's managers from the adapter but leaves the map entries in place;
     * resetData replaces the map afterwards.
     */
    fun clearAllDataLinks(adapter: RecyclerAdapter) {
        groupLinksRelationship?.values?.forEach { item ->
            item.section?.removeItem()
            adapter.removeDataManager(item.section)
            item.links?.clear()
            adapter.removeDataManager(item.links)
            item.rowLinks?.removeItem()
            adapter.removeDataManager(item.rowLinks)
        }
    }

    /**
     * The map holds adapter managers, so it is dropped when the view model is cleared.
     */
    override fun onCleared() {
        groupLinksRelationship?.clear()
        groupLinksRelationship = null
        super.onCleared()
    }

    /**
     * Returns the same color whatever the arguments are.
     */
    fun getColorBackgroundItem(parentId: Int, selectedItemId: Int): Int {
        return R.color.theme_primary_light_opacity_15
    }
}
