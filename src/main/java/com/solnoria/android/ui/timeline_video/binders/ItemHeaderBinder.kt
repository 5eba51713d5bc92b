/*
 * Renders the follower header as one row that contains a nested horizontal RecyclerView. The outer
 * holder starts as an empty frame. When async inflation finishes, addView attaches the layout,
 * tags it as ready, sets up the nested adapter with see-more and follower binders, and fills it
 * with the bound list. All header holders share one view pool, so nested follower cells can be
 * reused between them.
 */
package com.solnoria.android.ui.timeline_video.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.utils.asyncLayoutInflater

import com.solnoria.android.R

class ItemHeaderBinder(val mContext: Context) :
    ItemBinder<List<Follower>, ItemViewHolder<List<Follower>>>() {

    /**
     * One pool per binder, handed to every HeaderHolder it creates.
     */
    private val recyclerViewPool = RecyclerView.RecycledViewPool()

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<List<Follower>> {
        val rootView = inflate(parent,R.layout.async_holder_item) as FrameLayout

        val holder = HeaderHolder(rootView, recyclerViewPool)
        rootView.context.asyncLayoutInflater(R.layout.item_list_follower_timeline_video, rootView) { view ->

            holder.addView(view)
        }
        return holder
    }

    /**
     * Nothing is done here; the nested list is filled only by bindData, called from addView once
     * inflation completes.
     */
    override fun bindViewHolder(holder: ItemViewHolder<List<Follower>>, item: List<Follower>) {
    }



    override fun canBindData(item: Any?): Boolean {
        // Any MutableList is accepted whatever its element type, since the element type cannot be
        // checked at runtime.
        return item is MutableList<*>
    }

    class HeaderHolder(itemView: View, val recyclerViewPool: RecyclerView.RecycledViewPool) : ItemViewHolder<List<Follower>>(itemView){
        val adapter = MultiViewAdapter()
        private val dataManager = ListSection<Follower>()

        fun addView(view: View){
            (containerView?.findViewById<View>(R.id.flParent) as FrameLayout).addView(view)
            // A non-null tag marks that the inflated layout has been attached
            (containerView?.findViewById<View>(R.id.flParent) as FrameLayout).tag = ""
            // initViews registers binders and adds a section, so it relies on addView running once
            // per holder.
            initViews()
            bindData()
        }

        private fun initViews() {
            adapter.registerItemBinders(
                SeeMoreFollowerBinder(itemView.context)
            )
            adapter.registerItemBinders(
                FollowerBinder(itemView.context)
            )
            adapter.addSection(dataManager)
            containerView?.findViewById<RecyclerView>(R.id.rvFollowers)?.apply {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                setRecycledViewPool(recyclerViewPool)
                adapter = this@HeaderHolder.adapter
            }
        }

        fun bindData() {
            // A null tag means the async layout is not attached yet, so there are no views to
            // fill.
            if ((containerView?.findViewById<View>(R.id.flParent) as FrameLayout).tag == null){
                return
            }
            // With more than 9 followers a "SeeMore" item section is added after the follower
            // section; for example, 10 followers give 10 follower cells plus one see-more cell,
            // and the list is not cut short.
            if (item.size > 9){
                adapter.addSection(ItemSection("SeeMore"))
            }
            dataManager.set(item)

        }
    }
}
