/*
 * Builds the link section of a shop detail list by binding a "link_type_01" DataSection into a
 * view that holds a horizontal RecyclerView backed by LinkPageAdapter. Section views are inflated
 * ahead of time in batches of two and reused through a stack, as in the adapter. create sets up
 * the inner list once per holder, and bind only swaps the inner adapter's data.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.link_page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.utils.toPx
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkPageBinder(
        val inflater: LayoutInflater) : ItemBinder<DataSection, ItemViewHolder<DataSection>>() {

    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    private val cachedViews = Stack<View>()
    private val layoutId = R.layout.item_shop_detail_link_page

    init {
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates section views asynchronously so holders can be created without inflating on demand.
    private fun createCacheView() {
        CoroutineScope(Solnoria.getInstance().appExecutors.BACKGROUND).launch {
            // 0..1 is inclusive, so each refill inflates two section views.
            for (i in 0..1) {
                asyncLayoutInflater.inflate(layoutId, null) { view, _, _ ->
                    view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    view.setMargin(0, 0, 10.toPx(), 10.toPx())
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            // A new batch starts when only one cached view is left, before that view is handed
            // out.
            if (cachedViews.size == 1) createCacheView()
            cachedViews.pop()
        } else inflater.inflate(layoutId, parent, false)
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<DataSection>{
        // A non-null parent is required here.
        val holder = ItemViewHolder<DataSection>(getView(parent!!))
        holder.containerView!!.findViewById<RecyclerView>(R.id.rvPage).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // No onClickDelete is assigned, so this row runs in the mode where a logo tap posts
            // the open-link event.
            adapter = LinkPageAdapter(inflater)
            // The 24dp dimension is converted to whole pixels for the gap between items.
            val space = resources.getDimension(R.dimen._24dp).toInt()
            addItemDecoration(SpacingDecoration(space, LinearLayoutManager.HORIZONTAL))
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        if (item == null) return
        if (holder != null) {
            (holder.containerView!!.findViewById<RecyclerView>(R.id.rvPage).adapter as? LinkPageAdapter)?.apply {
                // The section's list is copied into a new ArrayList, so the adapter does not share
                // the section's list instance.
                dataSource = ArrayList(item.dataList.value())
            }
        }
    }

    /**
     * Only DataSection items whose type is exactly "link_type_01" are handled by this binder.
     */
    override fun canBindData(item: Any?): Boolean = item is DataSection && item.type == "link_type_01"
}
