/*
 * Binds news records to list rows that each have a collapsible info panel, and the panel's
 * expansion events decide when a delete button appears. The delete button hands the record back
 * through onDeleteService. bind first resets the arrow, the panel and the delete button to their
 * collapsed state, and only then wires the listeners, so no earlier expanded state carries over
 * into a newly bound row.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_branch_service.*

class BranchServiceAdapter(
    inflater: LayoutInflater,
    private val onDeleteService: (News) -> Unit
) : BaseAdapter<News, BaseHolder<News>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<News> {
        return ViewHolder(inflater.inflate(R.layout.item_branch_service, parent, false))
    }

    inner class ViewHolder(itemView: View) : BaseHolder<News>(itemView) {
        /**
         * Fills one row from a news record; a null notBeginDate throws NullPointerException
         * through the !! below, and the begin date is multiplied by 1000 before formatting (for
         * example 1700000000 becomes 1700000000000).
         */
        override fun bind(data: News, position: Int) {
            // The arrow is reset to 0 so it matches the collapsed panel; each click then rotates
            // it by 180 and toggles the panel, keeping the two in step.
            ivDropDown.rotation = 0f
            elInfo.setExpanded(false)
            ivDelete.gone()
            ivDropDown.setOnClickListener {
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }

            ivItem.loadFromUrl(data.notImage.value())
            ivItem.clipToOutline = true

            tvTitle.asyncText(data.notTitle)

            // toggle the delete button by expansion state
            elInfo.setOnExpansionUpdateListener { _, state ->
                when (state) {
                    // State 3 shows the delete button and state 0 hides it; any other reported
                    // state leaves its visibility unchanged.
                    3 -> ivDelete.visible()
                    0 -> ivDelete.gone()
                }
            }

            ivDelete.setOnClickListener {
                // The adapter only reports the record; removing it from the list is up to the
                // callback's owner.
                onDeleteService.invoke(data)
            }
            ivDelete.setTouchableOpacity()

            // info
            tvDate.asyncText(DateUtils.formatDateDMY(data.notBeginDate!! * 1000))
            tvViewCount.asyncText(data.notView.toString())
            tvCate.asyncText(data.nameCate.toString())
            tvPostingUser.asyncText(data.useFullName.toString())
            // Only a status of exactly 1 shows the active text; every other value shows
            // not_active.
            tvStatus.asyncText(itemView.context.getString(if (data.notStatus == 1) R.string.active else R.string.not_active))

        }
    }
}
