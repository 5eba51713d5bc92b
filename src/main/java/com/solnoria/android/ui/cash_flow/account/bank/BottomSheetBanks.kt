/*
 * Shows a bottom sheet listing bank names and reports the tapped bank to a listener the caller
 * supplies. The caller builds the sheet through newInstance, which stores the listener weakly.
 * Once the view exists, the activity-scoped view model fetches the banks, and its callback fills
 * both the banks list and the adapter rows. A tap dismisses the sheet and passes banks[position]
 * to the listener if it is still reachable.
 */
package com.solnoria.android.ui.cash_flow.account.bank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.data.model.cash_flow.Bank
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.base.adapter.SimpleAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

class BottomSheetBanks : BottomSheetDialogFragment() {
    interface Listener {
        fun onBankSelected(item: Bank)
    }

    private val viewModel: BottomSheetBanksViewModel by activityViewModels()
    private val banks: MutableList<Bank> = mutableListOf()
    /**
     * Held weakly so the sheet does not keep the listener alive. If it has been collected, or the
     * sheet was recreated by the system, a selection is dropped without notice.
     */
    private var listenerRef: WeakReference<Listener> = WeakReference<Listener>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_simple_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SimpleAdapter(object : SimpleAdapter.Listener {
            override fun onItemSelected(position: Int) {
                dismiss()
                listenerRef.get()?.onBankSelected(banks[position])
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvItems).adapter = adapter
        // A null list leaves the sheet empty. Each bank goes into banks and its name into the rows
        // in the same order, which is what lets onItemSelected index banks by row position.
        viewModel.selectBanks { list ->
            list?.let {
                banks.addAll(it)
                adapter.section.addAll(it.map { e -> e.name.value() })
            }
        }
    }

    companion object {
        fun newInstance(listener: Listener): BottomSheetBanks {
            val banks = BottomSheetBanks()
            banks.listenerRef = WeakReference(listener)
            return banks
        }
    }
}
