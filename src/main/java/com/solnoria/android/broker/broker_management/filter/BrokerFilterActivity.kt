/*
 * Lets the user pick one broker from a paged, searchable list and returns it to the caller as an
 * activity result. init reads the launch extras, wires the toolbar, buttons and list, starts
 * observing viewModel.brokers, then loads page 1. Each search change (after a 300 ms delay) and
 * each load-more request goes through callAPI. The observer then rebuilds listBroker from the
 * response, reselects the incoming broker and advances the shared page counter.
 */
package com.solnoria.android.broker.broker_management.filter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SearchView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.broker.broker_management.BrokerManagementViewModel
import com.solnoria.android.utils.toPx

class BrokerFilterActivity : BaseActivityViewModel<BrokerManagementViewModel>() {
    /**
     * Broker passed in by the caller under "bundle_broker"; its userId decides which row starts
     * selected, and its name fills the tvSelected label.
     */
    var selectedBroker: Broker? = null
    private var brokerRole: String? = null
    private var appOwner: String? = null
    private var level: Broker.Companion.Level? = null

    private val toolbarNormalNew by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle by bindView<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    /**
     * Next page to request; reload resets it to 1, and the observer bumps it only when the
     * response reports another page.
     */
    private var page = 1
    private val mAdapter = ChoiceAdapter()
    private val listBroker = mutableListOf<Broker>()

    override fun getClassViewModel(): Class<BrokerManagementViewModel> = BrokerManagementViewModel::class.java
    override fun getLayoutId() = R.layout.activity_broker_filter

    override fun getToolbar() = toolbarNormalNew

    override fun init() {
        selectedBroker = intent.getParcelableExtra("bundle_broker")
        brokerRole = intent.getStringExtra("bundle_type_role")
        appOwner = intent.getStringExtra("bundle_app_owner")
        // An absent level extra reads as -1 and leaves level null; any other value is used as an
        // index into Level.values(), so it must be a valid ordinal, e.g. 0 maps to the first
        // constant.
        val levelId = intent.getIntExtra(Broker.Companion.Level::class.qualifiedName, -1)
        level = if (levelId == -1) null else Broker.Companion.Level.values()[levelId]

        setToolbar()
        setView()
        setRecyclerView()
        observe()

        reload()

        // Falls back to the common_43 text when no broker was passed in.
        findViewById<FontTextView>(R.id.tvSelected).text =
            getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_7)?.formatStringMultiLanguage(
                selectedBroker?.brokerName ?: getStringMultiLanguage(solnoria.com.resources_app.R.string.common_43).value()
            ).value()
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }

        tvTitle.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_list_3)
    }

    private fun setView() {
        findViewById<SearchView>(R.id.searchView).setOnDelay(300L) {
            reload()
        }

        findViewById<FontTextView>(R.id.tvClose).apply {
            val bg = DrawableUtils.getShapeDrawableColor(
                solnoria.com.core_app.utils.getColor(solnoria.com.resources_app.R.color.color_ECEDEF), 6.toPx()
            )
            background = bg
            setOnClickListener { onBackPressed() }
        }

        findViewById<FontTextView>(R.id.tvSearch).apply {
            val bg = DrawableUtils.getShapeDrawableColor(
                solnoria.com.core_app.utils.getColor(solnoria.com.resources_app.R.color.theme_primary), 6.toPx()
            )
            background = bg
            setOnClickListener {
                // Returns the current adapter choice; if nothing is chosen or the chosen item is
                // not a Broker, the extra is null.
                setResult(Activity.RESULT_OK, Intent().putExtra("bundle_broker", mAdapter.getChoice()?.first as? Broker))
                onBackPressed()
            }
        }
    }

    private fun setRecyclerView() {
        mAdapter.setInfiniteEmpty(sectionEmpty)
        mAdapter.setInfiniteLoadingHelper(sectionLoadMore)

        findViewById<RecyclerView>(R.id.rvBrokers).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    internal fun callAPI() {
        // Only EXCHANGE and RESOURCE_OPERATOR send a request; both pass the current page counter.
        if (brokerRole == BrokerRole.EXCHANGE.value) {
            viewModel.getOperators(null, findViewById<SearchView>(R.id.searchView).getText(), null, page)
        } else if (brokerRole == BrokerRole.RESOURCE_OPERATOR.value) {
            viewModel.getChildOperators(appOwner, findViewById<SearchView>(R.id.searchView).getText(), page)
        }
    }

    private fun observe() {
        viewModel.brokers.observe(this) { brokerResponse ->
            if (page == 1 && brokerResponse.hasData()) {
                sectionEmpty.showEmpty(false)
                listBroker.clear()
                listBroker.addAll(
                    listOf(Broker(brokerName = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_list_5))) + brokerResponse.data.value()
                )
            } else if (page == 1) {
                sectionEmpty.showEmpty(true)
                listBroker.clear()
            } else {
                listBroker.addAll(brokerResponse.data.value())
            }

            // Finds the row whose userId matches the incoming broker and marks that position
            // selected in the adapter.
            viewModel.searchAllIndex(listBroker) {
                it.userId == selectedBroker?.userId
            }.subscribe { mAdapter.setSelectedPos(it) }
            // Each row pairs the Broker with its display name, and the Broker is what the Search
            // button later reads back.
            mAdapter.setData(listBroker.map { it to (it.brokerName.value()) })

            val isHasNextPage = brokerResponse.hasNext()
            // Example: after page 1 arrives with hasNext true, page becomes 2, so the next
            // load-more call requests page 2.
            if (isHasNextPage) page++
            sectionLoadMore.showLoading(isHasNextPage)
        }
    }

    private fun reload() {
        page = 1
        callAPI()
    }

    private val sectionEmpty by lazy { SectionEmpty() }

    /**
     * Created lazily because it needs the RecyclerView, which can only be found after the layout
     * is set.
     */
    private val sectionLoadMore by lazy { SectionLoadMore(this, findViewById(R.id.rvBrokers)) }
}
