/*
 * Shows a user's pending branch news in a list that can be filtered by category spinner, branch
 * spinner and title search, and lets the user take single or checked news items. The view model's
 * pending-news data fills both spinners, each with an "all" entry first, and fills the adapter.
 * Every filter change rebuilds the list from that data. Each take request is queued in
 * pendingChoices so that the next result removes those rows and records them in removedNews, which
 * keeps them out of later filtering.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_collection_pending

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.request.ChooseNewsBranchRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Branch
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.fixDropdownHeight
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_branch_collection_pending.*

class BranchCollectionPendingActivity: BaseActivityViewModel<BranchCollectionPendingViewModel>(), BranchCollectionPendingAdapter.OnClickItem, AdapterView.OnItemSelectedListener {
    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun getLayoutId(): Int = R.layout.activity_branch_collection_pending
    override fun getClassViewModel(): Class<BranchCollectionPendingViewModel> = BranchCollectionPendingViewModel::class.java
    private var toolbar: ViewGroup? = null
    private var branchCollectionAdapter: BranchCollectionPendingAdapter? = null
    // Kept in spinner order, "all" entry included, so a spinner position indexes straight into
    // these lists.
    private var branchList: List<Branch>? = null
    private var cateList: List<Cate>? = null
    // Ids of the "all" entries placed first in the category and branch spinners
    private val cateAll = -1
    private val branchAll = -1L
    // Falls back to 0 when the extra is missing; setupViewModel dereferences it with !!, so init
    // must set it first.
    private var userId: Long? = null
    private var isShop: Boolean? = null

    // setupUI must run first because it creates branchCollectionAdapter; the data observer fills
    // the adapter through a safe call and would drop the first list if it were still null.
    override fun init() {
        userId = intent?.getLongExtra("user_id", 0)
        isShop = intent?.getBooleanExtra("is_shop", false)
        setupUI()
        setupViewModel()
    }

    private fun setupViewModel() {
        viewModel.getBranchNews(userId!!)
        viewModel.branchPendingNews().observe(this@BranchCollectionPendingActivity, Observer {
            // The list is copied into a mutable list so the "all" entry can be put at index 0
            // without changing the view model's list.
            cateList = it.listCate.value().toMutableList().also{ l ->
                l.add(0, Cate(cateAll, getString(R.string.cate_search)))
            }
            cateList!!.map { cate -> cate.catName }.toMutableList().apply {

                val cateAdapter = ArrayAdapter<String>(this@BranchCollectionPendingActivity, R.layout.item_text_spinner, this)
                cateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spCate.adapter = cateAdapter
                // Position 0 is the "all" entry, so both spinners start with no filter applied.
                spCate.setSelection(0)
                spCate.fixDropdownHeight()
            }

            branchList = it.listBranch.value().toMutableList().also{ l ->
                l.add(0, Branch(branchAll, getString(R.string.branch_search), branchAll))
            }
            branchList!!.map { branch -> branch.shopName }.toMutableList().apply {
                val branchAdapter = ArrayAdapter<String>(this@BranchCollectionPendingActivity, R.layout.item_text_spinner, this)
                branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spBranch.adapter = branchAdapter
                spBranch.setSelection(0)
                spBranch.fixDropdownHeight()
            }

            rvCollections.apply {
                // The first fill shows the full unfiltered news list.
                branchCollectionAdapter?.setDataSource(it.listNews.value())
                adapter = branchCollectionAdapter
                layoutManager = LinearLayoutManager(context)
            }
        })

        // Results are matched to requests in order, so the first result removes the rows of the
        // first queued choice.
        viewModel.chooseNewsBranchResult.observe(this@BranchCollectionPendingActivity, Observer {
            // Each result takes the oldest choice still waiting.
            takenNews = if (pendingChoices.isNotEmpty()) pendingChoices.removeAt(0) else null
            takenNews?.forEach { news ->
                val i = branchCollectionAdapter?.dataSource?.indexOf(news).value()
                branchCollectionAdapter?.removeAtPosition(i)
            }
            // Recorded because filterList rebuilds from the view model's full list and would
            // otherwise show taken news again.
            takenNews?.let { removedNews.addAll(it) }
            takenNews = null
        })
        // A failed choice brings no result, so the waiting choices no longer match the results to
        // come; they are dropped and their rows stay.
        viewModel.error.observe(this, Observer {
            pendingChoices.clear()
        })
    }

    private fun setupUI() {
        tv_title_menu.asyncText(getString(R.string.pending_check_branch_collections))
        img_back.setOnClickListener {
            finish()
        }
        etSearch.addTextChangedListener(searchTextWatcher)
        ivClear.setOnClickListener {
            etSearch.text!!.clear()
        }
        spCate.onItemSelectedListener = this
        spBranch.onItemSelectedListener = this
        branchCollectionAdapter = BranchCollectionPendingAdapter(layoutInflater, this)
        ivFastChoose.setOnClickListener {
            // Only rows in the current adapter list count, so checked rows hidden by a filter are
            // not taken.
            val list = branchCollectionAdapter?.dataSource?.filter { news ->  news.isChecked}.value()
            if(list.isNotEmpty()) {
                DialogFactory.showSimpleDialogConfirmPermission(this, "Lấy về ${list.size} bài viết", "", R.string.cancel, R.string.yup) { dialog, which ->
                    dialog?.dismiss()
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            chooseNews(list)
                        }
                    }
                }
            }else{
                Toast.makeText(this, getString(R.string.please_choose_news), Toast.LENGTH_SHORT).show()
            }

        }
        // Checks or unchecks only the rows currently in the adapter, then redraws them all.
        cbItem.setOnCheckedChangeListener { buttonView, isChecked ->
            branchCollectionAdapter?.dataSource?.forEach { news ->
                news.isChecked = isChecked
            }
            branchCollectionAdapter?.notifyDataSetChanged()
        }

    }
    private var takenNews: List<News>? = null
    private val removedNews = mutableListOf<News>()
    private val pendingChoices = mutableListOf<List<News>>()
    private fun chooseNews(listNews: List<News>){
        // Queued so the result observer can remove exactly the rows that were sent.
        pendingChoices.add(listNews)
        viewModel.chooseNewsBranch(ChooseNewsBranchRequest().apply {
            userId = this@BranchCollectionPendingActivity.userId
            // Kotlin's List.toString gives the bracketed form; notIds 5 and 7 are sent as "[5,
            // 7]".
            listNotId = listNews.map{ it.notId }.toString()
        })
    }

    // Default arguments read the widgets at call time, so a caller passes only the value that just
    // changed and the other filters keep their current state.
    private fun filterList(cateIndex: Int = spCate.selectedItemPosition,
                           branchIndex: Int = spBranch.selectedItemPosition,
                           key: String = etSearch.text.toString()){
        // Filtering always starts from the view model's full list, not from the adapter's shown
        // rows.
        val userNews = viewModel.branchPendingNews().value
        if(userNews != null && userNews.listNews.isNotNullAndEmpty()){
            userNews.listNews.value().filter {
                // A branch passes when no branch list exists, when the "all" entry (userId -1) is
                // chosen, or when notUser matches. For example, a chosen branch with userId 10
                // keeps only news whose notUser is 10.
                val filterBranchId = !branchList.isNotNullAndEmpty() || branchList!![branchIndex].userId == branchAll || it.notUser == branchList!![branchIndex].userId
                filterBranchId
            }.filter {
               // Same rule for categories, with catId -1 as "all" and notProCatId as the news
               // field compared.
               val filterCateId = !cateList.isNotNullAndEmpty() || cateList!![cateIndex].catId == cateAll || it.notProCatId == cateList!![cateIndex].catId
                filterCateId
            }.filter {
                // Case-insensitive substring match on the title; an empty key keeps every item.
                it.notTitle.value().toLowerCase().contains(key.toLowerCase())
            }.filter {
                !removedNews.contains(it)
            }.also {
                branchCollectionAdapter?.setDataSource(it)
            }
        }
    }

    // The new position is passed explicitly, and the other spinner's selection is read by
    // filterList's defaults.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if(parent == spCate){
            filterList(cateIndex = position)
        }else if(parent == spBranch){
            filterList(branchIndex = position)
        }
    }

    // A single-row take goes through the same queue as a bulk take, so results stay in order.
    override fun onChooseNewsBranch(item: News) {
        chooseNews(listOf(item))
    }

    private val searchTextWatcher = object: SearchTextWatcher(400) {
        // Shows the search icon when the key is empty and the clear icon otherwise, then filters
        // with the new key.
        override fun onSearch(key: String) {
           if(key.isEmpty()){
               ivSearch.visible()
               ivClear.gone()
           }else{
               ivSearch.gone()
               ivClear.visible()
           }
            filterList(key = key)
        }

    }
}
