/*
 * Binds PointRewardSetting rows, showing each setting's description as the title. The settings
 * icon reports the row's setting to the callback supplied by the owner.
 */
package com.solnoria.android.ui.point_reward.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.point_reward.PointRewardSetting
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_point_reward_setting.*

class PRSettingBinder(private val callBack: (PointRewardSetting) -> Unit) :
    ItemBinder<PointRewardSetting, ItemViewHolder<PointRewardSetting>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PointRewardSetting> {
        val holder = ItemViewHolder<PointRewardSetting>(inflate(parent, R.layout.item_point_reward_setting))

        // The listener is attached once at creation and reads holder.item at click time. It
        // therefore reports whichever setting is currently bound to the recycled holder.
        holder.ivSetting.setOnClickListener {
            callBack(holder.item)
        }

        return holder
    }

    override fun canBindData(item: Any?): Boolean = item is PointRewardSetting

    override fun bindViewHolder(holder: ItemViewHolder<PointRewardSetting>?, item: PointRewardSetting?) {
        // A null holder or item leaves the row unchanged.
        if (item != null && holder != null) {
            holder.tvTitle.text = item.description.value()
        }
    }
}
