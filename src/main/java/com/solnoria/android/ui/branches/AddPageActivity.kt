/*
 * Lets the user pick one or more branch pages from a paged, searchable list and submit them
 * through the view model. init wires the views, then observe registers the result handlers before
 * reload sends the first request. The page field is shared by the request path (callAPI) and the
 * pages observer, which replaces the list on page 1 and appends otherwise. A successful add
 * returns RESULT_OK and closes the screen.
 */
package com.solnoria.android.ui.branches

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.branches.binders.InvitePageBinder

class AddPageActivity : BaseActivityViewModel<ListBranchesViewModel>() {

	/**
	 * Next page number to request; reset to 1 by reload and advanced by the pages observer after
	 * each response.
	 */
	private var page = 1
	/**
	 * Current search text from the delayed field; null until the user types, and passed unchanged
	 * with every request.
	 */
	private var search: String? = null
	private var sectionPages: ListSection<Branch>? = null

	private var loadMoreHelper: InfiniteLoadingHelper? = null

	override fun getToolbar(): ViewGroup? {
		return findViewById<Toolbar>(R.id.toolbar_normal)
	}

	override fun init() {
		setToolbar()
		event()
		setRecyclerView()
		observe()
		reload()
	}

	private fun setToolbar() {
		findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
		findViewById<FontTextView>(R.id.tv_title_menu).text = getStringFromAPI(R.string.subpage_35, R.string.add_page)
	}

	private fun event() {
		// Each delayed change restarts paging from page 1 with the new text; the loading footer is
		// hidden first so it does not linger from the previous query's list.
		findViewById<FontEditText>(R.id.etSearchValue).addOnChangeDelay(300, {
			search = it
			loadMoreHelper?.showLoading(false)
			reload()
		})
		findViewById<SwipeRefreshLayout>(R.id.srReload).setOnRefreshListener {
			reload()
		}
		findViewById<FontTextView>(R.id.tvCancel).setOnClickListener {
			onBackPressed()
		}
		findViewById<FontTextView>(R.id.tvSave).setOnClickListener {
			// Saving needs at least one selected row; with none, a message is shown and nothing is
			// sent.
			if (sectionPages?.selectedItems.isNotNullAndEmpty()) {
				viewModel.addPages(sectionPages!!.selectedItems!!)
			} else {
				toast(getStringFromAPI(R.string.entertainment_120))
			}
		}
	}

	private fun observe() {
		viewModel.pages.observe(this, Observer {
			// Example: reload sets page to 1, the reply replaces the rows and page becomes 2; the
			// next scroll requests page 2, which is appended, and page becomes 3.
			if (page == 1) {
				sectionPages?.set(it.data.value())
			} else {
				sectionPages?.addAll(it.data.value())
			}
			page++
			loadMoreHelper?.showLoading(it.next.value())
		})
		// Runs once the add request succeeds: reports success to the caller through RESULT_OK and
		// closes.
		viewModel.resAddPage.observe(this, Observer {
			toast(getStringFromAPI(R.string.common_76, R.string.success))
			setResult(Activity.RESULT_OK)
			finish()
		})
	}

	private fun setRecyclerView() {
		// Both the scroll trigger and the retry ignore the helper's own page argument and request
		// the page held in the page field.
		loadMoreHelper = object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvPages)) {
			override fun onLoadNextPage(page: Int) {
				callAPI()
			}

			override fun onTryAgain(className: String) {
				callAPI()
			}
		}
		findViewById<RecyclerView>(R.id.rvPages).apply {
			val mLayoutManager: RecyclerView.LayoutManager =
				LinearLayoutManager(context)
			layoutManager = mLayoutManager

			val multiViewAdapter = MultiViewAdapter()
			// a tap on a row picks it (InvitePageBinder toggles the selection); several pages can be added at once
			multiViewAdapter.selectionMode = Mode.MULTIPLE
			multiViewAdapter.registerItemBinders(InvitePageBinder())
			sectionPages = ListSection<Branch>()
			multiViewAdapter.addSection(sectionPages!!)
			multiViewAdapter.setInfiniteLoadingHelper(loadMoreHelper!!)
			adapter = multiViewAdapter
		}
	}

	private fun callAPI() {
		viewModel.getPagesAddBranch(search, page)
	}

	/**
	 * Starting again at page 1 makes the pages observer replace the list instead of appending to
	 * it.
	 */
	private fun reload() {
		page = 1
		callAPI()
	}

	// The pull-to-refresh indicator is only shown when no search is active
	override fun showLoading() {
		if (search.isNullOrEmpty()) {
			findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = true
		}
	}

	override fun hideLoading() {
		findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = false
	}

	override fun getClassViewModel(): Class<ListBranchesViewModel> {
		return ListBranchesViewModel::class.java
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_add_page
	}
}
