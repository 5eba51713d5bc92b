/*
 * Shows group categories as fixed-width cards in a list, each with an image, a name and a group
 * count, and reports a tapped category through onClickItem. Holders are anonymous BaseHolder
 * subclasses. Their click listener looks up the current item in dataSource by adapterPosition, so
 * an out-of-range position is ignored instead of throwing.
 */
package com.solnoria.android.group.suggestion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.format
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_category_group.*

class CategoryGroupAdapter(inflater: LayoutInflater,
                           var onClickItem: (GroupCate) -> Unit
) : BaseAdapter<GroupCate, BaseHolder<GroupCate>>(inflater) {

    override var useAnimation = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<GroupCate> {
        // The width is taken from the parent's measured width, which is 0 until the parent has
        // been measured. For example, a 1000 px list gives 1000 * 0.42 = 420 px per card.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_group, parent, false)
        // Each card takes 42% of the list width
        view.layoutParams.width = (parent.measuredWidth.value() * 0.42).toInt()
        return object : BaseHolder<GroupCate>(view) {

            init {

                // Clipping to the outline keeps the logo and other children inside the card's
                // shape.
                itemView.clipToOutline = true

                itemView.setOnClickListener { dataSource.getOrNull(adapterPosition)?.let { onClickItem(it) } }
            }

            override fun bind(data: GroupCate, position: Int) {
                ivLogo.loadFromUrl(data.imagePath.value())

                tvName.asyncText (data.name.value())

                // The label is the formatted count, a space, and the lowercased group_39 string.
                // The !! throws if getStringFromAPI returns null.
                tvGroupCount.asyncText( "${(data.groupCount?.format()).value()} ${getStringFromAPI(com.solnoria.android.R.string.group_39)!!.toLowerCase()}")
            }
        }
    }
}
