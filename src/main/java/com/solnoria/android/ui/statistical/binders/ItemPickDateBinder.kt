/*
 * Renders a date-range row for a statistics list and lets the user step that range back or
 * forward, or pick one day. The holder reads and changes fromDate, toDate and mode on its bound
 * DateData in place, so the item itself keeps the chosen range between binds. Each change updates
 * both dates, redraws the label through bind, and sends the new range to onDateChange as two
 * "dd-MM-yyyy" strings, while the label uses "dd/MM/yyyy".
 */
package com.solnoria.android.ui.statistical.binders

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toDate
import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.ui.statistical.model.DateData
import kotlinx.android.synthetic.main.item_pick_date.*

class ItemPickDateBinder(var onDateChange: (String, String) -> Unit) :
    ItemBinder<DateData, ItemPickDateBinder.PickDateViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): PickDateViewHolder {
        val view = inflate(parent, R.layout.item_pick_date)
        return PickDateViewHolder(view)
    }

    override fun bindViewHolder(holder: PickDateViewHolder?, item: DateData?) {
        // bind reads the holder's own item field, not this parameter; the parameter is only
        // checked for null.
        item?.let { holder?.bind() }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is DateData
    }

    inner class PickDateViewHolder(view: View) : ItemViewHolder<DateData>(view) {
        init {
            ivPrevious.setOpacityClick { changeDate(false) }
            ivNext.setOpacityClick { changeDate(true) }
            // Tapping the label opens a picker only in ONE_DAY mode; in the range modes the tap
            // does nothing.
            tvTime.setOnClickListener {
                if (item.mode == ModeTime.ONE_DAY) {
                    tvTime.registerDate(tvTime) {
                        tvTime.text = it
                        // The picked string is parsed back into a Date and copied to toDate, so
                        // both ends equal the chosen day.
                        item.fromDate = it.toDate()
                        item.toDate = item.fromDate
                        onDateChange(
                            DateUtils.dateToString(item.fromDate!!, "dd-MM-yyyy"),
                            DateUtils.dateToString(item.toDate!!, "dd-MM-yyyy")
                        )
                    }
                }
            }
        }

        fun bind() {
            // Both dates must be non-null before bind runs, or the !! throws.
            val time1 = DateUtils.dateToString(item.fromDate!!, "dd/MM/yyyy")
            val time2 = DateUtils.dateToString(item.toDate!!, "dd/MM/yyyy")
            if (item.mode == ModeTime.ONE_DAY) {
                tvTime.text = time2
            } else {
                tvTime.text =
                    getStringMultiLanguage(R.string.shop_management_consignment_statistic_11)?.formatStringMultiLanguage(
                        time1,
                        time2
                    )
                // Colors the two date substrings inside the formatted sentence white, with no
                // third value for either.
                tvTime.makeLinks(
                    Triple(time1, R.color.white, null),
                    Triple(time2, R.color.white, null)
                )
            }
        }

        // Moves the shown range one period of the current mode backwards or forwards.
        fun changeDate(isNext: Boolean) {
            when (item.mode) {
                ModeTime.ALL -> {
                    if (isNext) {
                        // Order matters: fromDate is computed from the old toDate before toDate is
                        // overwritten, so the new window starts the day after the old one ends.
                        item.fromDate = item.toDate?.let { DateUtils.addDay(it, 1) }
                        item.toDate = item.fromDate?.let { DateUtils.addMonth(it, MONTH_RANGE) }
                    } else {
                        // Mirrors the forward step: the new window ends the day before the old
                        // start, and its start is then counted back from that end.
                        item.toDate = item.fromDate?.let { DateUtils.addDay(it, -1) }
                        item.fromDate = item.toDate?.let { DateUtils.addMonth(it, -MONTH_RANGE) }
                    }
                }
                ModeTime.SEVEN_DAYS -> {
                    if (isNext) {
                        // With WEEK_RANGE 6 the window spans seven days including both ends, e.g.
                        // 01–07 becomes 08–14, and stepping back from 08–14 gives 01–07.
                        item.fromDate = item.toDate?.let { DateUtils.addDay(it, 1) }
                        item.toDate = item.fromDate?.let { DateUtils.addDay(it, WEEK_RANGE) }
                    } else {
                        item.toDate = item.fromDate?.let { DateUtils.addDay(it, -1) }
                        item.fromDate = item.toDate?.let { DateUtils.addDay(it, -WEEK_RANGE) }
                    }
                }
                ModeTime.ONE_DAY -> {
                    if (isNext) {
                        item.fromDate = item.toDate?.let { DateUtils.addDay(it, 1) }
                        // Both ends move together, so day 05 becomes 06 going forward or 04 going
                        // back.
                        item.toDate = item.fromDate
                    } else {
                        item.toDate = item.fromDate?.let { DateUtils.addDay(it, -1) }
                        item.fromDate = item.toDate
                    }
                }
                else -> {}
            }
            bind()
            onDateChange(
                DateUtils.dateToString(item.fromDate!!, "dd-MM-yyyy"),
                DateUtils.dateToString(item.toDate!!, "dd-MM-yyyy")
            )
        }
    }

    companion object {
        /**
         * Added to the start day, so 6 gives seven calendar days counting both ends.
         */
        const val WEEK_RANGE = 6
        const val MONTH_RANGE = 6
        enum class ModeTime {
            ALL, SEVEN_DAYS, ONE_DAY
        }
    }
}
