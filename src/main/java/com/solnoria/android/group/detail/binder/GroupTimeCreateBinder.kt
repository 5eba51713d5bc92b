/*
 * Shows the group's founding date as a translated sentence with three placeholders, which become
 * the day, month and year of the item's date. setTextForViews runs once per holder, and the date
 * text changes only when the item has a date.
 */
package com.solnoria.android.group.detail.binder

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.midle_model.GroupTimeCreate
import com.solnoria.android.utils.get
import kotlinx.android.synthetic.main.item_group_time_create.*
import kotlinx.android.synthetic.main.item_group_time_create.view.*
import java.util.Calendar

class GroupTimeCreateBinder : ItemBinder<GroupTimeCreate, ItemViewHolder<GroupTimeCreate>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupTimeCreate> {
        return ItemViewHolder<GroupTimeCreate>(inflate(parent, R.layout.item_group_time_create)).apply {
            // The safe call skips setTextForViews when llRoot resolves to null.
            itemView.llRoot?.setTextForViews()
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupTimeCreate>?, item: GroupTimeCreate?) {
        if (holder == null || item == null) return
        // A null date leaves tvDateEstablish with whatever it held before. Keys 0, 1 and 2 take
        // day, month and year. Calendar.MONTH counts from 0, so the +1 turns 2 into 3 for March.
        item.date?.also { date ->
            holder.tvDateEstablish.text =
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_83))
                    ?.replaceKeyContent(getString(com.solnoria.android.R.string.solnoria_key_0) to date.get(Calendar.DAY_OF_MONTH) ,getString(com.solnoria.android.R.string.solnoria_key_1) to (date.get(Calendar.MONTH) + 1),getString(com.solnoria.android.R.string.solnoria_key_2) to date.get(Calendar.YEAR))

        }
    }

    /**
     * Accepts any GroupTimeCreate, including one whose date is null.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is GroupTimeCreate
    }
}
