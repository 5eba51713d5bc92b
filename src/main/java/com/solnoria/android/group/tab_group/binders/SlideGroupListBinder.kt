/*
 * Renders a whole list of groups as one outer row that hosts its own RecyclerView, driven by a
 * nested MultiViewAdapter. Each holder builds that adapter once: an optional create-group tile
 * section, then a ListSection of groups shown through ItemBlurGroupBinder, and an infinite-loading
 * footer. bind replaces the group section's contents and shows or hides the footer according to
 * loadMore. When the loading helper asks for another page, onLoadMore receives the next page
 * number. loadMore and currentPage live on the binder, so every holder it creates reads and
 * advances the same values.
 */
package com.solnoria.android.group.tab_group.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.common.ul.ItemHolder
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.utils.toPx

class SlideGroupListBinder (
    var createGroup : Boolean,
    var onCreateGroup: () -> Unit,
    var onLoadMore: (page: Int) -> Unit,
    var onClickGroup: (it: Group) -> Unit
) : ItemBinder<List<Group>, ItemHolder<List<Group>>>() {
    /**
     * Read on each bind to show or hide the loading footer.
     */
    var loadMore: Boolean = false
    /**
     * Last page requested. It starts at 1, so the first load-more call asks for page 2.
     */
    var currentPage = 1

    override fun createViewHolder(parent: ViewGroup?): ItemHolder<List<Group>> {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.item_slide_list_group, parent, false)
        return object : ItemHolder<List<Group>>(view) {
            private var groupListSection: ListSection<Group>? = null
            private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
            private var mAdapter: MultiViewAdapter

            init {
                mAdapter = MultiViewAdapter()
                mAdapter.registerItemBinders(
                    ButtonCreateGroupBinder(onCreateGroup),
                    ItemBlurGroupBinder(onClickGroup)
                )
                // Added before the group section so the create tile comes first. Its
                // "create_group" marker is what ButtonCreateGroupBinder matches.
                if (createGroup) mAdapter.addSection(ItemSection<String>().apply {
                    item = "create_group"
                })
                groupListSection = ListSection()
                // Inflated against rvItems without attaching, so it receives non-null layout
                // params, which the next two lines resize to 100 by 123 through toPx.
                val loading = LayoutInflater.from(itemView.context).inflate(com.solnoria.android.R.layout.item_loading,
                    containerView.findViewById(R.id.rvItems), false)
                loading.layoutParams.width = 100.toPx()
                loading.layoutParams.height = 123.toPx()
                infiniteLoadingHelper =
                    object : InfiniteLoadingHelper(containerView.findViewById(R.id.rvItems),
                        loading) {
                        // Advances to the next page and requests it
                        override fun onLoadNextPage(page: Int) {
                            // The helper's page argument is not used. The binder's own counter is
                            // incremented first, so 1 becomes 2 and 2 is sent.
                            onLoadMore.invoke(++currentPage)
                        }

                        override fun onTryAgain(className: String) {

                        }
                    }

                mAdapter.addSection(groupListSection!!)

                mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
                containerView.findViewById<RecyclerView>(R.id.rvItems).apply {
                    adapter = mAdapter
                    addItemDecoration(SpacingDecoration(8.toPx(), 0))
                }
            }

            override fun bind(data: List<Group>) {
                groupListSection?.set(data)
                infiniteLoadingHelper?.showLoading(loadMore)
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<List<Group>>?, item: List<Group>?) {
        item?.let { holder?.bind(it) }
    }

    override fun canBindData(item: Any?): Boolean {
        // Only non-empty lists qualify, and only the first element is checked. An empty list is
        // left for other binders.
        return item is List<*> && item.isNotNullAndEmpty() &&item[0] is Group
    }

}
