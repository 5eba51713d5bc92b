/*
 * Lays out search suggestions as titled sections of posts, personal results or businesses, one
 * section per SearchAll item. The item's dataType chooses the section holder. Every holder builds
 * its nested adapter and spacing once at creation and only swaps data on bind. Unlike
 * SearchAllAdapter, it has no keyword and no view-all link, and it hands searchType to the
 * personal and business child adapters.
 */
package com.solnoria.android.ui.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.SearchAll
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import kotlinx.android.synthetic.main.layout_item_auto_search_all.*

class SearchAutoAdapter(inflater: LayoutInflater, var searchType: Int = 1) : BaseAdapter<SearchAll, BaseHolder<SearchAll>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<SearchAll> {
        // dataType 0, 1 and 2 select the post, personal and business holders. Other values get an
        // empty View.
        return when(viewType) {
            0 -> PostVh(inflater.inflate(R.layout.layout_item_auto_search_all, parent, false))
            1 -> PersonalVh(inflater.inflate(R.layout.layout_item_auto_search_all, parent, false))
            2 -> BusinessVh(inflater.inflate(R.layout.layout_item_auto_search_all, parent, false))
            else -> BaseHolder(View(parent.context))
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).dataType

    inner class PostVh(itemView: View) : BaseHolder<SearchAll>(itemView) {
        private val postAdapter = PostAutoAdapter(inflater)

        init {
            rvData.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            // The decoration is added in init rather than bind. Adding it per bind would stack
            // another spacing each time a holder is reused.
            rvData.addItemDecoration(SpacingDecoration(getDimen(R.dimen._10dp).toInt(), 1))
            rvData.adapter = postAdapter
        }

        override fun bind(data: SearchAll, position: Int) {
            tvSection.text = getStringFromAPI(R.string.search_bar_3, R.string.tab_post)
            // Only the post list changes here. Taps on each post are handled by the nested
            // PostAutoAdapter's own holders.
            postAdapter.setDataSource(value(data.postData))
        }
    }

    inner class PersonalVh(itemView: View) : BaseHolder<SearchAll>(itemView) {
        /**
         * searchType is read when the holder is created. Reassigning it later affects only holders
         * created afterwards, and existing nested adapters keep the old value.
         */
        private val personalAdapter = PersonalAutoAdapter(inflater, searchType)

        init {
            rvData.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvData.addItemDecoration(SpacingDecoration(getDimen(R.dimen._10dp).toInt(), 1))
            rvData.adapter = personalAdapter
        }

        override fun bind(data: SearchAll, position: Int) {
            tvSection.text = getStringFromAPI(R.string.search_bar_4, R.string.tab_personal)
            personalAdapter.setDataSource(value(data.personalData))
        }
    }

    inner class BusinessVh(itemView: View) : BaseHolder<SearchAll>(itemView) {
        private val businessAdapter = BusinessAutoAdapter(inflater, searchType)

        init {
            rvData.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvData.addItemDecoration(SpacingDecoration(getDimen(R.dimen._10dp).toInt(), 1))
            rvData.adapter = businessAdapter
        }

        override fun bind(data: SearchAll, position: Int) {
            tvSection.text = getStringFromAPI(R.string.search_bar_6, R.string.tab_business)
            businessAdapter.setDataSource(value(data.businessData))
        }
    }
}
