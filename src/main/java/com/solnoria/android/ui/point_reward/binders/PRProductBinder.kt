/*
 * Binds one PointRewardProduct per list row: image, name, price, an active checkbox, a ratio
 * field, an expand toggle and a status tick. Listeners set once in the holder's init write user
 * edits straight into the bound item, then redraw only the views they affect. Because the state
 * lives on the item, a recycled row restores it when bind runs again. bind queues each section as
 * a separate job on uiJobScheduler instead of drawing them all at once.
 */
package com.solnoria.android.ui.point_reward.binders

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.point_reward.PointRewardProduct
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_point_reward_product.*

class PRProductBinder : ItemBinder<PointRewardProduct, PRProductBinder.PRProductViewHolder>() {
    override fun createViewHolder(parent: ViewGroup): PRProductViewHolder {
        val view = inflate(parent, R.layout.item_point_reward_product)
        return PRProductViewHolder(view)
    }

    // The adapter routes only PointRewardProduct items to this binder.
    override fun canBindData(item: Any?): Boolean = item is PointRewardProduct

    // The item parameter is only null-checked here. bind reads the holder's own item property.
    override fun bindViewHolder(holder: PRProductViewHolder?, item: PointRewardProduct?) {
        if (holder != null && item != null) {
            holder.bind()
        }
    }

    class PRProductViewHolder(view: View) : ItemViewHolder<PointRewardProduct>(view) {
        init {
            // Every text change stores the parsed ratio on the item. triggerStatus runs before
            // bindStatus so the tick reflects the updated item.
            etRatio.addOnChange {
                item.convertRatio = etRatio.getInt()
                item.triggerStatus()
                bindStatus()
            }

            cbxActive.setOnCheckedChangeListener { _, isChecked ->
                item.isChecked = isChecked
                item.triggerStatus()
                bindStatus()
            }

            // Expand state is kept on the item, so bindExpand can restore it when the row is
            // recycled.
            ivExpand.setOnClickListener {
                item.isExpand = !item.isExpand
                bindExpand()
            }
        }

        fun bind() {
            // Five separate jobs are queued: info, checkbox, ratio, expand and status.
            uiJobScheduler.submitJob {
                bindProInfo()
            }

            uiJobScheduler.submitJob {
                bindChecked()
            }

            uiJobScheduler.submitJob {
                bindRatio()
            }

            uiJobScheduler.submitJob {
                bindExpand()
            }

            uiJobScheduler.submitJob {
                bindStatus()
            }

        }

        private fun bindProInfo() {
            ImageUtils.loadImage(itemView.context, item.proImage.value(), ivProductImage)
            tvProName.text = item.proName
            tvProPrice.text = item.proPrice?.toFormatCurrency().value()
        }

        private fun bindExpand() {
            // Expanded shows the group with the down arrow. Collapsed hides the group and shows
            // the up arrow.
            if (item.isExpand) {
                group.visible()
                ivExpand.setImageResource(R.drawable.ic_down_arrow)
            } else {
                group.gone()
                ivExpand.setImageResource(R.drawable.ic_up_arrow_black)
            }
        }

        private fun bindChecked() {
            cbxActive.isChecked = item.isChecked
        }

        private fun bindStatus() {
            // Only status 1 shows the tick; any other value hides it.
            if (item.status == 1) {
                ivTick.visible()
            } else {
                ivTick.gone()
            }
        }

        private fun bindRatio() {
            // A null ratio clears the field, so a recycled row does not keep the previous
            // product's number.
            etRatio.setText(item.convertRatio?.toString() ?: "")
        }
    }
}
