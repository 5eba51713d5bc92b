/*
 * Shows a shop's working hours as one list row. The binder takes only ShopWorkingTime items,
 * inflates the row and passes each bound item to its view holder. The holder sets up the day
 * labels once when created. bindData then picks a display by working type: either each day's shift
 * times, or a single closed or always-open message. bind forwards only when both holder and item
 * are non-null.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop.ShopWorkingTime
import solnoria.com.core_app.data.model.shop.WorkingDate
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_about_working_time.*

class ItemWorkingTimeBinder: ItemBinder<ShopWorkingTime, ItemWorkingTimeBinder.WorkingTimeViewHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): WorkingTimeViewHolder {
        // Passing false for attachToRoot leaves it to the adapter to add the row to parent.
        val view = inflater.inflate(R.layout.item_about_working_time, parent, false)
        return WorkingTimeViewHolder(view)
    }

    override fun bind(holder: WorkingTimeViewHolder?, item: ShopWorkingTime?) {
        if (holder != null && item != null) {
            holder.bindData()
        }
    }

    // The adapter uses this check to route only ShopWorkingTime items to this binder.
    override fun canBindData(item: Any?): Boolean {
        return item is ShopWorkingTime
    }

    class WorkingTimeViewHolder(view: View) : ItemViewHolder<ShopWorkingTime>(view) {

        init {
            // Passing the root layout lets setTextForViews cover every view in the row.
            val viewGroup: ViewGroup = clRoot
            setTextForViews(viewGroup)
            // The colons are added once, in init, so rebinding a recycled holder never stacks a
            // second colon.
            lbMonday.text = "${lbMonday.text}:"
            lbTuesday.text = "${lbTuesday.text}:"
            lbWednesday.text = "${lbWednesday.text}:"
            lbThursday.text = "${lbThursday.text}:"
            lbFriday.text = "${lbFriday.text}:"
            lbSaturday.text = "${lbSaturday.text}:"
            lbSunday.text = "${lbSunday.text}:"
        }

        fun bindData() {
            // workingType: 1 = by schedule, 0 = closed, 2 = always open
            when (item.workingType) {
                1 -> {
                    tvExtraInfo.gone()
                    tvMonday.text = getDayString(item.monday)
                    tvTuesday.text = getDayString(item.tuesday)
                    tvWednesday.text = getDayString(item.wednesday)
                    tvThursday.text = getDayString(item.thursday)
                    tvFriday.text = getDayString(item.friday)
                    tvSaturday.text = getDayString(item.saturday)
                    tvSunday.text = getDayString(item.sunday)
                }
                0 -> {
                    tvExtraInfo.visible()
                    tvExtraInfo.text = getStringFromAPI(R.string.shop_page_about_81, R.string.the_shop_has_closed)
                }
                2 -> {
                    tvExtraInfo.visible()
                    tvExtraInfo.text = getStringFromAPI(R.string.shop_page_about_80, R.string.always_open_for_service)
                }
            }
        }

        /**
         * The on == 0 check comes first, so a day off ignores any shifts. With both shifts, e.g.
         * 08:00–12:00 and 13:00–17:00, the result is "08:00 - 12:00\n13:00 - 17:00" on two lines.
         * With only one shift, it gives that single range.
         */
        private fun getDayString(workingDate: WorkingDate?): String {
            workingDate?.let {
                if (it.on == 0)
                    return getStringFromAPI(R.string.shop_page_about_50, R.string.not_working)
                if (it.shiftTime1 != null && it.shiftTime2 != null) {
                    val value1 = "${it.shiftTime1!!.startTime} - ${it.shiftTime1!!.endTime}"
                    val value2 = "${it.shiftTime2!!.startTime} - ${it.shiftTime2!!.endTime}"
                    return "$value1\n$value2"
                }
                if (it.shiftTime1 != null) {
                    return "${it.shiftTime1!!.startTime} - ${it.shiftTime1!!.endTime}"
                }
                if (it.shiftTime2 != null) {
                    return "${it.shiftTime2!!.startTime} - ${it.shiftTime2!!.endTime}"
                }
            }
            // A null date, or a working day with no shifts, leaves the row blank.
            return ""
        }
    }
}
