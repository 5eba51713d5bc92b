/*
 * Shows a group's admin history as a paged list grouped by date. init reads the group id and
 * builds the toolbar, recycler, refresh listener and log observer, then asks the view model for
 * page 1. Each response on the view model's logs stream either replaces the list (page 1) or is
 * appended to it. Entries whose date already has a section are merged into that section. The page
 * counter is shared state: reload and filter changes reset it to 1, each appended response raises
 * it, and it decides whether an error goes to the full-screen error or to the load-more row.
 */
package com.solnoria.android.group.group_logs

import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.group.AdminLog
import solnoria.com.core_app.data.model.group.AdminLogWrapper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import com.solnoria.android.group.group_logs.binders.AdminLogBinder
import com.solnoria.android.group.group_logs.binders.HeaderDateBinder
import com.solnoria.android.group.group_logs.decorators.AdminLogDecorator
import com.solnoria.android.group.group_logs.dialogs.FilterDialog
import com.solnoria.android.group.group_logs.dialogs.SettingDialog
import com.solnoria.android.group.group_logs.model.FilterModel
import kotlinx.android.synthetic.main.activity_group_history.*

class GroupHistoryActivity : BaseActivityViewModel<GroupHistoryViewModel>() {

    // Assigned in setRecyclerView, which init runs before observe, so the observer never sees it
    // uninitialised.
    private lateinit var mAdapter: MultiViewAdapter

    private var loadMoreHelper: InfiniteLoadingHelper? = null

    private var empty: InfiniteEmpty? = null

    // Maps a date string to its logs section so later pages can extend it. Its size also fixes
    // where the next pair of sections is inserted.
    private lateinit var map: HashMap<String, ListSection<AdminLog>>

    override fun getLayoutId() = R.layout.activity_group_history

    private val toolbar_image_action: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_image_action)

    private val tvTitle: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    private val ivBack: ImageView by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)

    private val ivAction: ImageView by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivAction)

    override fun getToolbar(): ViewGroup? = toolbar_image_action

    override fun getClassViewModel(): Class<GroupHistoryViewModel> = GroupHistoryViewModel::class.java

    // Holds the next page to request, not the last one received.
    private var page = 1

    private var groupId = -1

    var filterModel : FilterModel? = null

    override fun init() {
        // Falls back to -1 when the extra is absent, and -1 is still sent to getLogs.
        groupId = intent.getIntExtra("group_id", -1)
        map = hashMapOf()
        setToolbar()
        setRecyclerView()
        event()
        observe()
        getViewModel().getLogs(groupId, filterModel, page)
    }

    private fun setToolbar(){
        tvTitle.text = getString(com.solnoria.android.R.string.management_history)

        ivBack.setOnClickListener {
            onBackPressed()
        }

        ivAction.setImageResource(com.solnoria.android.R.drawable.ic_icon_filter_product_market)
        ivAction.setTint(com.solnoria.android.R.color.black)

        ivAction.setOnClickListener {
            // The dialog callback stores the chosen filter and restarts from page 1. The old rows
            // stay visible until the first-page response clears them.
            FilterDialog.newInstance(groupId, filterModel){
                filterModel = it
                reload()
            }.showDialog(supportFragmentManager)
        }
    }

    private fun setRecyclerView() {
        loadMoreHelper = object : InfiniteLoadingHelper(rvLogs) {
            // Ignores the helper's page argument and requests this activity's own page counter.
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }
            override fun onTryAgain(debug: String?) {
                callAPI()
            }
        }

        empty = object : InfiniteEmpty() {}

        val dateBinder = HeaderDateBinder()
        val logBinder = AdminLogBinder {
            SettingDialog.newInstance(it).showDialog(supportFragmentManager)
        }

        mAdapter = MultiViewAdapter()
        dateBinder.addDecorator(AdminLogDecorator(mAdapter, 10))
        logBinder.addDecorator(AdminLogDecorator(mAdapter, 1))
        mAdapter.registerItemBinders(dateBinder)
        mAdapter.registerItemBinders(logBinder)

        rvLogs.run {
            addItemDecoration(mAdapter.itemDecoration)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

    }

    private fun event() {
        srReload.setOnRefreshListener {
            reload()
        }
    }

    private fun observe() {
        getViewModel().logs.observe(this, Observer {
            // On page 1 the list is cleared before the empty check, so stale rows never stay under
            // the empty state.
            if (page == 1) {
                clearOldData()
            }

            // The empty state is shown only on page 1. A later empty page falls through, appends
            // nothing, still raises page and passes next to the loading row.
            if (page == 1 && (it.data.isNullOrEmpty())) {
                empty?.showEmpty(true)
                return@Observer
            }

            checkAppendData(value(it.data))

            page++
            loadMoreHelper?.showLoading(value(it.next))

        })
    }

    private fun clearOldData() {
        mAdapter.removeAllSections()
        // Reattaches the load-more helper and the empty view after all sections are removed.
        loadMoreHelper?.run {
            mAdapter.setInfiniteLoadingHelper(this)
        }
        mAdapter.setInfiniteEmpty(empty)
        map.clear()
    }

    private fun checkAppendData(logs: List<AdminLogWrapper>) {
        logs.forEach {
            // Example: page 1 brings dates A and B, which become sections 0–1 and 2–3. Page 2 then
            // brings B and C. B's logs are added to its existing section, and C gets new sections
            // at positions 4 and 5, because the map then holds two entries.
            if (map.containsKey(it.date)) {
                val section = map[it.date]
                section?.addAll(value(it.adminLogs))

            } else {
                val dateSection = ItemSection<String>()
                dateSection.item = value(it.date)

                val logsSection = ListSection<AdminLog>()
                logsSection.set(value(it.adminLogs))

                // each date occupies two sections: its header followed by its logs
                mAdapter.addSection(map.count() * 2, dateSection)
                mAdapter.addSection(map.count() * 2 + 1, logsSection)

                map[value(it.date)] = logsSection
            }
        }
    }

    fun reload() {
        // Only resets the counter. Clearing happens when the page-1 response arrives in the
        // observer.
        page = 1
        callAPI()
    }

    fun callAPI() {
        getViewModel().getLogs(groupId, filterModel, page)
    }

    // The base class's loading state is shown through the swipe-refresh spinner.
    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    override fun showError(msg: String?) {
        // A failure on the first page uses the base error display. Later pages report the error on
        // the load-more row, whose onTryAgain re-requests the same page.
        if (page == 1) {
            super.showError(msg)
        } else {
            loadMoreHelper?.showError(msg)
        }
    }
}
