/*
 * Renders an AdsLink flagged for suggested topics as a card that holds a nested list of topics. On
 * each bind, the outer binder first makes the holder adjust its layout for the current
 * selectedItemId, then loads that link's topics. The holder's MultiViewAdapter shows a ListSection
 * of topics and then one fixed trailing entry, using two topic binders. The view mode decides
 * which of the two binders is told to bind data. A click on a topic posts that Topic object to the
 * default EventBus.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.binders.ItemTopicBinder
import com.google.android.flexbox.FlexboxLayoutManager
import org.greenrobot.eventbus.EventBus

class SuggestTopicsAdsBinder : ItemBinder<AdsLink, SuggestTopicsAdsBinder.SuggestTopicsHolder>() {
    /**
     * Only compared with R.id.actionStaggeredGrid and R.id.actionStaggeredHorizontal. The default
     * 0 matches neither, so it takes the Flexbox path with zero margins. Set it before binding,
     * because bindViewHolder reads it on every bind.
     */
    var selectedItemId: Int = 0

    private val recycledViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    override fun createViewHolder(parent: ViewGroup): SuggestTopicsHolder =
        SuggestTopicsHolder(inflate(parent, R.layout.item_suggestions_topics_news_layout), recycledViewPool)

    override fun bindViewHolder(holder: SuggestTopicsHolder?, item: AdsLink?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            // Runs before bind(), so the binder flags and the layout manager are already set for
            // the mode when the topic section changes.
            holder.setUpViews(selectedItemId)
            holder.bind()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // The is-check already rules out null, so only AdsLink items with isSuggestTopics set are
        // claimed by this binder.
        return item !== null && item is AdsLink && item.isSuggestTopics
    }

    class SuggestTopicsHolder(itemView: View, pool: RecyclerView.RecycledViewPool) : ItemViewHolder<AdsLink>(itemView), ItemViewHolder.OnItemClickListener<Topic> {

        private val topicDataManager: ListSection<Topic> by lazy {
            ListSection<Topic>()
        }

        private val itemTopicBinder: ItemTopicBinder by lazy {
            // The holder itself is passed as the click listener, so topic clicks end up in
            // onItemClick below.
            val binder = ItemTopicBinder(itemView.context, this@SuggestTopicsHolder)
            binder.showSuggestUI(true)
            binder.setBindData(false)
            binder
        }

        private val itemTopicVerticalBinder: ItemSuggestTopicVerticalBinder by lazy {
            val binder = ItemSuggestTopicVerticalBinder(itemView.context, this@SuggestTopicsHolder)
            // This is only the starting flag; setUpViews overwrites both binders' flags on every
            // bind.
            binder.setBindData(true)
            binder
        }

        private val topicsAdapter: MultiViewAdapter by lazy {
            val adapter = MultiViewAdapter()
            adapter.registerItemBinders(itemTopicVerticalBinder, itemTopicBinder)
            // The topic list section comes first, and the fixed entry has its own section, so the
            // fixed entry stays last whatever set() loads.
            adapter.addSection(topicDataManager)
            // Trailing "see all" entry, marked by catID -1
            adapter.addSection(ItemSection(Topic().apply {
                catID = -1
                catName =
                    "Xem tất cả"
            }))
            adapter
        }

        init {
            // Reading topicsAdapter here builds it at construction, together with both lazy
            // binders.
            containerView.findViewById<RecyclerView>(R.id.rvSuggestTopics).adapter = topicsAdapter
        }

        fun setUpViews(selectedItemId: Int) {
            (selectedItemId != R.id.actionStaggeredGrid).let {
                itemTopicBinder.setBindData(it)
            }
            (selectedItemId == R.id.actionStaggeredGrid).let {
                itemTopicVerticalBinder.setBindData(it)
            }
            if (selectedItemId != R.id.actionStaggeredGrid) {
                // The layout manager and card style are replaced only when the current manager is
                // missing or of the wrong type. Rebinding in the same mode therefore keeps the
                // existing manager.
                if (containerView.findViewById<RecyclerView>(R.id.rvSuggestTopics).layoutManager ==
                    null ||
                    containerView.findViewById<RecyclerView>(R.id.rvSuggestTopics).layoutManager !is FlexboxLayoutManager
                ) {
                    topicsAdapter.onDataSetChanged()
                    containerView.findViewById<CardView>(R.id.cvMain).setCardBackgroundColor(Color.WHITE)
                    containerView.findViewById<CardView>(R.id.cvMain).cardElevation = 0f
                    // Gives rounded 6 dp corners in the Flexbox mode, while the grid mode sets the
                    // radius to 0.
                    containerView.findViewById<CardView>(R.id.cvMain).radius = UIUtils.dpToPx(6f).toFloat()
                    containerView.findViewById<RecyclerView>(R.id.rvSuggestTopics).layoutManager = FlexboxLayoutManager(itemView.context)
                }
            } else if (selectedItemId == R.id.actionStaggeredGrid) {
                if (containerView.findViewById<RecyclerView>(R.id.rvSuggestTopics).layoutManager ==
                    null ||
                    containerView.findViewById<RecyclerView>(R.id.rvSuggestTopics).layoutManager !is LinearLayoutManager
                ) {
                    topicsAdapter.onDataSetChanged()
                    containerView.findViewById<CardView>(R.id.cvMain).setCardBackgroundColor(Color.TRANSPARENT)
                    containerView.findViewById<CardView>(R.id.cvMain).cardElevation = 0f
                    containerView.findViewById<CardView>(R.id.cvMain).radius = 0f
                    containerView.findViewById<RecyclerView>(R.id.rvSuggestTopics).layoutManager = LinearLayoutManager(itemView.context)
                }
            }
            // In horizontal mode the item gets 15 dp side margins and 5 dp top and bottom margins;
            // every other mode resets them to 0. If the params are not RecyclerView.LayoutParams,
            // the safe cast yields null and the margins are left as they were.
            if (selectedItemId == R.id.actionStaggeredHorizontal) {
                val layoutParams: RecyclerView.LayoutParams? =
                    itemView.layoutParams as? RecyclerView.LayoutParams
                layoutParams?.setMargins(UIUtils.dpToPx(15), UIUtils.dpToPx(5), UIUtils.dpToPx(15), UIUtils.dpToPx(5))
            } else {
                val layoutParams: RecyclerView.LayoutParams? =
                    itemView.layoutParams as? RecyclerView.LayoutParams
                layoutParams?.setMargins(0, 0, 0, 0)
            }
        }

        fun bind() {
            // Replaces the section's contents with the current item's suggested topics on every
            // bind.
            topicDataManager.set(item.suggestTopic?.data.value())
        }

        override fun onItemClick(view: View, item: Topic) {
            // The Topic object itself is the event, so subscribers to Topic on the default bus
            // receive it.
            EventBus.getDefault().post(item)
        }
    }
}
