/*
 * Shows the group's privacy mode and description. The mode label is one of two translated keys
 * chosen by the privacy number, and the description comes straight from the item.
 */
package com.solnoria.android.group.detail.binder

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.midle_model.GroupPrivacy
import kotlinx.android.synthetic.main.item_group_privacy.*

class GroupPrivacyBinder : ItemBinder<GroupPrivacy, ItemViewHolder<GroupPrivacy>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupPrivacy> {
        return ItemViewHolder<GroupPrivacy>(inflate(parent, R.layout.item_group_privacy))
    }

    // With a null holder or item, nothing is set and the holder keeps its earlier text.
    override fun bindViewHolder(holder: ItemViewHolder<GroupPrivacy>?, item: GroupPrivacy?) {
        if (holder != null && item != null) {

            // Privacy 0 selects group_detail_80; every other value, for example 1 or -1, selects
            // group_detail_85.
            holder.tvPrivacy.text = if (item.privacy == 0) {
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_80))
            } else {
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_85))
            }

            // The description is shown exactly as stored, with no translation.
            holder.tvPrivacyDescription.text = item.description
        }
    }

    // Any GroupPrivacy is accepted, whatever its privacy value.
    override fun canBindData(item: Any?): Boolean {
        return item is GroupPrivacy
    }

}
