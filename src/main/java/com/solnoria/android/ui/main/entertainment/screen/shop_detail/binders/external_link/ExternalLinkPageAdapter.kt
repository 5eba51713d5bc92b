/*
 * Shows external-link pages, each holding its own list of links, using page views that are
 * inflated ahead of time. Inflation runs off the main thread into a stack that getView drains and
 * refills when it gets low. When the stack is empty, getView inflates the page directly.
 * onCreateViewHolder gives each page a RecyclerView with an adapter, and bind hands it that page's
 * list.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExternalLinkPageAdapter(
    inflater: LayoutInflater,
    private var NUM_CACHE: Int = 4,
) :
    BaseAdapter<List<ShopDetailData>, BaseHolder<List<ShopDetailData>>>(inflater) {

    /**
     * A LIFO store of ready page views. Inflation callbacks push onto it and getView pops from it.
     */
    private val cachedViews = Stack<View>()
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    private val layoutResource = R.layout.item_external_link_page
    /**
     * Created up front so the first page can reuse it. onCreateViewHolder keeps handing it out
     * only while its dataSource is empty.
     */
    var firstAdapter: ExternalLinkDetailAdapter? = ExternalLinkDetailAdapter(inflater)

    init {
        // AsyncLayoutInflater is built on the main thread because it needs a Looper.
        // createCacheView runs only after the lateinit field is assigned.
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates page views in the background so view holders can be created without inflating
    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            for (i in 0 until NUM_CACHE) {
                // The view is inflated with no parent, so it has no layout params. The callback
                // adds full-width, wrap-height params before storing it.
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    view.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        // With NUM_CACHE = 4, the third pop leaves one view, so the fourth call asks for four more
        // and then pops the last. If those have not arrived yet, the next call inflates
        // synchronously.
        return if (cachedViews.isEmpty().not()) {
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else {
            inflater.inflate(layoutResource, parent, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<List<ShopDetailData>> {
        val holder = ViewHolder(getView(parent))
        (holder.containerView?.findViewById<RecyclerView>(R.id.rvLinks) as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The first adapter is reused while it holds no data; otherwise each page gets its own
            adapter = if (firstAdapter?.dataSource.value().isEmpty()) firstAdapter else ExternalLinkDetailAdapter(inflater)
            // The decoration is added once, when the holder is created, so rebinding does not
            // stack spacing.
            addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen._12dp).toInt(), 1))
        }
        return holder
    }

    inner class ViewHolder(itemView: View) : BaseHolder<List<ShopDetailData>>(itemView) {

        override fun bind(data: List<ShopDetailData>, position: Int) {
            ((containerView?.findViewById<RecyclerView>(R.id.rvLinks) as RecyclerView).adapter as ExternalLinkDetailAdapter).dataSource = ArrayList(data)
        }
    }
}
