/*
 * Builds a single scrolling feed from sixteen sections, each backed by its own DataItemManager,
 * plus sixteen binders that draw those sections' items. On first view creation, initView creates
 * the adapter, managers and binders on a background executor. It then switches to the main thread
 * to configure the list, attach the view-model observers and request data. Each entry the view
 * model emits is routed by its id to one manager, and ids 1, 37 and 85 are split into top, middle
 * or bottom rows by child position. Edit and delete results from the bottom sheet are applied
 * through whichever binder owns bottomSheetData. Add results set shouldRefresh so the feed reloads
 * now, or the next time the page becomes visible.
 */
package com.solnoria.android.ui.main.entertainment.for_you

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.ul.SpacingCustomPositionDecoration
import com.solnoria.android.common.ul.VisibleContainer
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBinder
import com.solnoria.android.ui.main.entertainment.base.container.EntertainmentContainerFragment
import com.solnoria.android.ui.main.entertainment.for_you.binder.BookingBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.BookingLink
import com.solnoria.android.ui.main.entertainment.for_you.binder.HotFaceBinderBottom
import com.solnoria.android.ui.main.entertainment.for_you.binder.HotFaceBinderMiddle
import com.solnoria.android.ui.main.entertainment.for_you.binder.HotFaceBinderTop
import com.solnoria.android.ui.main.entertainment.for_you.binder.HotFaceBottom
import com.solnoria.android.ui.main.entertainment.for_you.binder.HotFaceMiddle
import com.solnoria.android.ui.main.entertainment.for_you.binder.HotFaceTop
import com.solnoria.android.ui.main.entertainment.for_you.binder.LotteryBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.LotteryFirm
import com.solnoria.android.ui.main.entertainment.for_you.binder.MarketNews
import com.solnoria.android.ui.main.entertainment.for_you.binder.MarketNewsBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.OnlineBank
import com.solnoria.android.ui.main.entertainment.for_you.binder.OnlineBankBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.OnlineNewspaper
import com.solnoria.android.ui.main.entertainment.for_you.binder.OnlineNewspaperBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.OnlineTV
import com.solnoria.android.ui.main.entertainment.for_you.binder.OnlineTVBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.ShoppingBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.ShoppingData
import com.solnoria.android.ui.main.entertainment.for_you.binder.SportData
import com.solnoria.android.ui.main.entertainment.for_you.binder.SuggestionBinderBottom
import com.solnoria.android.ui.main.entertainment.for_you.binder.SuggestionBinderTop
import com.solnoria.android.ui.main.entertainment.for_you.binder.SuggestionBottom
import com.solnoria.android.ui.main.entertainment.for_you.binder.SuggestionTop
import com.solnoria.android.ui.main.entertainment.for_you.binder.VideoBinderBottom
import com.solnoria.android.ui.main.entertainment.for_you.binder.VideoBinderTop
import com.solnoria.android.ui.main.entertainment.for_you.binder.VideoSportBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.WhetherBinder
import com.solnoria.android.ui.main.entertainment.for_you.binder.WhetherData
import com.solnoria.android.ui.main.entertainment.for_you.binder.YoutubeVideoBottom
import com.solnoria.android.ui.main.entertainment.for_you.binder.YoutubeVideoTop
import im.ene.toro.CacheManager
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Also serves as the SwipeRefreshLayout listener; initView registers it on R.id.srl.
 */
class ForYouFragment : EntertainmentContainerFragment<ForYouViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {
    override fun getClassViewModel(): Class<ForYouViewModel> {
        return ForYouViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.fragment_for_you
    /**
     * Holds the sixteen managers in the order they are created, which is also the order they are
     * added to mediaAdapter. It stays null until initDataManager runs, so an earlier onRefresh
     * clears nothing.
     */
    private var dataManagers: List<DataItemManager<*>>? = null //List data manager for refresh
    /**
     * After initBinder this holds only non-null binders. onEditResult and the delete observer
     * search it by category ids.
     */
    private var binders: Array<EntertainmentBinder<*, *>>? = null

    private lateinit var videoDataManagerTop: DataItemManager<Any>
    private lateinit var videoDataManagerBottom: DataItemManager<Any>
    private lateinit var suggestionDataManagerTop: DataItemManager<Any>
    private lateinit var suggestionDataManagerBottom: DataItemManager<Any>
    private lateinit var marketNewsDataManager: DataItemManager<Any>
    private lateinit var onlineNewspaperDataManager: DataItemManager<Any>
    private lateinit var bookingDataManager: DataItemManager<Any>
    private lateinit var shoppingDataManager: DataItemManager<Any>
    private lateinit var onlineTVDataManager: DataItemManager<Any>
    private lateinit var onlineBankDataManager: DataItemManager<Any>
    /**
     * Created inside the background coroutine, before initDataManager, because every manager is
     * constructed against this adapter.
     */
    private lateinit var mediaAdapter: RecyclerAdapter
    private lateinit var videoSportDataManager: DataItemManager<Any>
    private lateinit var hotFaceTopDataManager: DataItemManager<Any>
    private lateinit var hotFaceMiddleDataManager: DataItemManager<Any>
    private lateinit var hotFaceBottomDataManager: DataItemManager<Any>
    private lateinit var whetherDataManager: DataItemManager<Any>
    private lateinit var lotteryDataManager: DataItemManager<Any>
    /**
     * Set by onAddResult and cleared by reload, so an add made while the page is hidden still
     * triggers one reload once it is shown.
     */
    private var shouldRefresh = false

    companion object {
        fun newInstance(): ForYouFragment {
            return ForYouFragment()
        }
    }


    /**
     * Empties every section before asking for fresh data, so a section whose id is absent from the
     * next response stays empty. The refill arrives through the listData observer attached in
     * setupViewModel.
     */
    override fun onRefresh() {
        //remove đi nếu có dữ liệu cũ
        dataManagers?.forEach { it.removeItem() }

        viewModel.getListData()
    }


    /**
     * Uses view!!, so it may only run while the fragment has a view; initView calls it first
     * thing.
     */
    override fun showLoading() {
        // The flag is only written when the spinner is not already showing.
        if (!view!!.findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing)
            view!!.findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = true

        /* Stop video until processing data done */
        view!!.findViewById<VisibleContainer>(R.id.rvMedia).setPlayerSelector(PlayerSelector.NONE)

    }


    /**
     * Undoes showLoading: the spinner is hidden and PlayerSelector.DEFAULT lets the container
     * select players again.
     */
    override fun hideLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false // hide refresh view
        /* Start video when processing data done */
        view!!.findViewById<VisibleContainer>(R.id.rvMedia).setPlayerSelector(PlayerSelector.DEFAULT)
    }

    /**
     * Init data
     */
    override fun initView(view: View) {

        // Called before the coroutine starts, so the spinner shows and playback is held off for
        // the whole setup.
        showLoading()

        // The order inside this block matters: mediaAdapter must exist before initDataManager
        // builds managers on it, and setupList later needs those managers to look up their
        // indexes.
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            mediaAdapter = RecyclerAdapter()
            view.findViewById<SwipeRefreshLayout>(R.id.srl)
                .setOnRefreshListener(this@ForYouFragment)

            //Init list data manager
            initDataManager()
            initBinder()

            withContext(Dispatchers.Main) {
                // The view can be destroyed while the background work runs; setupList and
                // setupViewModel both need it, so both are skipped in that case.
                if (this@ForYouFragment.view == null) return@withContext
                setupList()
                setupViewModel()

                // Runs after setupViewModel, so the result is handled by the listData observer.
                viewModel.getListData()
            }
        }
    }


    /**
     * Must run after initDataManager, because the item decoration below asks the adapter for the
     * positions of four managers.
     */
    fun setupList() {
        view!!.findViewById<VisibleContainer>(R.id.rvMedia).apply {
            setAdapter(this@ForYouFragment.mediaAdapter)
            setLayoutManager(
                PreCachingLayoutManager(
                    context,
                    UIUtils.dpToPx(1000)
                ),
            )
            // Fixed size plus an item view cache of 5 configure how the RecyclerView reuses and
            // lays out rows.
            setHasFixedSize(true)

            /*Custom view cache*/
            setItemViewCacheSize(5)

            /*Divider item*/
            val spaceHeight = resources.getDimension(R.dimen._12dp).toInt()
            // The four indexes are read once, here. They depend on the order of addDataManager
            // calls in initDataManager, so reordering that list changes which sections this
            // decoration receives.
            addItemDecoration(
                SpacingCustomPositionDecoration(
                    spaceHeight,
                    1,
                    mediaAdapter.indexDataManager(videoDataManagerTop),
                    mediaAdapter.indexDataManager(suggestionDataManagerTop),
                    mediaAdapter.indexDataManager(hotFaceTopDataManager),
                    mediaAdapter.indexDataManager(hotFaceMiddleDataManager)
                )
            )

            // Maps between a list position and a key so that playback state can follow an item;
            // the key is the adapter item itself.
            setCacheManager(object : CacheManager {
                override fun getKeyForOrder(order: Int): Any? {
                    // Positions outside the list have no key: with itemCount 5, order 5 returns
                    // null.
                    return if (order < mediaAdapter.itemCount) {
                        mediaAdapter.getItem(order)
                    } else {
                        null
                    }
                }

                override fun getOrderForKey(key: Any): Int? {
                    // Keys are the data items of getKeyForOrder; a key no longer in the list
                    // yields null.
                    return mediaAdapter.getIndexItem(key).takeIf { it >= 0 }
                }
            })
        }
    }

    /**
     * Each manager is built on mediaAdapter and appended to the local list inside the also block.
     * The whole list is then added to the adapter in the same order.
     */
    private fun initDataManager() {
        dataManagers = mutableListOf<DataItemManager<*>>().also { dataManagers ->
            videoDataManagerTop =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            videoDataManagerBottom =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            suggestionDataManagerTop =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            suggestionDataManagerBottom =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            onlineNewspaperDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            hotFaceTopDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            hotFaceMiddleDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            hotFaceBottomDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            videoSportDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            marketNewsDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            onlineTVDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            whetherDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            bookingDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            shoppingDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            lotteryDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
            onlineBankDataManager =
                DataItemManager<Any>(mediaAdapter).also { css -> dataManagers.add(css) }
        }


        // The registration order set here is the one the indexDataManager lookups in setupList
        // depend on.
        dataManagers?.forEach { mediaAdapter.addDataManager(it) }
    }

    /**
     * Binders given the same RecycledViewPool can reuse each other's inner views. Four pools are
     * shared this way, while ShoppingBinder and OnlineNewspaperBinder each get a pool of their
     * own.
     */
    private fun initBinder() {
        val sharePool = RecyclerView.RecycledViewPool()
        val shareVideoPool = RecyclerView.RecycledViewPool()
        val shareFavoritePool = RecyclerView.RecycledViewPool()
        val shareLotteryPool = RecyclerView.RecycledViewPool()

        // All sixteen slots are filled and onClickViewAll is set on each one. filterNotNull then
        // turns the array into a non-null one of the same sixteen binders.
        binders = arrayOfNulls<EntertainmentBinder<*, *>>(16).also {
            it[0] = VideoBinderTop(onEdit, layoutInflater, sharePool)
            it[1] = VideoBinderBottom(onEdit, layoutInflater, sharePool)
            it[2] = SuggestionBinderTop(onEdit, layoutInflater, sharePool)
            it[3] = SuggestionBinderBottom(onEdit, layoutInflater, sharePool)
            it[4] = ShoppingBinder(onEdit, layoutInflater, RecyclerView.RecycledViewPool())
            // MarketNewsBinder and WhetherBinder also take context!!, so this must run while the
            // fragment is attached.
            it[5] = MarketNewsBinder(onEdit, layoutInflater, shareVideoPool, context!!)
            it[6] = OnlineNewspaperBinder(onEdit, layoutInflater, RecyclerView.RecycledViewPool())
            it[7] = WhetherBinder(onEdit, layoutInflater, shareVideoPool, context!!)
            it[8] = BookingBinder(onEdit, layoutInflater, shareFavoritePool)
            it[9] = OnlineBankBinder(onEdit, layoutInflater, shareLotteryPool)
            it[10] = VideoSportBinder(onEdit, layoutInflater, sharePool)
            it[11] = OnlineTVBinder(onEdit, layoutInflater, shareFavoritePool)
            it[12] = LotteryBinder(onEdit, layoutInflater, shareLotteryPool)
            it[13] = HotFaceBinderTop(onEdit, layoutInflater, sharePool)
            it[14] = HotFaceBinderMiddle(onEdit, layoutInflater, sharePool)
            it[15] = HotFaceBinderBottom(onEdit, layoutInflater, sharePool)
        }.apply {
            forEach { binder ->
                binder?.onClickViewAll = onViewAllClick
            }
        }.filterNotNull().toTypedArray()

        // Registers the binders in array order, from VideoBinderTop at index 0 through
        // HotFaceBinderBottom at index 15.
        mediaAdapter.registerBinders(*binders!!)//Regis binder
    }

    /**
     * Returns null once the view is gone.
     */
    override fun getTotoListVideo(): Container? {
        return view?.findViewById(R.id.rvMedia)
    }


    /**
     * Attaches two observers tied to this fragment: listData fills the sections, and
     * deleteLinkResponse removes the item held in bottomSheetData.
     */
    fun setupViewModel() {

        //Observer
        viewModel.listData().observe(this) { listData ->
            if (listData.isNotNullAndEmpty()) {
                /**
                 * Find category and add to right list
                 */
                listData.forEach {
                    // Entries are matched on id alone. For example, an entry with id 16 is wrapped
                    // as MarketNews and set into marketNewsDataManager, id 1 is handed to
                    // setupVideoYouTube, and any id not listed is ignored.
                    when (it.id) {
                        1 -> {
                            setupVideoYouTube(it)
                        }

                        37 -> {
                            setupSuggestion(it)
                        }

                        16 -> marketNewsDataManager.setItem(MarketNews(it))
                        21 -> onlineNewspaperDataManager.setItem(OnlineNewspaper(it))
                        22 -> whetherDataManager.setItem(WhetherData(it))
                        23 -> bookingDataManager.setItem(BookingLink(it))
                        24 -> onlineBankDataManager.setItem(OnlineBank(it))
                        25 -> videoSportDataManager.setItem(SportData(it))
                        26 -> onlineTVDataManager.setItem(OnlineTV(it))
                        27 -> lotteryDataManager.setItem(LotteryFirm(it))

                        85 -> setupHotFace(it)
                        89 -> shoppingDataManager.setItem(ShoppingData(it))
                        else -> {
                            // empty
                        }
                    }
                }
            }
        }
        // The emitted value itself is not read; only bottomSheetData decides what gets deleted.
        viewModel.deleteLinkResponse()
            .observe(this) {
                if (bottomSheetData != null) {
                    val parentId = getParentIdFromData(bottomSheetData!!)
                    // For binders whose parent category is 1, 37 or 85, the match is on the
                    // binder's own category id against bottomSheetData.categoryId. Every other
                    // binder is matched on the parent id from getParentIdFromData. The first match
                    // wins.
                    val binder = binders?.find { binder ->
                        when (binder.getParentCateId()) {
                            1, 37, 85 -> binder.getCateId() == bottomSheetData?.categoryId
                            else -> binder.getParentCateId() == parentId
                        }
                    }
                    // If no binder matches, bottomSheetData is left as it is.
                    if (binder != null) {
                        binder.deleteData(bottomSheetData!!)
                        bottomSheetData = null
                    }
                }
            }
    }

    /**
     * Acts only when the result has the same id as the item the sheet was opened for. If its
     * category is unchanged, the binder updates the item in place. Otherwise the item is deleted
     * from this section; for example, if categoryId changes from 5 to 6, the old row is removed.
     * bottomSheetData is cleared only when a binder was found.
     */
    override fun onEditResult(data: Data) {
        if (bottomSheetData != null && bottomSheetData!!.id == data.id) {
            val parentId = getParentIdFromData(bottomSheetData!!)
            val binder = binders?.find { binder ->
                when (binder.getParentCateId()) {
                    1, 37, 85 -> binder.getCateId() == bottomSheetData?.categoryId
                    else -> binder.getParentCateId() == parentId
                }
            }
            if (binder != null) {
                if (bottomSheetData?.categoryId == data.categoryId) {
                    bottomSheetData = data
                    binder.updateData(bottomSheetData!!)
                } else {
                    binder.deleteData(bottomSheetData!!)
                }
                bottomSheetData = null
            }
        }
    }

    /**
     * Always marks a refresh as pending, but reloads at once only if the page is currently visible
     * to the user.
     */
    override fun onAddResult(data: Data) {
        shouldRefresh = true
        if (userVisibleHint) {
            reload()
        }
    }

    /**
     * Clears shouldRefresh after the refresh starts, so a later setUserVisibleHint(true) does not
     * reload again.
     */
    private fun reload() {
        onRefresh()
        shouldRefresh = false
    }


    /**
     * Setup view for youtube video data
     */
    private fun setupVideoYouTube(data: EntertainmentHomeData) {
        // Only child 0 and child 1 are used. Child 0 goes to the top manager together with the
        // parent's name and id, and child 1 goes to the bottom manager with the parent id; any
        // further children are skipped.
        if (data.childCate.isNotNullAndEmpty())
            data.childCate?.forEachIndexed { index, childCate ->
                val videoItem = EntertainmentHomeData(
                    id = childCate.id,
                    link = childCate.links,
                    name = childCate.name,
                )

                when (index) {
                    0 -> videoDataManagerTop.setItem(
                        YoutubeVideoTop(videoItem, data.name.value(), data.id.value())
                    )
                    1 -> videoDataManagerBottom.setItem(
                        YoutubeVideoBottom(videoItem, data.id.value())
                    )
                    else -> {
                        // Do Nothing
                    }
                }
            }
    }

    /**
     * Setup view for suggestion text data
     */
    private fun setupSuggestion(data: EntertainmentHomeData) {
        // Uses the same split as setupVideoYouTube: child 0 goes to suggestionDataManagerTop,
        // child 1 goes to suggestionDataManagerBottom, and the rest are skipped.
        if (data.childCate.isNotNullAndEmpty())
            data.childCate?.forEachIndexed { index, childCate ->
                val videoItem = EntertainmentHomeData(
                    id = childCate.id,
                    link = childCate.links,
                    name = childCate.name,
                )

                when (index) {
                    0 -> suggestionDataManagerTop.setItem(
                        SuggestionTop(
                            videoItem,
                            data.name.value(),
                            data.id.value()
                        )
                    )
                    1 -> suggestionDataManagerBottom.setItem(
                        SuggestionBottom(
                            videoItem, data.id.value()
                        )
                    )
                    else -> {
                        // Do Nothing
                    }
                }
            }
    }


    /**
     * Unlike the two methods above, every child from index 2 onward is set into
     * hotFaceBottomDataManager. With four children, index 2 is set first and then index 3 is set
     * into the same manager.
     */
    private fun setupHotFace(data: EntertainmentHomeData) {
        if (data.childCate.isNotNullAndEmpty())
            data.childCate?.forEachIndexed { index, childCate ->
                val videoItem = EntertainmentHomeData(
                    id = childCate.id,
                    link = childCate.links,
                    name = childCate.name,
                )

                when (index) {
                    0 -> hotFaceTopDataManager.setItem(
                        HotFaceTop(
                            videoItem,
                            data.name.value(),
                            data.id.value()
                        )
                    )
                    1 -> hotFaceMiddleDataManager.setItem(
                        HotFaceMiddle(
                            videoItem, data.id.value()
                        )
                    )
                    else -> hotFaceBottomDataManager.setItem(
                        HotFaceBottom(
                            videoItem, data.id.value()
                        )
                    )
                }
            }
    }

    /**
     * Each time the page becomes visible, the app bar collapse is enabled when the host is
     * MainActivity, and any reload left pending by onAddResult runs.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (this.activityMe is MainActivity) {
                (this.activityMe as MainActivity).setEnableCollapseAppBar(true)
            }
            if (shouldRefresh) {
                reload()
            }
        }
    }

    /**
     * Handed to every binder. It posts a Pair of the event key and the clicked id to the default
     * EventBus.
     */
    private val onViewAllClick: (Int) -> Unit = {
        EventBus.getDefault().post(Pair("event_entertainment_view_all", it))
    }

    /**
     * Passed to every binder so that editing any item opens the bottom sheet for that item.
     */
    private val onEdit: (Data) -> Unit = {
        openBottomSheet(it)
    }

    /**
     * Both category ids are null for this page.
     */
    override fun getParentIdCate(): Int? = null
    override fun getIdCate(): Int? = null

    override fun firstTimeEndEnterCalled() {
        // nothing to call
    }
}
