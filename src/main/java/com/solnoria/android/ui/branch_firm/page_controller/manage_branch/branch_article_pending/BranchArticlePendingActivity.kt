/*
 * Shows a user's pending branch news and lets them narrow the list by category, branch and title
 * text, then choose one or more items, which are sent to the view model and taken off the list.
 * init reads the intent extras, then setupUI wires the listeners and creates the adapter, then
 * setupViewModel requests the data and fills both spinners and the list. Filtering always rebuilds
 * from the view model's data minus removedNews. Each choice is queued in pendingChoices before its
 * request. Each success result takes the oldest queued choice, and an error clears the queue.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_article_pending

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.request.ChooseNewsBranchRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Branch
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.fixDropdownHeight
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone

import com.solnoria.android.R

class BranchArticlePendingActivity : BaseActivityViewModel<BranchArticlePendingViewModel>(), BranchArticlePendingAdapter.OnClickItem, AdapterView.OnItemSelectedListener {
    override fun getLayoutId(): Int = R.layout.activity_branch_article_pending

    override fun getToolbar(): ViewGroup? {
        return null
    }

    private var userId: Long? = null
    private var isShop: Boolean? = null
    private var branchArticleAdapter: BranchArticlePendingAdapter? = null

    /**
     * Both "all" placeholders carry these ids and sit at index 0 of their spinners; filterList
     * skips a filter when the selected entry has its placeholder id.
     */
    private val cateAll = -1
    private val branchAll = -1L

    private var cateList: List<Cate>? = null
    private var branchList: List<Branch>? = null
    private var takenNews: List<News>? = null
    /**
     * Grows with every successful choice and nothing shown here clears it, so taken news stays
     * hidden through every later filter change.
     */
    private val removedNews = mutableListOf<News>()
    /**
     * A first-in, first-out queue with one entry per chooseNewsBranch request, matched to results
     * by arrival order.
     */
    private val pendingChoices = mutableListOf<List<News>>()

    override fun getClassViewModel(): Class<BranchArticlePendingViewModel> = BranchArticlePendingViewModel::class.java

    override fun init() {
        // A missing extra gives 0L, not null, so the userId!! when loading the data does not
        // throw.
        userId = intent?.getLongExtra("user_id", 0L)
        isShop = intent?.getBooleanExtra("is_shop", false)
        setupUI()
        setupViewModel()
    }

    private fun setupViewModel() {
        // Once the request succeeds, drop the taken news from the list
        viewModel.chooseNewsBranchResult.observe(this) {
            // Each result takes the oldest choice still waiting.
            takenNews = if (pendingChoices.isNotEmpty()) pendingChoices.removeAt(0) else null
            // Each item is looked up by equality in the adapter's current, possibly filtered, list
            // and removed before the next lookup, so positions shifted by earlier removals are
            // accounted for.
            takenNews?.forEach { item ->
                val index = branchArticleAdapter?.dataSource?.indexOf(item).value()
                branchArticleAdapter?.removeAtPosition(index)
            }
            takenNews?.let { removedNews.addAll(it) }
            takenNews = null
        }
        // A failed choice brings no result, so the waiting choices no longer match the results to
        // come; they are dropped and their rows stay.
        viewModel.error.observe(this) {
            pendingChoices.clear()
        }

        viewModel.getBranchNews(userId!!)
        viewModel.branchPendingNews().observe(this) {
            // The placeholder is inserted at 0 so a spinner position is also the index into
            // cateList; with three categories the spinner has four entries and position 2 is the
            // second real category.
            cateList = it.listCate.value().toMutableList().apply {
                add(0, Cate(cateAll, getString(R.string.cate_search)))
            }
            val cateNames = cateList!!.map {
                it.catName
            }.toMutableList()
            val cateAdapter = ArrayAdapter(this@BranchArticlePendingActivity, R.layout.item_text_spinner, cateNames)
            cateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<AppCompatSpinner>(R.id.spCate).adapter = cateAdapter
            // Resets the spinner to the "all" entry whenever new data arrives.
            findViewById<AppCompatSpinner>(R.id.spCate).setSelection(0)
            findViewById<AppCompatSpinner>(R.id.spCate).fixDropdownHeight()

            branchList = it.listBranch.value().toMutableList().apply {
                add(0, Branch(branchAll, getString(R.string.branch_search), branchAll))
            }
            val branchNames = branchList!!.map {
                it.shopName
            }.toMutableList()
            val branchAdapter = ArrayAdapter(this@BranchArticlePendingActivity, R.layout.item_text_spinner, branchNames)
            branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<AppCompatSpinner>(R.id.spBranch).adapter = branchAdapter
            findViewById<AppCompatSpinner>(R.id.spBranch).setSelection(0)
            findViewById<AppCompatSpinner>(R.id.spBranch).fixDropdownHeight()

            findViewById<RecyclerView>(R.id.rvArticles).run {
                // Copied into a new ArrayList so removing rows from the adapter leaves the view
                // model's listNews untouched for later filtering.
                branchArticleAdapter?.dataSource = ArrayList(it.listNews.value())
                adapter = branchArticleAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    private fun setupUI() {
        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(getStringMultiLanguage(R.string.shop_management_branch_waiting_post_1))
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        findViewById<FontEditText>(R.id.etSearch).addTextChangedListener(searchTextWatcher)
        findViewById<ImageView>(R.id.ivClear).setOnClickListener {
            findViewById<FontEditText>(R.id.etSearch).text!!.clear()
        }

        findViewById<AppCompatSpinner>(R.id.spCate).onItemSelectedListener = this
        findViewById<AppCompatSpinner>(R.id.spBranch).onItemSelectedListener = this

        // The adapter must exist before setupViewModel runs, because the data observer only
        // assigns to it through a safe call and would otherwise leave the list empty.
        branchArticleAdapter = BranchArticlePendingAdapter(layoutInflater, this)

        findViewById<ImageView>(R.id.ivFastChoose).setOnClickListener {
            // Only rows in the adapter's current list count, so checked rows hidden by a filter
            // are not sent.
            val list = branchArticleAdapter?.dataSource?.filter { it.isChecked }?.toList().value()
            if (list.isNotEmpty()) {
                DialogFactory.showSimpleDialogConfirmPermission(
                        this,
                        getStringMultiLanguage(R.string.shop_management_branch_waiting_post_45)
                        ?.formatStringMultiLanguage(list.size.toString()).value(),
                        "",
                        getStringMultiLanguage(R.string.shop_management_branch_waiting_post_46).value(),
                        getStringMultiLanguage(R.string.shop_management_branch_waiting_post_47).value()
                ) { dialog, which ->
                    dialog?.dismiss()
                    // Only the positive button sends the choice; any other button just closes the
                    // dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        chooseNews(list)
                    }
                }
            } else {
                Toast.makeText(this, getStringMultiLanguage(R.string.shop_management_news_61),
                        Toast.LENGTH_SHORT).show()
            }
        }

        // Select-all marks every row currently in the adapter, including rows scrolled off screen,
        // but not rows hidden by a filter.
        findViewById<CheckBox>(R.id.cbItem).setOnCheckedChangeListener { buttonView, isChecked ->
            branchArticleAdapter?.dataSource?.forEach {
                it.isChecked = isChecked
            }
            branchArticleAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The defaults read the current widget state, so each caller overrides only the value that
     * just changed. For example, a category change passes its new position while the branch and
     * search text come from the widgets.
     */
    private fun filterList(cateIndex: Int = findViewById<AppCompatSpinner>(R.id.spCate).selectedItemPosition, branchIndex: Int = findViewById<AppCompatSpinner>(R.id.spBranch).selectedItemPosition, key: String =  findViewById<FontEditText>(R.id.etSearch).text.toString()) {
        // Filtering always starts from the full list held by the view model, minus the news
        // already taken, not from the adapter's current list, so widening a filter brings items
        // back. If there is no data or the list is empty, the adapter is left as it is.
        viewModel.branchPendingNews().value?.let {
            if (it.listNews.isNotNullAndEmpty()) {
                var list = it.listNews!!.filter { news -> news !in removedNews }

                if (branchList.isNotNullAndEmpty()) {
                    // Relies on branchList being index-aligned with the spinner entries,
                    // placeholder included.
                    val branch = branchList!![branchIndex]
                    if (branch.userId != branchAll) {
                        list = list.filter {
                            // A branch entry's userId is matched against each news item's notUser.
                            it.notUser == branch.userId
                        }.toList()
                    }
                }

                if (cateList.isNotNullAndEmpty()) {
                    val cate = cateList!![cateIndex]
                    if (cate.catId != cateAll) {
                        list = list.filter {
                            it.notProCatId == cate.catId
                        }.toList()
                    }
                }

                // The title match ignores case, and an empty key keeps every item.
                list = list.filter {
                    it.notTitle.value().toLowerCase().contains(key.toLowerCase())
                }.toList()

                // A fresh list replaces the adapter's data, so rows removed earlier cannot come
                // back because removedNews was already excluded above.
                branchArticleAdapter?.dataSource = ArrayList(list)
            }
        }
    }

    private val searchTextWatcher = object : SearchTextWatcher(400L) {
        // Shows the clear icon only while there is text to clear, and the search icon otherwise.
        override fun onSearch(key: String) {
            if (key.isEmpty()) {
                findViewById<ImageView>(R.id.ivSearch).visible()
                findViewById<ImageView>(R.id.ivClear).gone()
            } else {
                findViewById<ImageView>(R.id.ivSearch).gone()
                findViewById<ImageView>(R.id.ivClear).visible()
            }
            // The key comes from the watcher, while the category and branch filters are read from
            // the spinners.
            filterList(key = key)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The listener is shared by both spinners, so the sender decides which filter index is
        // overridden.
        when (parent) {
            findViewById<AppCompatSpinner>(R.id.spCate) -> {
                filterList(cateIndex = position)
            }
            findViewById<AppCompatSpinner>(R.id.spBranch) -> {
                filterList(branchIndex = position)
            }
            else -> {}
        }
    }

    /**
     * A single item from a row is sent directly, without the confirmation dialog used for bulk
     * choices.
     */
    override fun onChooseNewsBranch(item: News) {
        chooseNews(listOf(item))
    }

    private fun chooseNews(listNews: List<News>) {
        // This is queued before the request so the result observer knows which rows to drop.
        pendingChoices.add(listNews)
        // listNotId is the Kotlin list's string form, for example "[12, 15]" for two ids.
        viewModel.chooseNewsBranch(ChooseNewsBranchRequest().apply {
            userId = this@BranchArticlePendingActivity.userId
            listNotId = listNews.map {
                it.notId
            }.toString()
        })
    }
}
