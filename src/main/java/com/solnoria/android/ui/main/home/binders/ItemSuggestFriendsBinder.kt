/*
 * Shows a home-feed card holding a horizontal list of friend or shop suggestions, each of which
 * can be removed through the social API. The outer binder inflates a placeholder frame, then
 * inflates the real card layout asynchronously and passes it to the holder. The holder then
 * attaches that view, wires the nested adapter and fills it. Until the card is attached, the
 * frame's tag stays null and bindData does nothing, so data bound earlier is applied when addView
 * runs. Remove clicks from the nested binders come back to the holder, which calls the API and
 * drops the entry on success.
 */
package com.solnoria.android.ui.main.home.binders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.suggestions.DataMapSuggestions
import solnoria.com.core_app.data.model.suggestions.SuggestFollow
import solnoria.com.core_app.data.model.suggestions.SuggestFriend
import solnoria.com.core_app.data.model.suggestions.TypeSuggest
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.inflate
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.suggestions.SuggestionsNewsActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ItemSuggestFriendsBinder constructor(
    var resLayout: Int = R.layout.layout_item_suggest_friend_news,
    val isHome: Boolean
) : ItemBinder<NewsItem, ItemSuggestFriendsBinder.SuggestFriendsHolder>() {

    /**
     * One pool per binder instance, handed to every holder it creates, so the nested horizontal
     * lists of all cards reuse each other's child views.
     */
    private val recyclerViewPool = RecyclerView.RecycledViewPool()

    /**
     * The nested binders receive this holder as their click listener, so clicks on suggestion
     * cells arrive in onItemClick.
     */
    class SuggestFriendsHolder(
        itemView: View,
        val recyclerViewPool: RecyclerView.RecycledViewPool,
        val resLayout: Int = R.layout.layout_item_suggest_friend_news,
        val isHome: Boolean
    ) : ItemViewHolder<NewsItem>(itemView),
        ItemViewHolder.OnItemClickListener<DataMapSuggestions> {

        // Public because unbind reaches its uiJobScheduler when the card is recycled.
        val adapter = MultiViewAdapter()
        // Backing list of the nested adapter; set replaces its contents on each bind, and remove
        // deletes one entry after a successful block.
        private val dataManager = ListSection<DataMapSuggestions>()

        // Only clicks on the remove button act; other views and null view or item are ignored.
        override fun onItemClick(view: View?, item: DataMapSuggestions?) {
            view?.let {
                item?.let {
                    if (view.id.value() == R.id.btRemove) {
                        // The item's flag picks the call: friend suggestions are blocked by user
                        // id, others are treated as shop follows and blocked by shop id.
                        val result =
                            if (it.isSuggestionsFriend) BaseDependencies.socialApi
                                    .blockSuggestionFriend((it as SuggestFriend).useId.value())
                            else BaseDependencies.socialApi
                                .blockSuggestionShop((it as SuggestFollow).shopId.value())
                        (itemView.context as BaseActivity).showLoadingNotCancel()
                        // The request runs on the io scheduler and the result is handled on the
                        // main thread, where the loading dialog is hidden and the list is changed.
                        result.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                (itemView.context as BaseActivity).hideLoadingNotCancel()
                                val baseResponse = response.body()
                                // Only a status of 1 removes the entry; any other status, or a
                                // null body, leaves it and shows the server message in a dialog.
                                if (baseResponse?.status == 1) {
                                    dataManager.remove(it)
                                } else {
                                    DialogFactory.showSimpleDialog(itemView.context, baseResponse?.msg.value())
                                }
                            }, { error ->
                                (itemView.context as BaseActivity).hideLoadingNotCancel()
                                DialogFactory.showSimpleDialog(
                                    itemView.context,
                                    HandelError().getError(error)
                                )
                            })
                    }
                }
            }
        }

        // Runs once per holder from addView, after the inflated card is in the frame, because it
        // looks up the card's views. Binders are registered before the section is added.
        private fun setUpEvent() {
            changeToDarkMode()
            with(itemView.context) {
                adapter.registerItemBinders(ItemSuggestFriendBinder(this, resLayout, isHome, this@SuggestFriendsHolder))
                adapter.registerItemBinders(ItemSuggestFollowBinder(this, resLayout, isHome, this@SuggestFriendsHolder))
                adapter.addSection(dataManager)
            }
            // Each holder gets its own adapter but all share the binder's view pool; fixed size is
            // set since item changes do not resize the list.
            containerView?.findViewById<RecyclerView>(R.id.rvSuggest)?.apply {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                setRecycledViewPool(recyclerViewPool)
                setHasFixedSize(true)
                adapter = this@SuggestFriendsHolder.adapter
            }
            containerView?.findViewById<FontTextView>(R.id.tvViewAllSuggest)?.text =
                LanguageAppManager.getInstance().getTextWithKey(R.string.home_49.getString())
            containerView?.findViewById<FontTextView>(R.id.tvViewAllSuggest)?.setOnClickListener {
                // Follows are checked first, so an item carrying both lists opens the follow
                // screen; with neither list, the click does nothing.
                if(item.suggestFollows != null) {
                    SuggestionsNewsActivity.openSuggestionsNews(itemView.context, TypeSuggest.FOLLOW, item.suggestTypeFriend)
                } else if(item.suggestFriends != null) {
                    SuggestionsNewsActivity.openSuggestionsNews(itemView.context, TypeSuggest.FRIEND, item.suggestTypeFriend)
                }
            }
        }

        // Only recolors toward dark; there is no branch restoring light colors.
        private fun changeToDarkMode() {
            if (isDarkMode()) {
                containerView?.findViewById<FontTextView>(R.id.tvSuggest)?.setTextColor(Color.WHITE)
                containerView?.findViewById<FontTextView>(R.id.tvViewAllSuggest)?.setTextColor(Color.WHITE)
                containerView?.findViewById<View>(R.id.lineTop)?.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.text_color_gray
                    )
                )
                containerView?.findViewById<View>(R.id.lineBottom)?.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.text_color_gray
                    )
                )

            }
        }

        // Dark styling applies only when the card is on the home screen and the app has dark mode
        // selected.
        private fun isDarkMode(): Boolean {
            return isHome && Solnoria.instance.selectedDarkMode
        }

        // Called from the async inflation callback. Setting a non-null tag on the frame marks the
        // card as attached, which bindData checks before it touches the views.
        fun addView(view: View, isFollow: Boolean) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
            setUpEvent()
            bindData(isFollow)
        }

        fun bindData(isFollow: Boolean) {
            // A null tag means the async layout is not attached yet. In that case the bind is
            // skipped, and addView repeats it once the layout arrives.
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag != null && item != null) {
                // The flag chooses both the title text and which of the item's lists fills the
                // nested section.
                if (isFollow) {
                    containerView?.findViewById<FontTextView>(R.id.tvSuggest)?.text =
                        LanguageAppManager.getInstance().getTextWithKey(R.string.home_54.getString())
                    dataManager.set(item.suggestFollows.value())
                } else {
                    containerView?.findViewById<FontTextView>(R.id.tvSuggest)?.text =
                        LanguageAppManager.getInstance().getTextWithKey(R.string.home_51.getString())
                    dataManager.set(item.suggestFriends.value())
                }
            }
        }
    }

    /**
     * Returns the holder at once with an empty frame. The card layout is inflated off the caller
     * and attached later through addView.
     */
    override fun createViewHolder(parent: ViewGroup): SuggestFriendsHolder {
        val itemView = parent.inflate(R.layout.async_holder_item) as FrameLayout
        val holder = SuggestFriendsHolder(itemView, recyclerViewPool, resLayout, isHome)
        asyncLayoutInflater(itemView.context, R.layout.item_suggestions_news_layout, itemView) {
            holder.addView(this, false)
        }
        return holder
    }


    /**
     * Null holder or item is ignored. super runs first so that holder.item is current before
     * bindData reads it; the card is always bound in friend mode here.
     */
    override fun bindViewHolder(holder: SuggestFriendsHolder?, item: NewsItem?) {
        if (holder == null || item == null) return
        super.bindViewHolder(holder, item)
        holder.bindData(false)
    }

    override fun unbind(holder: SuggestFriendsHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // Flags the nested adapter's scheduler so its pending UI jobs are stopped for the recycled
        // card.
        holder.adapter.uiJobScheduler.destroyJob = true
    }

    /**
     * Accepts only NewsItems whose friend list is non-empty; an item with follow suggestions alone
     * is not claimed by this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item != null && item is NewsItem && item.suggestFriends.isNotNullAndEmpty()
    }


}
