/*
 * Builds the combined search results page, turning each SearchAll item into one section card with
 * its own nested vertical list of posts, personal results or businesses. The item's dataType picks
 * the holder type. Each holder creates its nested adapter once and refills it on every bind. The
 * card's view-all link asks the hosting SearchActivity to switch to the matching results page.
 */
package com.solnoria.android.ui.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.SearchAll
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.search.SearchActivity
import kotlinx.android.synthetic.main.layout_item_search_all.*

class SearchAllAdapter(inflater: LayoutInflater) : BaseAdapter<SearchAll, BaseHolder<SearchAll>>(inflater) {
    // Current search term. It is copied into the post section's nested adapter only when that
    // section binds, so a change here reaches the posts only after the list is rebound.
    var keyword: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<SearchAll> {
        return when(viewType) {
            // dataType 0, 1 and 2 map to the post, personal and business sections. Any other value
            // gets a holder with a blank View, so that item shows nothing.
            0 -> PostVh(inflater.inflate(R.layout.layout_item_search_all, parent, false))
            1 -> PersonalVh(inflater.inflate(R.layout.layout_item_search_all, parent, false))
            2 -> BusinessVh(inflater.inflate(R.layout.layout_item_search_all, parent, false))
            else -> BaseHolder(View(parent.context))
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).dataType

    inner class PostVh(itemView: View) : BaseHolder<SearchAll>(itemView) {
        /**
         * One nested adapter per holder, reused across binds. Bind only replaces its data source.
         */
        private var postAdapter = PostAdapter(inflater)

        init {
            cvRoot.setTextForViews()

            rvData.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvData.adapter = postAdapter

            // The view-all page index is the section's dataType plus one. Posts (type 0) jump to
            // page 1, personal to 2 and business to 3. If the context is not a SearchActivity, the
            // tap does nothing.
            tvViewAll.setOnClickListener { viewAllData(itemView.context, 1) }
        }

        override fun bind(data: SearchAll, position: Int) {
            tvSection.text = getStringFromAPI(R.string.search_bar_3, R.string.tab_post)

            // The keyword is set before the data so the nested list is filled with the current
            // term already in place.
            postAdapter.keyword = keyword
            postAdapter.setDataSource(value(data.postData))
        }
    }

    inner class PersonalVh(itemView: View) : BaseHolder<SearchAll>(itemView) {
        private var personalAdapter = PersonalAdapter(inflater)

        init {
            cvRoot.setTextForViews()

            rvData.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvData.adapter = personalAdapter

            tvViewAll.setOnClickListener { viewAllData(itemView.context, 2) }
        }

        override fun bind(data: SearchAll, position: Int) {
            tvSection.text = getStringFromAPI(R.string.search_bar_4, R.string.tab_personal)
            personalAdapter.setDataSource(value(data.personalData))
        }
    }

    inner class BusinessVh(itemView: View) : BaseHolder<SearchAll>(itemView) {
        private var businessAdapter = BusinessAdapter(inflater)

        init {
            cvRoot.setTextForViews()

            rvData.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            rvData.adapter = businessAdapter

            tvViewAll.setOnClickListener { viewAllData(itemView.context, 3) }
        }

        override fun bind(data: SearchAll, position: Int) {
            tvSection.text = getStringFromAPI(R.string.search_bar_6, R.string.tab_business)
            businessAdapter.setDataSource(value(data.businessData))
        }
    }

    // Switches the hosting SearchActivity to the page at the given position
    private fun viewAllData(context: Context, position: Int) {
        (context as? SearchActivity)?.jumpTo(position)
    }
}
