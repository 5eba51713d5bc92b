/*
 * Shows a searchable, paged list of groups and lets the user request to join one, accept an invite
 * or open its details. The GroupRequest comes in through the fragment arguments, and the same
 * object is changed in place and sent again by each load path: the first load after the enter
 * animation, a toolbar search, swipe-to-refresh, next-page loading and retry. currentPage is
 * shared by these paths and the list observer. When it is 1, a result replaces the section, and
 * any other value appends to it. setUpRecyclerView must run before the adapter links the
 * infinite-loading helper, and it runs from initEventAndData.
 */
package com.solnoria.android.group.suggestion.detail.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.suggestion.detail.group.DetailSuggestGroupBinder
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.utils.toPx
import com.google.android.material.appbar.AppBarLayout

@LayoutHeaderID(layoutId = R.layout.toolbar_search_and_action)
class SearchGroupFragment : BaseFragmentViewModel<SearchGroupViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays null unless the host is MainActivity, because it is only looked up in setUpToolbar.
     */
    private var etSearch: EditText? = null
    private var groupSection: ListSection<Group>? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private lateinit var mAdapter: MultiViewAdapter
    /**
     * Every load writes page, and a search also writes the search text, into this instance, so
     * those values carry over to the next call.
     */
    private var request: GroupRequest? = null
    /**
     * Decides how the observer merges results: 1 replaces the list, and higher values append to
     * it.
     */
    private var currentPage: Int = 1

    override fun getClassViewModel(): Class<SearchGroupViewModel> = SearchGroupViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_search_group

    override fun setUpToolbar() {
        // Toolbar wiring happens only inside MainActivity, so in other hosts the search action is
        // never attached.
        if (activity is MainActivity) {
            super.setUpToolbar()
            activityMe?.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.Group.R.id.ivActions)?.gone()
            activityMe?.getToolbar()?.findViewById<View>(solnoria.com.splitapp.ktshanoi.Group.R.id.ivBack)?.apply {
                setOnClickListener {
                    activityMe?.onBackPressed()
                }
            }
            etSearch = activityMe?.getToolbar()?.findViewById(R.id.tvSearch)
            etSearch?.hint = this.getString(com.solnoria.android.R.string.input_keyword_search)
            etSearch?.searchClick {
                request?.also {
                    // A new search starts again at page 1, so the observer replaces the old
                    // results instead of appending to them.
                    currentPage = 1
                    viewModel.getGroups(it.apply {
                        page = currentPage
                        search = etSearch?.text?.trim().toString()
                    })
                }
            }
        }
    }

    override fun initEventAndData(view: View) {
        // When no request was passed in, this is null and every load call below is skipped,
        // because each one is wrapped in request?.also.
        request = arguments?.getParcelable<GroupRequest>("bundle_search_data")
        etSearch?.asyncText(request?.search.value())
        viewModel.listGroups().observe(this, Observer { data ->
            // Page 1 replaces the section and later pages append. An empty or null result
            // clears the list on page 1 and leaves later pages untouched.
            if (currentPage == 1) {
                groupSection?.set(data.data ?: listOf())
            } else if (data.data.isNotNullAndEmpty()) {
                groupSection?.addAll(data.data.value())
            }
            // The loading footer stays visible while the response reports a next page, and it is
            // hidden once nextPage is null.
            infiniteLoadingHelper?.showLoading(data.nextPage != null)
        })
        setUpRecyclerView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).setOnRefreshListener(this)
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), and the
        // flag is written only when it actually changes.
        requireView().findViewById<AppBarLayout>(R.id.appbar)
            .addOnOffsetChangedListener { _, verticalOffset ->
                val enable = verticalOffset == 0

                if (enable != requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isEnabled)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isEnabled = enable
            }
    }

    override fun onRefresh() {
        currentPage = 1
        request?.also {
            viewModel.getGroups(it.apply {
                page = currentPage
            })
        }
    }

    override fun showLoading() {
        // Turns on the refresh spinner only if it is not already running.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing.not())
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing =
                true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false
    }

    /**
     * The first load is sent after the enter animation, using the request as it was received.
     */
    override fun endFirstEnterAnimation() {
        request?.also {
            viewModel.getGroups(it)
        }
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvGroups).apply {
            infiniteLoadingHelper = object : InfiniteLoadingHelper(this) {
                override fun onLoadNextPage(page: Int) {
                    // The page number goes up before the request is sent. For example, after page
                    // 1 the next scroll to the end sends page 2, and the observer appends those
                    // results.
                    currentPage++
                    request?.also {
                        viewModel.getGroups(it.apply {
                            this.page = currentPage
                        })
                    }
                }

                // Retry sends the request again with the page it already holds, so the page that
                // failed is asked for once more.
                override fun onTryAgain(itemClass: String) {
                    request?.also {
                        viewModel.getGroups(it)
                    }
                }
            }

            mAdapter = MultiViewAdapter().apply {
                registerItemBinders(
                    DetailSuggestGroupBinder(
                        {
                            // For requestStatus 0 or 1 the join request is toggled using
                            // isRequested(), for 3 the invite is accepted, and any other value
                            // does nothing.
                            when (it.requestStatus) {
                                0, 1 -> {
                                    viewModel.requestJoinGroup(it.id.value(), it.isRequested())
                                }
                                3 -> {
                                    viewModel.acceptInvite(it.id.value(), true)
                                }
                            }
                        },
                        {
                            // The second callback opens the group detail screen, passing the group
                            // id under the "id" key.
                            startActivity(
                                Intent(
                                    this@SearchGroupFragment.context,
                                    DetailGroupActivity::class.java
                                ).putExtra("id", it.id)
                            )
                        }
                    )
                )
                // The observer writes through groupSection?, so results only show once this
                // section has been created and added.
                groupSection = ListSection()
                addSection(groupSection!!)
                // The helper was assigned earlier in this same method, so the non-null assertion
                // holds here.
                setInfiniteLoadingHelper(this@SearchGroupFragment.infiniteLoadingHelper!!)
            }
            adapter = mAdapter
            addItemDecoration(
                SpacingDecoration(
                    25.toPx(),
                    1
                )
            )
        }
    }

    companion object {
        /**
         * Stores the request under the same key that initEventAndData reads back.
         */
        fun newInstance(request: GroupRequest) =
            SearchGroupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("bundle_search_data", request)
                }
            }
    }
}
