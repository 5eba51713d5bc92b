/*
 * Shows a paged list of a shop's or branch's news articles, filtered by search text, category and
 * branch, with single or bulk status changes and deletion. init reads the intent extras, wires the
 * search box, the bulk-action bottom sheet and the adapter, then observes three view model
 * streams. The first list result builds both spinners, each with an "all" entry at index 0. Later
 * results replace the list on page 1 and append on later pages. Each action request stores its
 * affected items in pairStatus or removedNews, and the matching stream applies the change to the
 * adapter locally and then clears that field.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.branch_article

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.api.request.DeleteNewsRequest
import solnoria.com.core_app.api.request.UpdateStatusContentRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Branch
import solnoria.com.core_app.data.model.manage_branches_news_products.BranchNews
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.fixDropdownHeight
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.activity_branch_article.*
import kotlinx.android.synthetic.main.dialog_fast_choice.*

class BranchArticleActivity : BaseActivityViewModel<BranchArticleViewModel>(), BranchArticleAdapter.OnClickItem,
    AdapterView.OnItemSelectedListener {
    override fun getLayoutId() = R.layout.activity_branch_article
    override fun getToolbar(): ViewGroup? = null
    // One-based page number. Page 1 replaces the adapter's data, and any higher page appends to
    // it.
    private var page = 1
    private var userId: Long? = null
    private var title: String? = null
    private var branchID: Long? = null
    private var cate: Long? = null
    private var branchArticleAdapter: BranchArticleAdapter? = null
    private lateinit var bottomSheet: BottomSheetDialog
    // Items and the status sent in the last status request, kept until getUpdateStatusNews emits.
    // A newer request overwrites it.
    private var pairStatus: Pair<List<BranchNews>, Int>? = null
    // Items sent in the last delete request, kept until getDeleteNews emits.
    private var removedNews: List<BranchNews>? = null
    private var branchList: MutableList<Branch>? = null
    private var cateList: MutableList<Cate>? = null
    private var isShop: Boolean? = null
    // These sentinel ids mark the "all" entries at index 0 of cateList and branchList, and
    // filterList turns them into a null filter.
    private val cateAll = -1
    private val branchAll = -1L
    // Stays true until the first list result has built the spinners, and filterList does nothing
    // while it is true.
    private var isFirst = true

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        // Falls back to 0 when the extra is missing.
        userId = intent?.getLongExtra("user_id", 0)
        isShop = intent?.getBooleanExtra("is_shop", false)
        tv_title_menu.asyncText(
            getStringFromAPI(
                if (isShop.value()) {
                    R.string.shop_management_9
                } else {
                    R.string.shop_management_67
                }
            )
        )
        img_back.setOnClickListener {
            finish()
        }
        etSearch.addTextChangedListener(searchTextWatcher)
        ivClear.setOnClickListener {
            etSearch.text!!.clear()
        }

        setupBottomSheet()

        // The trailing lambda is the adapter's load-more callback. It moves to the next page and
        // fetches it with the current filters.
        branchArticleAdapter = BranchArticleAdapter(
            layoutInflater,
            this
        ) {
            page++
            getData()
        }

        rvArticles.adapter = branchArticleAdapter
        rvArticles.layoutManager = LinearLayoutManager(rvArticles.context)

        viewModel.branchNews().observe(this) {
            if (isFirst) {
                cateList = it.listCate.value().toMutableList().also {
                    // Inserting at index 0 shifts the server categories down by one, so a spinner
                    // position indexes cateList directly.
                    it.add(0, Cate(cateAll, getStringMultiLanguage(R.string.shop_management_branch_news_3)))
                }
                val cateAdapter = ArrayAdapter<String?>(
                    this,
                    R.layout.item_text_spinner,
                    cateList!!.map { it.catName }.toMutableList()
                )
                cateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spCate
                    .apply {
                        adapter = cateAdapter
                        setSelection(0)
                        fixDropdownHeight()
                    }

                branchList = it.listBranch.value().toMutableList().also {
                    it.add(0, Branch(branchAll, getStringMultiLanguage(R.string.shop_management_branch_news_2).value(), branchAll))
                }
                val branchAdapter = ArrayAdapter<String?>(this, R.layout.item_text_spinner, branchList?.map { it.shopName }.value())
                branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spBranch
                    .apply {
                        adapter = branchAdapter
                        setSelection(0)
                        fixDropdownHeight()
                    }

                // The listeners are attached only after a 300 ms delay. This keeps the selection
                // events that follow setting the adapter and setSelection(0) from triggering a
                // refetch.
                spCate.postDelayed({
                    spCate.onItemSelectedListener = this
                    spBranch.onItemSelectedListener = this
                }, 300)
            }
            // Unchecking fires the cbItem listener, which clears every item's check mark.
            cbItem.isChecked = false
            val listNews = it.listNews
            // An empty later page appends nothing and passes false to loadNext. For example, an
            // empty page 3 leaves the list as it is and stops further paging.
            if (page == 1) {
                branchArticleAdapter?.setDataSource(listNews.value())
            } else {
                if (listNews.isNotNullAndEmpty()) {
                    branchArticleAdapter?.appendItems(listNews.value())
                }
            }
            branchArticleAdapter?.loadNext(listNews.isNotNullAndEmpty())
            isFirst = false
        }
        getData()

        viewModel.updateStatusNews.observe(this) {
            // Each item sent in the request gets the new status and is redrawn at its position in
            // dataSource.
            pairStatus?.first?.forEach { item ->
                item.status = pairStatus?.second
                val position = branchArticleAdapter?.dataSource?.indexOf(item)
                branchArticleAdapter?.updateItem(position.value(), item)
            }
            pairStatus = null
        }

        viewModel.deleteNews.observe(this) {
            removedNews?.forEach { item ->
                val position = branchArticleAdapter?.dataSource?.indexOf(item)
                branchArticleAdapter?.removeAtPosition(position.value())
            }
            removedNews = null
        }
    }

    private fun setupBottomSheet() {
        val dialog = BottomSheetDialog(this)
        val view = dialog.layoutInflater.inflate(R.layout.dialog_fast_choice, null)
        (view as? ViewGroup)?.setTextForViews()

        dialog.setContentView(view)
        bottomSheet = dialog

        // Checks or unchecks every loaded item, then redraws the whole list.
        cbItem.setOnCheckedChangeListener { buttonView, isChecked ->
            branchArticleAdapter?.dataSource?.forEach {
                it.isChecked = isChecked
            }
            branchArticleAdapter?.notifyDataSetChanged()
        }

        ivFastChoose.setOnClickListener {
            openFastHandle()
        }
    }

    private fun getData() {
        // Sends the current page together with the title, branchID and cate values that filterList
        // last stored.
        viewModel.getBranchNews(userId.value(), if (isShop == true) "shop" else "branch", page, title, branchID, cate)
    }

    private val searchTextWatcher = object : SearchTextWatcher(400) {
        // Shows the clear icon only while there is text, then refilters with the new key.
        override fun onSearch(key: String) {
            if (key.isEmpty()){
                ivSearch.visible()
                ivClear.gone()
            }else{
                ivSearch.gone()
                ivClear.visible()
            }
            filterList(key = key)
        }
    }

    // Each default reads the current UI state, so a caller passes only the value that changed.
    private fun filterList(
        cateIndex: Int = spCate.selectedItemPosition,
        branchIndex: Int = spBranch.selectedItemPosition,
        key: String = etSearch.text.toString()
    ) {
        if (isFirst)
            return
        // Any filter change restarts from page 1, so the next result replaces the list.
        page = 1
        title = key
        // The "all" entry and any out-of-range index both give null. For example, branchIndex 2
        // picks the second server branch and uses its userId.
        branchID = if (branchList.isNotNullAndEmpty()) {
            if (branchIndex < branchList?.size.value()) {
                branchList!![branchIndex].takeIf { it.userId != branchAll }?.userId
            } else {
                null
            }
        } else {
            null
        }
        cate = if (cateList.isNotNullAndEmpty()) {
            if (cateIndex < cateList?.size.value()) {
                // The category id is converted to Long for the request.
                cateList!![cateIndex].takeIf { it.catId != cateAll }?.let { it.catId.value().toLong() }
            } else {
                null
            }
        } else {
            null
        }
        getData()
    }

    private fun fastHandle(key: String) {
        bottomSheet.hide()
        // Only items whose check box is ticked are acted on. An empty selection shows a toast and
        // sends nothing.
        val list = branchArticleAdapter?.dataSource?.filter { it.isChecked }?.toList().value()
        if (list.isEmpty()) {
            Toast.makeText(this, getStringMultiLanguage(R.string.shop_management_branch_news_56), Toast.LENGTH_SHORT).show()
            return
        }
        // "delete" removes the items, "active" sends status 1, and any other key such as
        // "deactive" sends 0.
        when (key) {
            "delete" -> deleteContent(list)
            else -> sendUpdateStatusBranchNews(list, if (key == "active") 1 else 0)
        }
    }

    override fun onDeleteArticle(item: BranchNews) {
        deleteContent(arrayListOf(item))
    }

    private fun deleteContent(listNews: List<BranchNews>) {
        removedNews = listNews
        viewModel.deleteNewsList(
            DeleteNewsRequest().also {
                it.userId = userId
                // Every item needs a non-null notId. The ids go as the list's string form, so ids
                // 5 and 9 become "[5, 9]".
                it.listNotId = listNews.map { n -> n.notId!! }.toList().toString()
            }
        )
    }

    private fun sendUpdateStatusBranchNews(listNews: List<BranchNews>, status: Int) {
        viewModel.updateStatusBranchNews(
            UpdateStatusContentRequest().also {
                it.userId = userId
                it.listNotId = listNews.map { n -> n.notId!! }.toList().toString()
                it.status = status
            }.also {
                // Runs before the request reaches the view model, so pairStatus is already set
                // when the result arrives.
                pairStatus = listNews to it.status!!
            }
        )
    }

    override fun onUpdateStatusBranchContent(item: BranchNews) {
        // Toggles the status: 1 becomes 0, and any other value, including null, becomes 1.
        sendUpdateStatusBranchNews(arrayListOf(item), if (item.status?.takeIf { it ==1 } != null) 0 else 1)
    }

    override fun onSelectedItem(item: BranchNews) {

    }

    @SuppressLint("InflateParams")
    private fun openFastHandle() {
        // Inside run, the synthetic view ids resolve against the dialog, and the listeners are set
        // again each time the sheet opens.
        bottomSheet.run {
            tvActive.setOnClickListener {
                fastHandle("active")
            }
            tvOffActive.setOnClickListener {
                fastHandle("deactive")
            }
            tvDelete.setOnClickListener {
                fastHandle("delete")
            }
            show()
        }
    }

    override fun showLoading() {
        // todo not support
    }

    // Finds out which spinner changed and refilters with its new position, reading the other
    // spinner's current selection.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent) {
            spCate -> {
                filterList(cateIndex = position)
            }

            spBranch -> {
                filterList(branchIndex = position)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun getClassViewModel(): Class<BranchArticleViewModel> = BranchArticleViewModel::class.java
}
