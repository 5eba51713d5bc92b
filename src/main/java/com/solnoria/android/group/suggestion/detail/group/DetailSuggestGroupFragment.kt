/*
 * Shows a paged list of groups filtered either by a type string or by a category, with
 * pull-to-refresh, infinite scrolling and a toolbar search box. A single GroupRequest holds the
 * filter and the page to load: initEventAndData builds it and subscribes to the view model's group
 * list, endFirstEnterAnimation starts the first load, and the refresh and next-page handlers
 * change its page before asking the view model again. A result that arrives while currentPage is 1
 * replaces the list, and later pages are appended. Search handling is only set up when the host is
 * MainActivity, and a search opens a separate search screen.
 */
package com.solnoria.android.group.suggestion.detail.group

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.group.GroupRequest
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.suggestion.detail.search.SearchGroupFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toPx
import com.google.android.material.appbar.AppBarLayout
import java.io.Serializable

@LayoutHeaderID(layoutId = R.layout.toolbar_search_and_action)
class DetailSuggestGroupFragment : BaseFragmentViewModel<DetailSuggestGroupViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * Builds the screen for a type filter. The title is chosen by comparing this value with
         * "suggestion" and "groups_of_friends"; any other type falls back to the category name,
         * which is null when only a type was given.
         */
        fun newInstance(type: String) =
            DetailSuggestGroupFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)

                }
            }
        /**
         * Builds the screen for a category. Its id becomes the request's cateId, its imagePath is
         * stored in logo, and its name is used as the title.
         */
        fun newInstance(cate: GroupCate) =
            DetailSuggestGroupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("category", cate)

                }
            }
    }


    private var suggestGroupSection: ListSection<Group>? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Page of the next load. It is reset to 1 on refresh and raised by one for each next-page
     * load, and its value decides whether incoming results replace or extend the list.
     */
    private var currentPage = 1
    private var logo: String? = null
    private lateinit var mAdapter: MultiViewAdapter
    /**
     * Created in initEventAndData and shared by every load from this screen. Reading it before
     * that throws, so endFirstEnterAnimation and the search click depend on initEventAndData
     * having run.
     */
    lateinit var request: GroupRequest
    override fun setUpToolbar() {
        // The toolbar back button and search are only wired inside MainActivity, which is why the
        // cast in the search click cannot fail.
        if (activity is MainActivity) {
            super.setUpToolbar()
            activityMe?.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.Group.R.id.ivActions)?.gone()

            activityMe?.getToolbar()?.findViewById<View>(solnoria.com.splitapp.ktshanoi.Group.R.id.ivBack)?.setOnClickListener {
                activityMe?.onBackPressed()
            }

            val etSearch = activityMe?.getToolbar()?.findViewById<EditText>(R.id.tvSearch)
            etSearch?.hint = getStringFromAPI(
                com.solnoria.android.R.string.browser_97,
                com.solnoria.android.R.string.input_keyword_search
            )
            etSearch?.searchClick {
                // The keyword is trimmed first, so input made only of spaces is ignored by the
                // emptiness check below.
                val keyword = etSearch.text?.trim().toString()
                if (keyword.isNotNullAndEmpty()) {
                    val activity = activityMe as MainActivity
                    // The keyword goes into a separate request object, so later loads from this
                    // screen keep their own filter and page.
                    val searchRequest = GroupRequest(
                        page = request.page,
                        count = 20,
                        type = arguments?.getString("type"),
                        cateId = arguments?.getParcelable<GroupCate>("category")?.id
                    )
                    searchRequest.search = keyword
                    activity.pushKeepOldFragment(
                        SearchGroupFragment.newInstance(searchRequest)
                    )
                }
            }
        }
    }


    override fun initEventAndData(view: View) {

        val type = arguments?.getString("type")
        val category = arguments?.getParcelable<GroupCate>("category")
        logo = category?.imagePath
        request =
            GroupRequest(
                page = currentPage,
                count = 20,
                type = type,
                cateId = category?.id
            )
        viewModel.listGroups().observe(this, Observer {

            // A null or empty page leaves the current list untouched, but the loading footer below
            // is still updated.
            if (it.data.isNotNullAndEmpty()) {
                // A page of 1 means a first load or a refresh, so set replaces the section. For
                // example, after two next-page loads currentPage is 3 and the results are appended
                // with addAll.
                if (currentPage == 1) {
                    suggestGroupSection?.set(it.data)
                    this.view!!.findViewById<RecyclerView>(R.id.rvSuggestionGroup).loadAnimation()
                    // After 150 ms, if the first fully visible item is past position 0 because the
                    // user had scrolled down, the list jumps back to the top so the replaced data
                    // starts at its first item.
                    delay(150) {
                        if ((this.view!!.findViewById<RecyclerView>(R.id.rvSuggestionGroup).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() > 0) {
                            this.view!!.findViewById<RecyclerView>(R.id.rvSuggestionGroup)
                                .scrollToPosition(0)
                        }
                    }

                } else suggestGroupSection?.addAll(it.data.value())
            }
            // The loading footer is kept only while the response reports a next page.
            infiniteLoadingHelper?.showLoading(it.nextPage != null)
        })

        val title = when {
            type == "suggestion" -> getStringFromAPI(
                com.solnoria.android.R.string.group_34,
                com.solnoria.android.R.string.suggest_group
            )
            type == "groups_of_friends" -> getStringFromAPI(
                com.solnoria.android.R.string.group_57,
                com.solnoria.android.R.string.group_friend_joined
            )
            else -> category?.name
        }
        this.view!!.findViewById<TextView>(R.id.tvTitleGroup).asyncText(title)
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.srlReload).setOnRefreshListener(this)
        this.view!!.findViewById<AppBarLayout>(R.id.appbar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                // Pull-to-refresh is only allowed while the app bar is fully expanded
                val enable = verticalOffset == 0
                // The listener runs on every offset change, so isEnabled is written only when the
                // expanded state actually flips.
                if (enable != this.view!!.findViewById<SwipeRefreshLayout>(R.id.srlReload).isEnabled) {
                    this.view!!.findViewById<SwipeRefreshLayout>(R.id.srlReload).isEnabled =
                        enable
                }

            })
        setUpRecyclerView()
    }

    /**
     * The first request is sent only once the enter animation ends, using the request built in
     * initEventAndData.
     */
    override fun endFirstEnterAnimation() {
        viewModel.getGroups(request)
    }

    private fun setUpRecyclerView() {
        val rv = view!!.findViewById<RecyclerView>(R.id.rvSuggestionGroup)
        infiniteLoadingHelper = object :
            InfiniteLoadingHelper(rv) {
            // The page is raised before the request is sent, so if that load fails, onTryAgain
            // sends the request again with the same, already raised page.
            override fun onLoadNextPage(page: Int) {
                currentPage++
                request.page = currentPage
                viewModel.getGroups(request)
            }

            override fun onTryAgain(className: String) {
                viewModel.getGroups(request)
            }
        }

        val multiViewAdapter = MultiViewAdapter()
        // First callback: requestStatus 0 or 1 sends a join request together with the group's
        // isRequested state, and 3 accepts an invite. Any other status does nothing. Second
        // callback opens the group detail screen with the group's id.
        multiViewAdapter.registerItemBinders(
            DetailSuggestGroupBinder(
                { group ->

                    if (group.requestStatus == 1 || group.requestStatus == 0)
                        viewModel.requestJoinGroup(group.id.value(), group.isRequested())
                    else if (group.requestStatus == 3)
                        viewModel.acceptInvite(group.id.value(), true)


                },
                { group ->
                    startActivity(
                        Intent(context, DetailGroupActivity::class.java).putExtra(
                            "id",
                            group.id as Serializable?
                        )
                    )
                }
            )
        )
        // The section only exists from this point on. Until then, the observer's ?. calls leave
        // the list unchanged.
        suggestGroupSection = ListSection()
        multiViewAdapter.addSection(suggestGroupSection!!)
        multiViewAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
        mAdapter = multiViewAdapter
        rv.adapter = mAdapter
        rv.addItemDecoration(SpacingDecoration(25.toPx(), 1))
    }


    /**
     * isRefreshing is set only if it is not already on, so calling this during a user pull leaves
     * the running refresh as it is.
     */
    override fun showLoading() {
        if (!view!!.findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing)
            view!!.findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = true
    }

    override fun hideLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false

    }

    /**
     * Resetting to page 1 makes the observer replace the list and scroll back to the top, instead
     * of appending.
     */
    override fun onRefresh() {
        currentPage = 1
        request.page = currentPage
        viewModel.getGroups(request)
    }

    override fun getClassViewModel(): Class<DetailSuggestGroupViewModel> {
        return DetailSuggestGroupViewModel::class.java
    }

    override fun getLayoutId() = R.layout.fragment_detail_suggest_group
}
