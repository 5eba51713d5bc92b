/*
 * Shows one scrolling list of suggested groups, friends' groups and group categories, and routes
 * taps and searches to other group screens. The view model's three LiveData streams feed three
 * adapter sections that are created in setUpRecyclerView. The requests behind those streams start
 * only in endFirstEnterAnimation. Join and invite taps go back to the view model. Opening a group
 * starts DetailGroupActivity, and the other navigation is pushed through MainActivity, so those
 * handlers assume the host is a MainActivity.
 */
package com.solnoria.android.group.suggestion

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.group.GroupRequest
import solnoria.com.core_app.data.model.group.GroupWrapper
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.suggestion.binders.CategoryGroupBinder
import com.solnoria.android.group.suggestion.binders.FriendGroupBinder
import com.solnoria.android.group.suggestion.binders.SuggestGroupBinder
import com.solnoria.android.group.suggestion.detail.category.CategoryGroupFragment
import com.solnoria.android.group.suggestion.detail.group.DetailSuggestGroupFragment
import com.solnoria.android.group.suggestion.detail.search.SearchGroupFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.utils.toPx
import java.io.Serializable

/**
 * Xem các nhóm sắp tham gia
 */
@LayoutHeaderID(layoutId = R.layout.toolbar_search_and_action)
class SuggestGroupFragment : BaseFragmentViewModel<SuggestGroupViewModel>() {

    /**
     * The adapter has already flipped the status: 0 and 1 go to the join request with the group's
     * isRequested flag, 3 (an invite just taken) accepts the invite, any other status is ignored.
     */
    private val onClickJoin: ((Group) -> Unit) = { data ->
        when (data.requestStatus) {
            0, 1 -> {
                viewModel.requestJoinGroup(data.id.value(), data.isRequested())
            }
            3 -> {
                viewModel.acceptInvite(data.id.value(), true)
            }
        }
    }
    /**
     * Opens the group's detail screen, passing its id (possibly null) under the "id" extra as a
     * Serializable.
     */
    private val onClickItem: ((Group) -> Unit) = {
        startActivity(
            Intent(context, DetailGroupActivity::class.java).putExtra(
                "id",
                it.id as Serializable?
            )
        )
    }
    /**
     * These sections stay null until setUpRecyclerView creates them, and the observers reach them
     * through safe calls, so a result that arrives before then is dropped.
     */
    private var suggestGroupSection: ItemSection<GroupWrapper>? = null
    private var categoryGroupSection: ItemSection<List<GroupCate>>? = null
    private var friendGroupSection: ItemSection<GroupWrapper>? = null
    /**
     * Assigned only in setUpRecyclerView; reading it before initEventAndData has run throws.
     */
    private lateinit var mAdapter: MultiViewAdapter

    /**
     * Toolbar setup runs only when hosted by MainActivity, because the search handler casts to it;
     * in any other host even the base setup is skipped.
     */
    override fun setUpToolbar() {
        if (activity is MainActivity) {
            super.setUpToolbar()
            activityMe?.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.Group.R.id.ivActions)?.gone()
            activityMe?.getToolbar()?.findViewById<View>(solnoria.com.splitapp.ktshanoi.Group.R.id.ivBack)?.setOnClickListener {
                activityMe?.onBackPressed()
            }

            // The hint comes from getStringFromAPI, which is given two resource ids: browser_97
            // and input_keyword_search.
            val tvSearch = activityMe?.getToolbar()?.findViewById<EditText>(R.id.tvSearch)
            tvSearch?.hint = getStringFromAPI(
                com.solnoria.android.R.string.browser_97, com.solnoria.android.R.string.input_keyword_search
            )

            tvSearch?.searchClick {
                // Surrounding whitespace is trimmed, so a query of only spaces ends up empty.
                val text = tvSearch.text?.trim().toString()
                // Empty input opens nothing; otherwise SearchGroupFragment is pushed over this
                // screen with the text as the search filter.
                if (text.isNotNullAndEmpty()) {
                    (activityMe as MainActivity).pushKeepOldFragment(
                        SearchGroupFragment.newInstance(
                            GroupRequest(search = text)
                        )
                    )
                }
            }
        }
    }

    /**
     * Observers are registered before the sections exist, so their setItem calls depend on the
     * null-safe section fields.
     */
    override fun initEventAndData(view: View) {
        setupViewModel()
        setUpRecyclerView()
    }

    /**
     * Loading waits for the entry animation to end. The three requests are independent, and each
     * fills its own section whenever it answers.
     */
    override fun endFirstEnterAnimation() {
        viewModel.getGroups("suggestion")
        viewModel.getGroups("groups_of_friends")
        viewModel.getCategories()
    }

    private fun setupViewModel() {
        viewModel.friendGroups().observe(this, Observer {
            // An empty or null result is ignored, so the section keeps whatever it last showed
            // instead of being cleared.
            if (it.data.isNotNullAndEmpty()) {
                // The key "groups_of_friends" matches the type string passed to getGroups and to
                // the view-all screen below.
                friendGroupSection?.setItem(GroupWrapper("groups_of_friends", it.data.value()))
            }
        })

        viewModel.suggestingGroups().observe(this, Observer {
            if (it.data.isNotNullAndEmpty()) {
                suggestGroupSection?.setItem(
                    GroupWrapper(
                        "suggestion",
                        it.data.value()
                    )
                )
            }
        })

        viewModel.categories().observe(this, Observer {
            // Categories arrive as a plain list with no wrapper. As with the group lists, an empty
            // result leaves the section unchanged.
            if (it.isNotNullAndEmpty()) {
                categoryGroupSection?.setItem(it.value())
            }
        })
    }

    private fun setUpRecyclerView() {
        mAdapter = MultiViewAdapter().apply {
            // Each binder gets its own view-all action. The two group binders share the join and
            // item handlers, and a tapped category opens DetailSuggestGroupFragment for that
            // category.
            registerItemBinders(
                SuggestGroupBinder(onClickJoin, onClickItem).apply {
                    viewAll = {
                        (activityMe as MainActivity).pushKeepOldFragment(
                            DetailSuggestGroupFragment.newInstance(
                                "suggestion"
                            )
                        )
                    }
                },
                CategoryGroupBinder {
                    (activityMe as MainActivity).pushKeepOldFragment(
                        DetailSuggestGroupFragment.newInstance(it)
                    )
                }.apply {
                    viewAll = {
                        (activityMe as MainActivity).pushKeepOldFragment(
                            CategoryGroupFragment.newInstance()
                        )
                    }
                },
                FriendGroupBinder(onClickJoin, onClickItem).apply {
                    viewAll = {
                        (activityMe as MainActivity).pushKeepOldFragment(
                            DetailSuggestGroupFragment.newInstance("groups_of_friends")
                        )
                    }
                }
            )
            // Sections are added in the order suggestion, categories, friends.
            suggestGroupSection = ItemSection<GroupWrapper>().also { addSection(it) }
            categoryGroupSection = ItemSection<List<GroupCate>>().also { addSection(it) }
            friendGroupSection = ItemSection<GroupWrapper>().also { addSection(it) }
        }

        // The layout must contain rvSuggestion; the non-null assertion throws otherwise.
        view?.findViewById<RecyclerView>(R.id.rvSuggestion)!!.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // The spacing is 8 converted to pixels for the current screen.
            addItemDecoration(SpacingDecoration(8.toPx(), 1))
        }
    }

    override fun getClassViewModel(): Class<SuggestGroupViewModel> =
        SuggestGroupViewModel::class.java
    override fun getLayoutId(): Int =
        R.layout.fragment_suggest_group

    companion object {
        /**
         * Takes no arguments, because the screen loads all of its data itself.
         */
        fun newInstance(): SuggestGroupFragment {
            return SuggestGroupFragment()
        }
    }
}
