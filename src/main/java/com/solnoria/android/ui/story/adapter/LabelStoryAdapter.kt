/*
 * Lists CheckItems as labels, fitting three across the screen. Each label has an optional icon and
 * a name whose optional suffix is drawn in pink. The holder's width is fixed once in init, and
 * bind then toggles the icon and chooses plain or spanned text.
 */
package com.solnoria.android.ui.story.adapter

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.TypeSpan
import com.solnoria.android.utils.toSpannable
import kotlinx.android.synthetic.main.layout_item_label_story.*

class LabelStoryAdapter(inflater: LayoutInflater)
    : BaseAdapter<CheckItem, LabelStoryAdapter.LabelVh>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelVh {
        val view = inflater.inflate(R.layout.layout_item_label_story, parent, false)
        return LabelVh(view)
    }

    inner class LabelVh(itemView: View) : BaseHolder<CheckItem>(itemView) {
        init {
            // The width is the screen minus 60 dp, split into three: at 3 px per dp this is (1080
            // - 180) / 3 = 300 px. The params are assigned back so the view picks up the change.
            itemView.layoutParams = itemView.layoutParams.apply {
                width = (UIUtils.getScreenWidth(itemView.context) - getDimen(R.dimen._60dp).toInt()) / 3
            }
        }
        override fun bind(data: CheckItem, position: Int) {
            if (data.icon.isNotNullAndZero()) {
                icon.visible()
                icon.setImageResource(data.icon)
            } else {
                icon.gone()
            }
            if (data.value1.isNotNullAndEmpty()) {
                // The span covers only value1. With value "Mood" and value1 " 12", the text is
                // "Mood 12" and the pink runs from index 4 to 7.
                val text = data.value + data.value1
                tvLabelName.asyncText(text.toSpannable(TypeSpan(type = ForegroundColorSpan(
                        getColor(R.color.pink)), from = data.value.toString().length, to = text.length)))
            } else {
                tvLabelName.text = data.value
            }
        }
    }
}
