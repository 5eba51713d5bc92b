/*
 * Shows a bottom-sheet filter with two controls: a single-choice list of fields to filter by, and
 * a status row that opens a separate status-picker screen. newInstance stores the current choices
 * and callbacks on the new instance, and init builds the view from them. Picks are reported
 * through the callbacks, and the dialog keeps the latest status so the picker reopens on it.
 */
package com.solnoria.android.broker.orders_management.dialogs

import android.app.Activity
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.broker.R
import com.solnoria.android.broker.orders_management.FilterOrderStatusActivity
import com.solnoria.android.utils.DataFactory

class FilterOrderDialog : BaseBottomDialog() {
    /**
     * The first entry has a null key, so a null current filter matches "All"; the non-null keys
     * reach the caller through onSelectFilterBy.
     */
    private val dataFilterBy: List<Pair<String?, String>> by lazy {
        listOf(
            Pair(null, getString(solnoria.com.resources_app.R.string.all)),
            Pair("id_order", getString(solnoria.com.resources_app.R.string.order_id)),
            Pair("user_name", getString(solnoria.com.resources_app.R.string.buyer_name)),
            Pair("pro_name", getString(solnoria.com.resources_app.R.string.product)),
            Pair("shipment_code", getString(solnoria.com.resources_app.R.string.shipping_code))
        )
    }

    override fun init() {
        // Both steps call requireView, which throws if the dialog's view has not been created yet.
        setView()
        setRecyclerView()
    }

    private fun setView() {
        // A null status shows the "All" text.
        requireView().findViewById<FontTextView>(R.id.tvStatus).text =
            currentOrderStatus?.second ?: getString(solnoria.com.resources_app.R.string.all)

        // The host context must be a BaseActivity or the cast throws; the current status key goes
        // out as the "status" extra, or null when there is none or it is not a String.
        requireView().findViewById<ConstraintLayout>(R.id.clOrderStatus).setOnClickListener {
            (context as BaseActivity).startActivityForResult(
                Intent(
                    context,
                    FilterOrderStatusActivity::class.java
                ).putExtra("status", currentOrderStatus?.first as? String)
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A returned code not found in the status list, or a missing one, falls back
                    // to a null-keyed "All" pair.
                    val selectedOrderStatus = DataFactory.getListOrderStatus().find { it.first == result.data?.getStringExtra("status") }
                        ?: Pair(null, getString(solnoria.com.resources_app.R.string.all))
                    // Stored so the next launch of the picker sends this status.
                    currentOrderStatus = selectedOrderStatus
                    requireView().findViewById<FontTextView>(R.id.tvStatus).text = selectedOrderStatus.second
                    onSelectStatus?.invoke(selectedOrderStatus)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_filter_order
    }

    private var currentFilterBy: Pair<*, String>? = null
    private var currentOrderStatus: Pair<*, String>? = null
    private var onSelectFilterBy: ((Pair<*, String>) -> Unit)? = null
    private var onSelectStatus: ((Pair<*, String>) -> Unit)? = null

    private fun setRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvFilterBy).layoutManager =
            LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.rvFilterBy).context)
        requireView().findViewById<RecyclerView>(R.id.rvFilterBy).adapter =
            ChoiceAdapter {
                onSelectFilterBy?.invoke(it)
            }.also {
                it.setData(dataFilterBy)
                // With currentFilterBy ("pro_name", …) this selects index 3, and with null it
                // selects index 0; a key not in the list gives -1.
                it.setSelectedPos(dataFilterBy.indexOfFirst { it.first == currentFilterBy?.first })
            }
    }

    companion object {
        /**
         * onSelectStatus is optional; without it a new status only updates the label and the
         * stored status.
         */
        fun newInstance(
            currentFilterBy: Pair<*, String>?,
            onSelectFilterBy: ((Pair<*, String>) -> Unit)?,
            currentOrderStatus: Pair<*, String>?,
            onSelectStatus: ((Pair<*, String>) -> Unit)? = null
        ) =
            FilterOrderDialog().apply {
                this.currentFilterBy = currentFilterBy
                this.onSelectFilterBy = onSelectFilterBy
                this.currentOrderStatus = currentOrderStatus
                this.onSelectStatus = onSelectStatus
            }

    }
}
