/*
 * Shows a news card that carries suggested topics as a flex-wrapped list nested inside it. The
 * binder accepts only NewsItem objects whose suggestTopic is set, and it gives every holder it
 * creates the same RecycledViewPool, so topic views are reused across cards. Each holder owns an
 * inner MultiViewAdapter with two sections: a list section that is refilled on every bind, and a
 * fixed trailing entry after it. ItemTopicBinder draws both sections in suggest mode. Topic clicks
 * leave the holder as EventBus posts.
 */
package com.solnoria.android.ui.main.home.binders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.item_suggestions_topics_news_layout.*
import org.greenrobot.eventbus.EventBus

class ItemSuggestTopicsBinder(val isHome: Boolean) :
    ItemBinder<NewsItem, ItemSuggestTopicsBinder.SuggestTopicsHolder>() {
    override fun createViewHolder(parent: ViewGroup): SuggestTopicsHolder {
        return SuggestTopicsHolder(inflate(parent, R.layout.item_suggestions_topics_news_layout),
            recycledViewPool, isHome)
    }

    override fun bindViewHolder(holder: SuggestTopicsHolder?, item: NewsItem?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            // bind reads the holder's item, so it is called after the super call and only when
            // both holder and item are non-null; a null item leaves the previous topics showing.
            holder.bind()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Any NewsItem without suggestTopic is left to the other registered binders.
        return item is NewsItem && item.suggestTopic != null
    }

    /**
     * Created once per binder on first use, so every holder this binder creates shares one pool
     * for its inner list.
     */
    private val recycledViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    class SuggestTopicsHolder(itemView: View, pool: RecyclerView.RecycledViewPool, isHome: Boolean) :
        ItemViewHolder<NewsItem>(itemView), ItemViewHolder.OnItemClickListener<Topic> {

        init {
            if (isHome) {
                // Only the home screen in dark mode sets the card colour to 0, which is fully
                // transparent; in every other case the layout's colour stays.
                if (Solnoria.instance.selectedDarkMode) {
                    cvMain.setCardBackgroundColor(0)
                }
            }
        }

        private val topicDataManager by lazy {
            ListSection<Topic>()
        }

        private val topicsAdapter: MultiViewAdapter by lazy {
            val adapter = MultiViewAdapter()
            adapter.registerItemBinders(
                ItemTopicBinder(itemView.context, this, isHome = isHome).apply {
                    showSuggestUI(true)
                }
            )
            adapter.addSection(topicDataManager)
            // Trailing "see all" entry, marked by category id -1
            adapter.addSection(ItemSection(Topic().apply {
                this.catID = -1
                this.catName = "Xem tất cả"
            }))
            adapter
        }

        fun bind() {
            item.suggestTopic?.data.value().let {
                // set replaces the whole section, so each bind shows exactly this item's topics,
                // ahead of the trailing entry.
                topicDataManager.set(it)
            }
        }

        /**
         * This init block must stay below the lazy declarations: init blocks and property
         * initializers run in source order, and reading topicsAdapter before its delegate is
         * assigned would fail.
         */
        init {
            rvSuggestTopics.apply {
                setRecycledViewPool(pool)
                layoutManager = FlexboxLayoutManager(context)
                adapter = topicsAdapter
            }
        }

        override fun onItemClick(view: View, item: Topic) {
            // The Topic object itself is the event; the holder keeps no state about the click.
            EventBus.getDefault().post(item)
        }
    }
}
