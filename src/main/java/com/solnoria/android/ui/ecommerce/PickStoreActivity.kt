/*
 * Lets the user pick one store from a paged, searchable list and returns the pick as the activity
 * result. init reads the market type, group id, user id and a preselected store from the intent,
 * builds the view model's repository, wires the toolbar, list and buttons, then observes
 * listStores and asks for the first page. Each emitted response either replaces the adapter data
 * (first page) or appends to it, passes it.next to the loading footer, then advances the page
 * counter. Search edits reset the counter and fetch again; the perform button returns the
 * adapter's choice under "bundle_store".
 */
package com.solnoria.android.ui.ecommerce

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.ecommerce.view_model.MarketStoresViewModel
import com.solnoria.android.ui.main.group.products.MarketType
import com.solnoria.android.ui.statistical.PickStoreAdapter

class PickStoreActivity : BaseActivityViewModel<MarketStoresViewModel>() {
    override fun getClassViewModel(): Class<MarketStoresViewModel> =
        MarketStoresViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_pick_store

    override fun getToolbar(): ViewGroup? = toolbar_normal
    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    private var marketType = MarketType.GROUP
    private var groupId: Int? = null
    private var shopUserId: Int? = null
    private var store: Store? = null

    companion object {
        private const val STARTING_PAGE_INDEX = 1
    }

    private var page = STARTING_PAGE_INDEX

    private lateinit var mAdapter: PickStoreAdapter
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper

    override fun init() {

        // The market type arrives as an enum ordinal keyed by MarketType's qualified name. -1
        // means the extra is absent and falls back to GROUP, so a present index must be a valid
        // ordinal.
        val index = intent.getIntExtra(MarketType::class.qualifiedName, -1)
        marketType = (if (index == -1) null else MarketType.values()[index])
            ?: MarketType.GROUP
        // hasExtra checks keep these fields null when the caller sent nothing, instead of taking
        // the 0 default.
        if (intent.hasExtra("group_id")) groupId = intent.getIntExtra("group_id", 0)
        if (intent.hasExtra("user_id")) shopUserId =
            intent.getIntExtra("user_id", 0)
        if (intent.hasExtra("bundle_store")) store =
            intent.getParcelableExtra("bundle_store")
        // The repository must exist before any getListStores call, so this runs before the
        // observer and callAPI.
        viewModel.createRepository(marketType, groupId, shopUserId)

        setToolbar()
        setRecyclerView()
        event()

        // Since page is incremented after every delivered response, it always names the next page
        // to request. For example, the first response arrives with page 1, replaces the data, and
        // leaves page at 2 for the next scroll load.
        viewModel.listStores.observe(this) {
            if (page == STARTING_PAGE_INDEX) mAdapter.setData(it.data.value())
            else mAdapter.addData(it.data.value())
            infiniteLoadingHelper.showLoading(it.next.value())
            page++
        }

        callAPI()
    }

    private var search: String? = null

    /**
     * Resetting to the first index makes the next response replace the list rather than append to
     * it.
     */
    private fun reload() {
        page = STARTING_PAGE_INDEX
        callAPI()
    }

    /**
     * Always sends the activity's current page counter and search text, whether it is called for
     * the first load, the next page or a retry.
     */
    fun callAPI() {
        viewModel.getListStores(page, search)
    }

    private fun setToolbar() {
        img_back.setOnClickListener {
            onBackPressed()
        }
        tv_title_menu.text = R.string.group_detail_94.getStringFromAPI(R.string.tab_store)
    }

    private fun setRecyclerView() {
        val rvListStore = findViewById<RecyclerView>(R.id.rvListStore)
        rvListStore.layoutManager = LinearLayoutManager(rvListStore.context)
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvListStore) {
            // The helper's page argument is ignored; the activity's own counter decides which page
            // is fetched.
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
        // The store from the intent is handed to the adapter, and the result later comes from the
        // adapter's getChoice.
        mAdapter = PickStoreAdapter(false, store)
        mAdapter.infiniteLoadingHelper = infiniteLoadingHelper
        rvListStore.adapter = mAdapter
    }

    private fun event() {
        findViewById<FontTextView>(R.id.tvPerform).setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("bundle_store", mAdapter.getChoice()))
            finish()
        }
        findViewById<FontTextView>(R.id.tvClose).setOnClickListener {
            onBackPressed()
        }
        // Runs only after typing has paused for 400 ms, so each burst of edits triggers one reset
        // and one fetch.
        findViewById<FontEditText>(R.id.etSearchValue).addOnChangeDelay(400L, {
            search = it
            reload()
        })
    }
}
