/*
 * Shows a vertical list of friend or follow suggestions and lets the user dismiss one by sending a
 * block request. openSuggestionsNews packs the two suggestion types into intent extras, and init
 * copies them into the view model before building the list and fetching. Each fetched list
 * replaces the single ListSection. Each block response removes the oldest row in pendingBlocks.
 * Pull-to-refresh runs the fetch again.
 */
package com.solnoria.android.ui.suggestions

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.suggestions.DataMapSuggestions
import solnoria.com.core_app.data.model.suggestions.TypeSuggest
import solnoria.com.core_app.data.model.suggestions.TypeSuggestFriend
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.LanguageAppManager
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.binders.ItemSuggestFollowBinder
import com.solnoria.android.ui.main.home.binders.ItemSuggestFriendBinder

/**
 * Both row binders get this activity as their click listener, so taps in either row layout arrive
 * in onItemClick.
 */
class SuggestionsNewsActivity : BaseActivityViewModel<SuggestionsNewsViewModel>(),
    ItemViewHolder.OnItemClickListener<DataMapSuggestions> {
    /**
     * The adapter's only section. It is null until setUpSelectedUsersRecyclerView runs, and until
     * then the safe calls in the observers do nothing.
     */
    private var dataSuggestionManager: ListSection<DataMapSuggestions>? =
        null
    /**
     * Remembered on every click; it holds only the most recent click.
     */
    private var selectedItem: DataMapSuggestions? = null
    // Rows with a block request in flight, in the order the requests were sent.
    private val pendingBlocks = mutableListOf<DataMapSuggestions>()
    override fun onItemClick(view: View?, item: DataMapSuggestions?) {
        if (view == null || item == null) return
        selectedItem = item
        // Only the row's btRemove view starts a block. The row is queued before the request goes
        // out, so the response observer has a row to remove. isSuggestionsFriend makes the
        // repository choose the friend endpoint or the shop endpoint.
        if (view.id.value() ==
            R.id.btRemove) {
            pendingBlocks.add(item)
            viewModel.blockSuggest(item.isSuggestionsFriend, item.id)
        }
    }

    override fun getClassViewModel() = SuggestionsNewsViewModel::class.java

    override fun getToolbar(): ViewGroup? = null

    override fun init() {
        // If suggest_type is missing, 0 is passed to TypeSuggest.from. If the friend-type extra is
        // missing, FRIEND's value is used, so the screen still opens without extras.
        val suggestType = TypeSuggest.from(intent.getIntExtra(PATH_SUGGEST_TYPE, 0))
        val suggestFriendType = intent.getStringExtra(PATH_SUGGEST_FRIEND_TYPE)
            ?: TypeSuggestFriend.FRIEND.value
        val typeSuggestFriend = TypeSuggestFriend.from(suggestFriendType)
        // Both must be set before setUpSelectedUsersRecyclerView, which picks the title from
        // suggestType, and before getSuggestions, which picks the endpoint.
        viewModel.suggestType = suggestType
        viewModel.suggestFriendType = typeSuggestFriend
        setUpSelectedUsersRecyclerView()
        viewModel.suggestions().observe(this,
            Observer { t ->
                dataSuggestionManager?.set(t)
            })

        // Remove the clicked item once the block request succeeds
        viewModel.blockSuggest().observe(this,
            Observer { t ->
                if (pendingBlocks.isNotEmpty()) dataSuggestionManager?.remove(pendingBlocks.removeAt(0))
            })

        // Runs the first fetch once both observers above are attached.
        viewModel.getSuggestions()
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshList).setOnRefreshListener {
            viewModel.getSuggestions()
        }
    }

    private fun setUpSelectedUsersRecyclerView() {
        // The title is looked up through LanguageAppManager, with the string resource's text as
        // the key: home_51 for friend suggestions and home_54 for anything else.
        findViewById<FontTextView>(R.id.tvTitle)?.let { view ->

            view.text = LanguageAppManager.getInstance().getTextWithKey(
                getString(
                    if (viewModel.suggestType == TypeSuggest.FRIEND) R.string.home_51 else R.string.home_54
                )
            )
        }
        val multiViewAdapter = MultiViewAdapter()

        dataSuggestionManager = ListSection<DataMapSuggestions>().also {
            multiViewAdapter.addSection(it)
        }
        multiViewAdapter.registerItemBinders(
            ItemSuggestFriendBinder(
                this,
                R.layout.layout_item_suggest_friend, false, this
            )
        )
        multiViewAdapter.registerItemBinders(
            ItemSuggestFollowBinder(
                this,
                R.layout.layout_item_suggest_follow_news, false, this
            )
        )
        findViewById<RecyclerView>(R.id.rvList)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = multiViewAdapter
        }
    }

    override fun getLayoutId() = R.layout.suggestion_news_activity
    /**
     * The pull-to-refresh spinner also serves as the loading indicator.
     */
    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.refreshList).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.refreshList).isRefreshing = false
    }
    companion object {
        private const val PATH_SUGGEST_FRIEND_TYPE = "suggest_friend_type"
        private const val PATH_SUGGEST_TYPE = "suggest_type"
        /**
         * Passes the enums' values as extras, and init turns them back into enums with
         * TypeSuggest.from and TypeSuggestFriend.from.
         */
        fun openSuggestionsNews(
            context: Context,
            suggestType: TypeSuggest,
            suggestFriendType: TypeSuggestFriend
        ) {
            Intent(context, SuggestionsNewsActivity::class.java).apply {
                putExtra(PATH_SUGGEST_TYPE, suggestType.value)
                putExtra(PATH_SUGGEST_FRIEND_TYPE, suggestFriendType.value)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
