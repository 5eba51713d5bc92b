/*
 * Binds GroupMember items into rows inflated from item_pick_store, showing a radio button, the
 * user name and a round avatar. The click listener set in createViewHolder changes the holder's
 * selection through toggleItemSelection. bindViewHolder then shows that state on the radio button,
 * so the radio button reflects the holder's selection and nothing stored on the GroupMember.
 */
package com.solnoria.android.group.group_logs.pick_member

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class ItemPickMemberBinder : ItemBinder<GroupMember, ItemPickMemberBinder.PickStoreViewHolder>() {

    /**
     * Looks up the three child views once per holder. Each one is nullable, and every use below is
     * a safe call, so a layout without one of these ids is tolerated.
     */
    class PickStoreViewHolder(view: View) : ItemViewHolder<GroupMember>(view) {
        var radioBtn: RadioButton? = view.findViewById(R.id.radioBtn)
        var tvName: TextView? = view.findViewById(R.id.tvName)
        var ivAvatar: ImageView? = view.findViewById(R.id.ivAvatar)
    }

    override fun createViewHolder(parent: ViewGroup): PickStoreViewHolder {
        val viewHolder = PickStoreViewHolder(inflate(parent, R.layout.item_pick_store))
        // Tapping a row only selects it; a selected row stays selected
        viewHolder.itemView.setOnClickListener {
            if (!viewHolder.isItemSelected()) {
                viewHolder.toggleItemSelection()
            }
        }
        return viewHolder
    }

    /**
     * Does nothing unless both the holder and the item are non-null. The radio state comes from
     * isItemSelected(), so the row is re-checked from selection state each time it is rebound.
     */
    override fun bindViewHolder(holder: PickStoreViewHolder?, item: GroupMember?) {
        holder?.let { vh ->
            item?.let {
                vh.radioBtn?.isChecked = holder.isItemSelected()
                vh.tvName?.text = item.userName.value()
                ImageUtils.loadCircleImage(holder.itemView.context, item.avatar.value(), vh.ivAvatar)
            }
        }
    }

    /**
     * Accepts only GroupMember instances.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is GroupMember
    }
}
