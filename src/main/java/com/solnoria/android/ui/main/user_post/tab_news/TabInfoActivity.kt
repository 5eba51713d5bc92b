/*
 * Lets the user pick one TabInfo from a flexbox-laid-out list and returns it as the activity
 * result. init reads the starting tab, shop flag and user id from the intent, then builds the
 * toolbar, adapter and observer, and 500 ms later asks the view model to load tabs. Each list
 * emission replaces the section's data and preselects the tab whose id matches the passed tab; if
 * none matches, it selects the first tab. selectedIndex is shared state: the selection listener,
 * the preselection helpers and the Done button all read or write it.
 */
package com.solnoria.android.ui.main.user_post.tab_news

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.binders.ItemTabBinder
import com.solnoria.android.utils.delay
import com.google.android.flexbox.FlexboxLayoutManager
import android.view.ViewGroup

class TabInfoActivity : BaseActivityViewModel<TabInfoViewModel>() {

    /**
     * The tab passed in under "tab-info"; its id picks the initial selection.
     */
    private var tabInfo: TabInfo? = null
    private var isShop = 0
    private lateinit var tabDataManager: ListSection<TabInfo>
    private var userId = 0
    /**
     * -1 means nothing is selected yet, and checkEmptySelect turns it into 0.
     */
    private var selectedIndex = -1

    override fun init() {
        tabInfo = intent.getParcelableExtra("tab-info")
        isShop = intent.getIntExtra("is_shop", 0)
        userId = intent.getIntExtra("user_id", 0)
        bindToolbar()
        setupAdapter()
        event()
        // The load starts only after event() has registered the observer, 500 ms later.
        delay(500) {
            viewModel.getTabInfo(userId, isShop)
        }
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()
        tabDataManager = ListSection()
        tabDataManager.setSelectionMode(Mode.SINGLE)
        adapter.registerItemBinders(ItemTabBinder(this, null, false))
        adapter.addSection(tabDataManager)
        // Only a selection updates selectedIndex, so after a deselect it still points at the last
        // chosen tab; Done guards that case by checking selectedItems.
        tabDataManager.setOnSelectionChangedListener { item, isSelected, _ ->
            if (isSelected) {
                // A null dataList or an item that is not found gives -1.
                selectedIndex = tabDataManager.dataList?.indexOf(item) ?: -1
            }
        }

        findViewById<RecyclerView>(R.id.rvTabInfo).apply {
            this.layoutManager = FlexboxLayoutManager(this.context)
            this.adapter = adapter
        }
    }

    private fun event() {
        viewModel.tabInfo().observe(this) { listTag ->
            tabDataManager.set(listTag)
            if (tabInfo != null) {
                selectedIndex(listTag, tabInfo!!.id.value())
            } else {
                if (intent.hasExtra("tab-info")) {
                    val tabDetail = intent.getParcelableExtra<TabInfo>("tab-info")
                    if (tabDetail != null) {
                        selectedIndex(listTag, tabDetail.id.value())
                    }
                }
            }
            // Runs after the id search, so when no entry matched, selectedIndex is still -1 here
            // and the first tab gets selected.
            checkEmptySelect()
        }
    }

    private fun selectedIndex(listTab: List<TabInfo>, idSelected: Int) {
        // Every entry is scanned and null ids never match; if two entries share the id, the last
        // one ends up in selectedIndex, but each match schedules its own toggle.
        listTab.forEachIndexed { index, tabInfo ->
            if (tabInfo.id != null && tabInfo.id == idSelected) {
                selectedIndex = index
                // The delayed toggle reads selectedIndex when it runs, not when it is scheduled.
                delay(200) {
                    tabDataManager.toggleCurrentSelection(selectedIndex)
                }
            }
        }
    }

    private fun checkEmptySelect() {
        if (selectedIndex == -1) {
            selectedIndex = 0
            delay(200) {
                tabDataManager.toggleCurrentSelection(0)
            }
        }
    }

    private fun bindToolbar() {
        findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(R.string.post_news_business_117, R.string.all_tab_show)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            // Finishing needs both an item at selectedIndex and a non-empty selection; if the
            // lookup returns null, the tap does nothing.
            val item = tabDataManager.dataList.getAt(selectedIndex)
            if (item != null) {
                if (tabDataManager.selectedItems.size > 0) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("tab-info", item)
                    // The result uses the same "tab-info" key that init reads.
                    setResult(Activity.RESULT_OK, resultIntent)
                    onBackPressed()
                } else {
                    toast(getStringFromAPI(R.string.post_news_business_118, R.string.msg_not_select_tab_show))
                }
            }
        }
    }

    override fun getClassViewModel(): Class<TabInfoViewModel> = TabInfoViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_tab_info

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)
}
