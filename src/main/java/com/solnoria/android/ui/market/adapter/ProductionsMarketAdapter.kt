/*
 * Builds the main list of product groups. Position 0 is a topics header, and all other rows are
 * ProductionsViewHolder rows that receive the product click callback and hold nested lists. Three
 * RecycledViewPools live as long as the adapter and are handed to every holder it creates. Nested
 * lists in different rows therefore reuse views from the same pools.
 */
package com.solnoria.android.ui.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.market.viewholder.ProductionsViewHolder
import com.solnoria.android.ui.market.viewholder.TopicsViewHolder

class ProductionsMarketAdapter(inflater: LayoutInflater,private var onClickItem: OnClickItem?,private var onclickTopic : TopicMarketAdapter.OnClickItem?) : BaseAdapter<GroupMarketProduct ,BaseHolder<GroupMarketProduct>>(inflater,1) {
    private var topics : List<Topic>?=null
    val ITEM_HEADER = 1
    val ITEM_CATEGORY = 2
    private val recycledViewPool=RecyclerView.RecycledViewPool()
    private val recycledViewPoolCategory=RecyclerView.RecycledViewPool()
    private val recycledViewPoolProduct=RecyclerView.RecycledViewPool()
    /**
     * This only stores the list, which is read when the header holder is created. To update a
     * header that already exists, go through getCategoryViewHolder.
     */
    fun setDataTopics(topics : List<Topic>?){
        this.topics=topics
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<GroupMarketProduct> {
        if(viewType==ITEM_HEADER){
            val view=inflater.inflate(R.layout.item_topics_main_market,parent,false)
            topicsHolder=TopicsViewHolder(view,recycledViewPoolCategory).apply { setOnClickItem(onclickTopic) }
            topicsHolder?.adapterTopics?.setDataSource(topics.value())
            return topicsHolder!!
        }
        return ProductionsViewHolder(inflater.inflate(R.layout.item_main_product_market,parent,false),recycledViewPool,recycledViewPoolProduct,onClickItem)
    }
    interface OnClickItem{
        fun onClickProduct(position : Int,product : Community?)
        fun onSeeMore(position: Int, group: GroupMarketProduct?)
    }

    override fun getItemViewType(position: Int): Int {
        if(position==0){
            return ITEM_HEADER
        }
        // Positions 1 to 3 report ITEM_CATEGORY, but onCreateViewHolder only checks for
        // ITEM_HEADER, so these rows also get a ProductionsViewHolder. For example, position 2
        // returns 2 and falls through to the product branch.
        return if(position<4){
            ITEM_CATEGORY
        }else{
            super.getItemViewType(position)
        }
    }
    private  var topicsHolder : TopicsViewHolder? = null
    fun getCategoryViewHolder() =topicsHolder

}
