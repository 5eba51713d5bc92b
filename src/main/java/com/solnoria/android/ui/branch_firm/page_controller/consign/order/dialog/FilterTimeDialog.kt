/*
 * Shows a bottom sheet listing preset time ranges and returns the user's choice to a
 * caller-supplied callback. Each choice is a pair of range data and a label, and the label decides
 * both which row starts selected and whether a date-range picker is needed. Set the callback and
 * current value through newInstance; the options list is built lazily, on first use.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.order.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date

class FilterTimeDialog : BaseBottomDialog() {
    /**
     * Because `to` groups from the left, the second entry is ((now, now), label). The first and
     * last entries carry null as their range; the custom range is filled in later from the picker.
     */
    private val options by lazy {
        listOf(
            null to value(getStringMultiLanguage(R.string.broker_income_4)),
            Date().time to Date().time to value(getStringMultiLanguage(R.string.broker_income_12)),
            DateUtils.getCurrentWeekRange() to value(getStringMultiLanguage(R.string.broker_income_13)),
            null to value(getStringMultiLanguage(R.string.broker_income_14)),
        )
    }

    override fun init() {
        setRecyclerView()
    }

    private fun setRecyclerView() {
        // The `!!` throws if the dialog's view does not exist yet, so this must run after the
        // layout is inflated.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rvTimes)!!
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = ChoiceAdapter {
                // The custom option lets the user pick the range in a date picker
                if (it.second == value(getStringMultiLanguage(R.string.broker_income_14))) {
                    val picker = MaterialDatePicker.Builder.dateRangePicker().build()
                    picker.addOnPositiveButtonClickListener { selection ->
                        callback?.invoke(
                            (selection.first to selection.second) to value(
                                getStringMultiLanguage(R.string.broker_income_14)
                            )
                        )
                        dismiss()
                    }
                    // The dialog only closes when the picker is confirmed; cancelling the picker
                    // leaves it open with no callback fired.
                    picker.show(childFragmentManager, "")
                } else {
                    callback?.invoke(it)
                    dismiss()
                }
            }.apply {
                setData(options)
                // Rows are matched by label because a stored custom range will not equal the null
                // in the options. With no current value or no match, the index is -1.
                setSelectedPos(options.indexOfFirst { it.second == current?.second })
            }
        }
    }

    /**
     * This and `current` are set only by newInstance; a plain constructor leaves both null, so the
     * callback is skipped.
     */
    private var callback: ((Pair<*, String>) -> Unit)? = null
    private var current: Pair<*, String>? = null

    override fun getLayoutId(): Int = R.layout.dialog_filter_time

    companion object {
        fun newInstance(
            current: Pair<*, String>?,
            callback: (Pair<*, String>) -> Unit,
        ): FilterTimeDialog {
            val dialog = FilterTimeDialog()
            dialog.callback = callback
            dialog.current = current
            return dialog
        }
    }
}
