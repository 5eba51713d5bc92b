/*
 * Shows a section as a horizontally paged product list with a page indicator, and reuses item
 * views that it inflates ahead of time. Views are inflated in the background and pushed onto a
 * stack. getView takes views from that stack, refills it when it runs low, and inflates a view
 * directly when it is empty. create wires the container's layout manager, adapter, snap helper,
 * indicator and scroll listener. bind only hands data to the adapter that create installed, so
 * create must run first for each holder.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.highlight_product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder
import com.solnoria.android.utils.toPx

import im.ene.toro.widget.Container

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class HighlightProductBinder(
    val inflater: LayoutInflater
) : ItemBinder<DataSection, ItemViewHolder<DataSection>>() {
    /**
     * Background inflation callbacks push views onto this stack, and getView pops them off.
     */
    private val cachedViews = Stack<View>()
    private val layoutId = R.layout.item_shop_detail_highlight_product

    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    init {
        // The lateinit asyncLayoutInflater is assigned here first, then createCacheView runs,
        // because createCacheView reads that field.
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates two item views in the background so getView can reuse them
    private fun createCacheView(){
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            // Each call queues two inflations, so the stack grows by two once both callbacks have
            // run.
            repeat(2){
                // The view is inflated with no parent, so it gets no layout params; the next two
                // lines set its width, height and margins by hand.
                asyncLayoutInflater.inflate(layoutId, null){ view, _, _ ->
                    view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // The 10 is converted from dp with toPx before it is applied as a margin.
                    view.setMargin(0, 0, 10.toPx(), 10.toPx())
                    cachedViews.push(view)
                }
            }
        }
    }

    /**
     * For example, with one view left, a refill of two is queued and the last view is popped, so
     * the stack is empty until the callbacks push again. With no views left, it inflates into
     * parent synchronously without attaching.
     */
    private fun getView(parent: ViewGroup): View{
        return if (cachedViews.isNotEmpty()){
            if (cachedViews.size == 1){
                this.createCacheView()
            }
            cachedViews.pop()
        }
        else inflater.inflate(layoutId, parent, false)
    }

    /**
     * Only DataSection items whose type equals this exact string are handled by this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return (item as? DataSection)?.type == "link_type_02"
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<DataSection> {
        // parent must be non-null. The inflater parameter here shadows the constructor property,
        // and the adapter below receives the parameter.
        val holder = ToroPlayerListViewHolder<DataSection>(getView(parent!!))
        holder.containerView!!.findViewById<Container>(R.id.container).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = HighlightProductAdapter(inflater)
            setHasFixedSize(true)
            // PagerSnapHelper throws if the RecyclerView already has an OnFlingListener, so it is
            // attached only when none is set.
            if (onFlingListener == null) PagerSnapHelper().attachToRecyclerView(this)
        }
        holder.containerView!!.findViewById<ScrollingPagerIndicator>(R.id.indicator).apply {
            attachToRecyclerView(holder.containerView!!.findViewById(R.id.container))
        }

        holder.containerView!!.findViewById<Container>(R.id.container).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // Starts at 0 to match the first page shown.
            var currentPos = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // For example, a swipe from page 0 to page 1 settles with a first visible position
                // of 1, which differs from 0, so item 1 is notified to change.
                val pos = (holder.containerView!!.findViewById<Container>(R.id.container)
                        .layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (pos != currentPos){
                    currentPos = pos
                    val adapter = holder.containerView!!
                        .findViewById<Container>(R.id.container).adapter as? HighlightProductAdapter
                    adapter?.notifyItemChanged(pos)
                }
            }
        })
        return holder
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        // If holder is null, nothing happens. Otherwise the section's dataList, passed through
        // value(), replaces the data in the adapter that create attached.
        if (holder != null) {
            val adapter = holder.containerView!!.findViewById<Container>(R.id.container).adapter as? HighlightProductAdapter
            adapter?.setDataSource(item?.dataList.value())
        }
    }
}
