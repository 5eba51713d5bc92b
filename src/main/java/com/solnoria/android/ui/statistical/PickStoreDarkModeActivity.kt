/*
 * Lets the user search through the stores for a group page by page and returns one chosen store to
 * the caller. The filters and any preselected store come from intent extras, and the adapter is
 * built in dark mode with that store pre-checked. The view model's list replaces the rows when
 * `page` is 1 and appends them otherwise. A `hasNext` of true advances `page` and shows the
 * loading footer. Typing in the search box resets to page 1, and the choose button returns the
 * selection under `"bundle_store"` with `RESULT_OK`.
 */
package com.solnoria.android.ui.statistical

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.group.statistical.binders.Type

class PickStoreDarkModeActivity : BaseActivityViewModel<PickStoreDarkModeViewModel>() {
    private var groupId: Int = -1
    private var store: Store? = null
    private lateinit var mAdapter: PickStoreAdapter
    private var page = 1
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    /**
     * Default used when the intent carries no type.
     */
    private var type = Type.GROUP

    private var search: String? = null
    private var appOwner: String? = null
    private var typeRole: String? = null

    override fun init() {
        groupId = intent.getIntExtra("group_id", -1)
        appOwner = intent.getStringExtra("bundle_app_owner")
        typeRole = intent.getStringExtra("bundle_type_role")

        if (intent.hasExtra("bundle_store")) {
            store = intent.getParcelableExtra("bundle_store")
        }
        // The enum is passed as its ordinal; -1 means it was not given
        type = intent.getIntExtra(
            Type::class.qualifiedName,
            -1
        ).takeIf { it != -1 }?.let {
            // The ordinal indexes the enum's constants, so 0 maps to the first declared `Type`.
            Type::class.java.enumConstants?.get(it)
        } ?: Type.GROUP
        // The adapter and loading helper must exist before the observers run, since the observers
        // use both, and the first request is sent only after they are set up.
        setToolbar()
        setRecyclerView()
        event()
        viewModel.listStores.observe(this) {
            // Page 1 replaces the rows and later pages append. For example, a request for page 1
            // fills the list, `hasNext` true moves `page` to 2, and the next load appends.
            if (page == 1) {
                mAdapter.setData(it.value())
            } else {
                mAdapter.addData(it.value())
            }
        }
        viewModel.hasNext.observe(this) {
            if (it) {
                page++
            }
            infiniteLoadingHelper.showLoading(it)
        }
        callAPI()
    }

    private fun reload() {
        // Going back to page 1 makes the next result replace the list, not add to it.
        page = 1
        callAPI()
    }

    fun callAPI() {
        // The `null` fills a parameter that this screen does not use.
        viewModel.getListStores(type, groupId, page, search, null, appOwner, typeRole)
    }

    private fun setToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<FontTextView>(R.id.tv_title_menu).text = getStringMultiLanguage(
            R.string.shop_management_consignment_statistic_5
        )

    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvStores).apply {
            layoutManager = LinearLayoutManager(context)
        }
        infiniteLoadingHelper = object : InfiniteLoadingHelper(findViewById<View>(R.id.rvStores) as RecyclerView) {
            // The helper's page number is not used; the activity's own `page` counter decides what
            // is requested.
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
        // `true` turns on the adapter's white text, and `store` is pre-checked.
        mAdapter = PickStoreAdapter(true, store)
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        findViewById<RecyclerView>(R.id.rvStores).adapter = mAdapter
    }

    private fun event() {
        findViewById<FontTextView>(R.id.tvChoose).setOnClickListener {

            // `getChoice` returns the pre-passed store if the user tapped nothing, or null if
            // there was none.
            setResult(RESULT_OK, Intent().putExtra("bundle_store", mAdapter.getChoice()))
            finish()
        }
        // Search runs only after 400 ms without further edits, so typing does not send a request
        // per keystroke.
        findViewById<FontEditText>(R.id.etSearchValue).addOnChangeDelay(400, {
            search = it
            reload()
        })
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal_dark_mode)
    }

    override fun getClassViewModel(): Class<PickStoreDarkModeViewModel> = PickStoreDarkModeViewModel::class.java

    override fun getLayoutId(): Int {
        return R.layout.activity_pick_store_dark_mode
    }
}
