/*
 * Shows one row per GroupNewsByMonth: a month title, a notice when the group has no news, and a
 * nested two-column staggered grid of that group's news. Each row holder builds its own
 * ProductByDateAdapter once in init and refills it with data on every bind. setDataToStartDetail
 * stores an id, banner, logo, name and description on the adapter as one step, and the shown code
 * only writes these fields.
 */
package com.solnoria.android.ui.detail_personal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.personal_detail.GroupNewsByMonth
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_news_by_date.*

class NewsByDateAdapter(inflater: LayoutInflater) : BaseAdapter<GroupNewsByMonth, BaseHolder<GroupNewsByMonth>>(inflater) {

    // This field and the banner, logo, name and description fields are assigned together by
    // setDataToStartDetail.
    var id: Long = 0

    var owner: Owner? = null

    var banner: String = ""

    var logo: String = ""

    var name: String = ""

    var des: String = ""

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseHolder<GroupNewsByMonth> {
        val view = inflater.inflate(R.layout.item_news_by_date, viewGroup, false)
        view.layoutParams
        view.requestLayout()
        return NewsDateHolder(view, inflater)
    }

    // Declared inner so that holders can reach the adapter's own fields.
    inner class NewsDateHolder(itemView: View, inflater: LayoutInflater) : BaseHolder<GroupNewsByMonth>(itemView) {

        var productAdapter: ProductByDateAdapter? = null

        init {
            productAdapter = ProductByDateAdapter(inflater)
        }

        /**
         * Holds the adapter position from the most recent bind.
         */
        var positionClick: Int? = null
        override fun bind(data: GroupNewsByMonth, position: Int) {
            positionClick = position
            // A null or empty list shows the notice, but the inner adapter is still refilled on
            // the next line, so no stale news is left from a recycled row.
            if (data.listNews.isNullOrEmpty()) tvNotice.visible() else tvNotice.visibility = View.GONE
            productAdapter?.setDataSource(data.listNews.value())
            tvTitle.text = data.time.value()

            // Turns off nested scrolling so the inner grid scrolls with the outer list instead of
            // on its own.
            rvNewList.isNestedScrollingEnabled = false
            // A new two-column vertical layout manager is created on every bind, replacing the one
            // from the row's previous use.
            val mStaggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mStaggeredLayoutManager.isItemPrefetchEnabled = true
            rvNewList.layoutManager = mStaggeredLayoutManager
            rvNewList.adapter = productAdapter

        }

    }

    fun setDataToStartDetail(id: Long, banner: String, logo: String, name: String, des: String) {
        this.id = id
        this.banner = banner
        this.logo = logo
        this.name = name
        this.des = des
    }
}
