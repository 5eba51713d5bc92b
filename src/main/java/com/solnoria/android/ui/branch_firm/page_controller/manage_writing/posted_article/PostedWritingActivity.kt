/*
 * Shows a paged list of a user's posted articles, filtered by search text and a category spinner,
 * and lets the user flip an article's status, delete it, act on all checked articles through a
 * bottom sheet, or pick branches to share it with. getNews sends the current search text, category
 * and page to the view model, and the news observer fills the spinner once and then either
 * replaces or appends the adapter's items. Status and delete requests first store the affected
 * items in pairStatus or removedNews, and their observers apply that change to the adapter and
 * then clear the stored items. The isLoadMore flag makes the loading calls use the inline
 * pbLoading bar while a further page is being fetched.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.request.DeleteNewsRequest
import solnoria.com.core_app.api.request.SendNewBranchRequest
import solnoria.com.core_app.api.request.UpdateStatusContentRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.fixDropdownHeight
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.adapter.BranchBottomListAdapter
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.adapter.WritingListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_posted_writing.*

class PostedWritingActivity : BaseActivityViewModel<PostedWritingViewModel>(), WritingListAdapter.OnClickItem,
    AdapterView.OnItemSelectedListener {

    override fun getToolbar(): ViewGroup? = null

    override fun getLayoutId(): Int = R.layout.activity_posted_writing
    // Read from the launching intent in init; a missing user_id becomes 0, so the later userId!!
    // calls do not fail once init has run.
    private var userId: Long? = null
    private var shopId: Long = 0L
    private var isShop: Boolean? = null
    private var writingListAdapter: WritingListAdapter? = null
    private var cateList: List<Cate>? = null
    // Marker id for the "all" entry that the first response puts at spinner index 0; getCateId
    // turns it into null so the request has no category filter.
    private val cateAll: Int = -1
    // Category sent with the last request; onItemSelected compares against it so that reselecting
    // the same category does not reload.
    private var currentCateId: Int? = null
    // One-based page of the last request, checked against totalPage from the latest response
    // before loading more.
    private var currentPage = 1
    private var totalPage = 0
    // Set before a load-more fetch and cleared in hideLoading; it also blocks a second load-more
    // while one is in flight.
    private var isLoadMore = false


    override fun init() {
        userId = intent.getLongExtra("user_id", 0L)
        // value() turns the nullable Long from the safe call into the non-null Long the field
        // needs.
        shopId = intent?.getLongExtra("shop_id", 0L).value()
        isShop = intent?.getBooleanExtra("is_shop", false)
        tv_title_menu.text = getStringMultiLanguage(R.string.shop_management_news_1)
        img_back.setOnClickListener { finish() }

        llAddNews.setTouchableOpacity()
        llAddNews.setOnClickListener { Navigator.openCreatingNews(this, Constant.PostType.BUSINESS, userId.value(), shopId) }
        // The watcher only switches the search and clear icons; the list reloads only through the
        // search action on the keyboard.
        etSearch.addTextChangedListener(searchTextWatcher)
        etSearch.searchClick { refreshData() }
        ivClear.setOnClickListener {
            // Clearing the text swaps the icons back but does not reload the list.
            etSearch.text!!.clear()
        }
        spCate.onItemSelectedListener = this
        writingListAdapter = WritingListAdapter(layoutInflater, this)
        writingListAdapter?.isShop = isShop.value()
        rvNews.adapter = writingListAdapter
        rvNews.layoutManager = LinearLayoutManager(rvNews.context)
        rvNews.setLoadMore {
            // Load more data.
            if (!isLoadMore && currentPage < totalPage) {
                isLoadMore = true
                currentPage++
                getNews()
            }
        }
        // Observers are registered here and the first page is requested, so the adapter must
        // already exist.
        setupViewModel()
        setupBottomSheet()
    }

    // Emptying the adapter makes the news observer replace the list rather than append to it; the
    // page goes back to 1.
    private fun refreshData() {
        writingListAdapter?.clearAll()
        currentPage = 1
        getNews()
    }

    // Ends a load-more by hiding the inline bar and clearing the flag; other loads use the base
    // class indicator.
    override fun hideLoading() {
        if (isLoadMore) {
            isLoadMore = false
            pbLoading.gone()
        } else {
            super.hideLoading()
        }
    }

    override fun showLoading() {
        if (isLoadMore) {
            pbLoading.visible()
        } else {
            super.showLoading()
        }
    }

    private val searchTextWatcher = object : SearchTextWatcher(400L) {
        override fun onSearch(key: String) {
            if (key.isEmpty()) {
                ivSearch.visible()
                ivClear.gone()
            } else {
                ivSearch.gone()
                ivClear.visible()
            }
        }
    }

    //Fast Choice
    private lateinit var bottomSheetFastHandle: BottomSheetDialog

    // The quick-action sheet is built once; each tap on ivFastChoose reopens it.
    private fun setupBottomSheet() {
        bottomSheetFastHandle = BottomSheetDialog(this)
        val view = bottomSheetFastHandle.layoutInflater.inflate(R.layout.dialog_fast_choice, null)
        if (view is ViewGroup) {
            view.setTextForViews()
        }

        bottomSheetFastHandle.setContentView(view)
        ivFastChoose.setOnClickListener {
            openFastHandle()
        }

    }

    // Click handlers are set again on every open; each one leads to fastHandle with its key.
    private fun openFastHandle() {
        bottomSheetFastHandle.findViewById<TextView>(R.id.tvActive)?.setOnClickListener {
            fastHandle("active")
        }
        bottomSheetFastHandle.findViewById<TextView>(R.id.tvOffActive)?.setOnClickListener {
            fastHandle("deactive")
        }
        bottomSheetFastHandle.findViewById<TextView>(R.id.tvDelete)?.setOnClickListener {
            fastHandle("delete")
        }
        bottomSheetFastHandle.show()
    }

    private fun fastHandle(key: String) {
        bottomSheetFastHandle.hide()
        // Only the rows the user checked are acted on; if none are checked, a toast is shown and
        // no request is sent.
        val listNewsSelected = writingListAdapter?.dataSource?.filter { it.isChecked }.value()
        if (listNewsSelected.isEmpty()) {
            Toast.makeText(this, getStringMultiLanguage(R.string.shop_management_news_61), Toast.LENGTH_SHORT).show()
            return
        }

        when (key) {
            "delete" -> {
                deleteContent(listNewsSelected)
            }
            else -> {
                // "active" sends status 1, and every other key (here only "deactive") sends 0.
                val notStatus = if (key == "active") 1 else 0
                sendUpdateStatusContent(listNewsSelected, notStatus)
            }
        }
    }

    private fun setupViewModel() {
        // Writes the sent status into each stored article and redraws its row, found with indexOf,
        // which depends on how News defines equality; pairStatus is then cleared so a later
        // emission changes nothing.
        viewModel.updateStatusNews.observe(this) {
            pairStatus?.first?.forEach { news ->
                news.notStatus = pairStatus?.second
                val index = writingListAdapter?.dataSource?.indexOf(news)
                writingListAdapter?.updateItem(index.value(), news)
            }
            pairStatus = null
        }
        // Each response updates totalPage, so paging follows the latest filter.
        viewModel.news().observe(this) { userNews ->
            totalPage = userNews.totalPage.value()
            // The category list is built only from the first response, with an "all" entry added
            // at index 0; selecting index 0 matches the null category of the first request, so it
            // does not trigger a second reload.
            if (cateList == null) {
                cateList = userNews.listCate.value().toMutableList().apply {
                    add(0, Cate(catId = cateAll, catName = getStringMultiLanguage(R.string.shop_management_news_3)))
                }
                val spinnerAdapter = ArrayAdapter(this, R.layout.item_text_spinner, cateList!!.map { it.catName }.toMutableList())
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spCate.adapter = spinnerAdapter
                spCate.setSelection(0)
                spCate.fixDropdownHeight()
            }

            // An empty adapter (first load or after refreshData) gets a fresh copy of the items;
            // otherwise the page is added to the end.
            if (writingListAdapter?.dataSource.isNullOrEmpty()) {
                writingListAdapter?.dataSource = ArrayList(userNews.listNews.value())
            } else {
                writingListAdapter?.appendItems(userNews.listNews.value())
            }
        }
        getNews()


        // Removes each stored article from the adapter by its index once the delete result
        // arrives, then clears the stored list.
        viewModel.deleteNews.observe(this) {
            removedNews?.forEach { news ->
                val index = writingListAdapter?.dataSource?.indexOf(news)
                writingListAdapter?.removeAtPosition(index.value())
            }
            removedNews = null
        }
    }

    private fun getNews() {
        currentCateId = getCateId()
        // "shop" or "branch" is chosen from the is_shop extra; the category comes from the spinner
        // at the time of the call.
        viewModel.getNews(userId!!, etSearch.text.toString(), currentCateId, if (isShop!!) "shop" else "branch", currentPage)
    }

    private fun getCateId(): Int? {
        // getOrNull returns null while cateList is not loaded yet or the position is out of range,
        // so the request is then sent without a category.
        val selectedCate = cateList?.getOrNull(spCate.selectedItemPosition)
        return if (selectedCate?.catId == cateAll) null else selectedCate?.catId
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (currentCateId != getCateId()) {
            refreshData()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onUpdateStatusContent(item: News) {
        // Flips the row's status: 1 becomes 0, and any other value, null included, becomes 1.
        val notStatus = if (item.notStatus == 1) 0 else 1
        sendUpdateStatusContent(arrayListOf(item), notStatus)
    }

    //Send update status
    private var pairStatus: Pair<List<News>, Int>? = null
    private fun sendUpdateStatusContent(listNews: List<News>, status: Int) {
        val request = UpdateStatusContentRequest()
        request.userId = userId
        // The ids are sent as the Kotlin list string form, for example "[5, 9]".
        request.listNotId = listNews.map { it.notId!! }.toString()
        request.status = status
        request.type = if (isShop!!) "shop" else "branch"
        // Stored before the request so the updateStatusNews observer knows which rows to change
        // and to what status.
        pairStatus = listNews to request.status!!
        viewModel.updateStatusNews(request)
    }

    override fun onDeleteArticle(item: News) {
        deleteContent(arrayListOf(item))
    }

    //Delete Content
    private var removedNews: List<News>? = null
    private fun deleteContent(listNews: List<News>) {
        // Stored before the request so the deleteNews observer can remove these rows.
        removedNews = listNews
        viewModel.deleteNewsList(DeleteNewsRequest().apply {
            userId = this@PostedWritingActivity.userId
            listNotId = listNews.map { it.notId!! }.toString()
        })
    }

    //phan tin viet
    @Suppress("DEPRECATION")
    private val bottomSheet: BottomSheetDialog by lazy {
        // Built lazily on the first branch-sharing open and then reused.
        BottomSheetDialog(this).apply {
            val view = layoutInflater.inflate(R.layout.bottom_sheet_branches, null)
            if (view is ViewGroup) {
                view.setTextForViews()
            }
            setContentView(view)
        }
    }


    // Listeners and a new adapter are bound on every open so that they act on the tapped article.
    override fun onOpenBranchPage(item: News) {
        bottomSheet.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            bottomSheet.dismiss()
        }
        val adapter = BranchBottomListAdapter(layoutInflater)
        adapter.value = item
        bottomSheet.findViewById<Button>(R.id.btDone)?.setOnClickListener {
            // A request is sent only when the article has shared branches; the user id comes from
            // the article's notUser, not from the activity's userId.
            if (item.sharedBranches.isNotNullAndEmpty()) {
                viewModel.sendNewBranch(SendNewBranchRequest().apply {
                    userId = item.notUser
                    notId = item.notId
                    data = item.sharedBranches.toString()
                })
            }
            bottomSheet.dismiss()
        }
        bottomSheet.findViewById<Button>(R.id.btCancel)?.setOnClickListener {
            bottomSheet.dismiss()
        }
        val rvBranchList = bottomSheet.findViewById<RecyclerView>(R.id.rvBranchList)!!
        // Branch choices come from the most recent news response, or an empty list if none has
        // arrived.
        adapter.dataSource = ArrayList(viewModel.news().value?.listBranch.value())
        rvBranchList.adapter = adapter
        rvBranchList.layoutManager = LinearLayoutManager(rvBranchList.context)

        bottomSheet.show()
    }

    override fun getClassViewModel(): Class<PostedWritingViewModel> {
        return PostedWritingViewModel::class.java
    }


}
