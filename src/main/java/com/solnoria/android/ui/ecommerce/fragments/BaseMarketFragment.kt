/*
 * Drives a paged, sectioned market list. It reads the market type, group id and shop-user id from
 * the arguments and passes them to the view model's repository. It then builds a MultiViewAdapter
 * from subclass binders and sections on a background coroutine and attaches it to the RecyclerView
 * on the main thread. Content loads in one of two modes: the loadSection() lambdas run one after
 * another, or, when that list is empty, loadPage() runs with a page counter. The same three values
 * are copied into bundles and intents so later screens open the same market.
 */
package com.solnoria.android.ui.ecommerce.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.Section
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.ecommerce.GroupMarketActivity
import com.solnoria.android.ui.ecommerce.view_model.BaseMarketViewModel
import com.solnoria.android.ui.main.group.products.MarketType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

abstract class BaseMarketFragment<T : BaseMarketViewModel> : BaseFragmentViewModel<T>() {

    override fun getLayoutId() = R.layout.fragment_group_market

    var marketType = MarketType.CONSIGN
    var groupId: Int? = null
    var shopUserId: Int? = null

    /**
     * Index of the last section lambda that was started. -1 means none has started; it is always
     * pre-incremented before a lambda is invoked.
     */
    private var sectionPos = -1

    protected lateinit var mAdapter: MultiViewAdapter
    /**
     * Subclasses can override this to supply another layout manager. It is assigned to the list
     * once the adapter is ready.
     */
    open var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
    var page = 0
        private set
    lateinit var loadMoreHelper: InfiniteLoadingHelper
    lateinit var empty: InfiniteEmpty

    override fun initEventAndData(view: View) {
        // The type is stored as an enum ordinal; -1 marks it absent and falls back to CONSIGN. For
        // example, a stored 1 maps to MarketType.values()[1].
        marketType = arguments?.let {
            val value = it.getInt(MarketType::class.qualifiedName, -1)
            if (value == -1) null else MarketType.values()[value]
        } ?: MarketType.CONSIGN

        // The key check keeps groupId null when the key is absent, because getInt alone would
        // return 0.
        if (arguments?.containsKey("group_id").value()) {
            groupId = arguments?.getInt("group_id")
        }

        if (arguments?.containsKey("user_id").value()) {
            shopUserId = arguments?.getInt("user_id")
        }

        // The repository is created before any observer or load callback can run.
        viewModel.createRepository(marketType, groupId, shopUserId)

        view.post {
            // Adapter and helpers are built off the main thread, the list is wired up on the main thread
            CoroutineScope(AppExecutors().BACKGROUND).launch {
                mAdapter = MultiViewAdapter()
                // Binders are registered before sections are added, and initSection runs before
                // getSections is read.
                registerBinder()
                initSection()
                addSection()

                loadMoreHelper = object : InfiniteLoadingHelper(
                    this@BaseMarketFragment.view?.findViewById<RecyclerView>(R.id.rvGroupMarket)
                ) {
                    override fun onLoadNextPage(page: Int) {
                        // The helper's own page argument is ignored; the fragment's counter,
                        // advanced by nextPage, is used instead.
                        loadPage()?.invoke(this@BaseMarketFragment.page)
                    }

                    override fun onTryAgain(className: String) {
                        loadPage()?.invoke(this@BaseMarketFragment.page)
                    }
                }

                empty = object : InfiniteEmpty(R.string.msg_no_data) {}

                withContext(Dispatchers.Main) {
                    // The fragment's view may be gone by the time the background work ends. In
                    // that case all list wiring is skipped.
                    val root = this@BaseMarketFragment.view ?: return@withContext
                    with(root.findViewById<RecyclerView>(R.id.rvGroupMarket)) {
                        this.layoutManager = this@BaseMarketFragment.layoutManager
                        mAdapter.setInfiniteLoadingHelper(loadMoreHelper)
                        mAdapter.setInfiniteEmpty(empty)
                        adapter = mAdapter
                        setHasFixedSize(true)
                    }

                    observe()

                    root.findViewById<SwipeRefreshLayout>(R.id.srReload).setOnRefreshListener {
                        // A non-empty section list selects section mode; otherwise page mode
                        // restarts at page 1.
                        if (loadSection().isNotNullAndEmpty()) reload() else reloadPage()
                    }

                    if (loadSection().isNotNullAndEmpty()) reload() else reloadPage()
                }
            }
        }
    }

    fun registerBinder() {
        mAdapter.registerItemBinders(*getBinders())
    }

    fun addSection() {
        getSections().forEach {
            mAdapter.addSection(it)
        }
    }

    /**
     * Resets to section -1 and page 0, then starts the first section. The error path can later
     * move on to paging.
     */
    fun reload() {
        view?.findViewById<RecyclerView>(R.id.rvGroupMarket)!!.scrollToPosition(0)
        sectionPos = -1
        page = 0
        mAdapter.clearAllSelections()
        loadMoreHelper.showLoading(false)
        nextSection()
    }

    /**
     * Page mode counts its first page as 1, unlike section mode, which uses page 0.
     */
    override fun reloadPage() {
        page = 1
        hideNoData()
        loadPage()?.invoke(page)
    }

    fun nextSection() {
        // With three lambdas, sectionPos advances from -1, 0 or 1; once it reaches 2 the chain
        // stops.
        if (sectionPos < loadSection().size - 1)
            loadSection()[++sectionPos]()
    }

    /**
     * Only advances the counter and shows the footer; the helper then calls onLoadNextPage with
     * the new value.
     */
    fun nextPage() {
        page++
        loadMoreHelper.showLoading(true)
    }

    fun stopLoadMore() {
        loadMoreHelper.showLoading(false)
    }

    fun addFragment(fragment: BaseFragment) {
        if (activity is GroupMarketActivity)
            (activity as GroupMarketActivity).pushFragment(fragment)
        else {
            // Posted sticky so the fragment is still available to the activity after it starts.
            EventBus.getDefault().postSticky(fragment)
            startActivity(Intent(context, GroupMarketActivity::class.java).apply {
                putExtra(MarketType::class.qualifiedName, marketType.ordinal)
                groupId?.let { putExtra("group_id", it) }
                shopUserId?.let { putExtra("user_id", it) }
            })
        }
    }

    /**
     * A failed section does not stall the chain: the next one starts. After the last section, if
     * paging exists and page is still 0, nextPage moves to page 1.
     */
    override fun showError(msg: String) {
        super.showError(msg)
        if (sectionPos < loadSection().size - 1)
            loadSection()[++sectionPos]()
        else if (loadPage() != null && page == 0)
            nextPage()
    }

    override fun showLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.srReload)?.run {
            isRefreshing = true
        }
    }

    override fun hideLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.srReload)?.run {
            isRefreshing = false
        }
    }

    protected fun showNoData() {
        empty.showEmpty(true)
    }

    private fun hideNoData() {
        empty.showEmpty(false)
    }

    fun createBundle(): Bundle {
        return Bundle().apply {
            // Uses the same qualified-name key that initEventAndData reads, so the type survives
            // the round trip.
            putInt(MarketType::class.qualifiedName.value(), marketType.ordinal)
            groupId?.let { putInt("group_id", it) }
            shopUserId?.let { putInt("user_id", it) }
        }
    }

    override fun setUpToolbar() {
        super.setUpToolbar()
        (activity as? GroupMarketActivity)?.setUpToolbar()
    }

    abstract fun getBinders(): Array<ItemBinder<*, *>>
    abstract fun getSections(): List<Section>
    abstract fun loadSection(): ArrayList<() -> Unit>
    abstract fun loadPage(): ((page: Int) -> Unit)?
    abstract fun initSection()
    abstract fun observe()
}
