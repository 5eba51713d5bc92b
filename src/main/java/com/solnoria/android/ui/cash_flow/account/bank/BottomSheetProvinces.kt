/*
 * Shows a bottom sheet listing provinces by preName and reports the tapped province to a listener
 * the caller supplies. Its data comes from the activity-scoped EmptyViewModel: the sheet observes
 * provincesResponse, then calls getProvinces_2 to request the list. Every emission replaces the
 * shown rows. A tap dismisses the sheet before handing provinces[position] to the listener, if the
 * listener is still reachable.
 */
package com.solnoria.android.ui.cash_flow.account.bank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.update_info.Province
import com.solnoria.android.R
import com.solnoria.android.common.base.adapter.SimpleAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

class BottomSheetProvinces : BottomSheetDialogFragment() {
    interface Listener {
        fun onProvinceSelected(item: Province)
    }

    private val viewModel: EmptyViewModel by activityViewModels()
    private val provinces: MutableList<Province> = mutableListOf()
    /**
     * Empty until newInstance sets it. A sheet that the system recreates keeps this empty
     * reference, so its taps reach no listener.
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
                listenerRef.get()?.onProvinceSelected(provinces[position])
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvItems).adapter = adapter
        viewModel.provincesResponse().observe(this, {
            // provinces and the adapter rows are replaced together, so provinces[position] matches
            // the tapped row.
            provinces.clear()
            adapter.section.clear()
            provinces.addAll(it)
            adapter.section.addAll(it.map { e -> e.preName })
        })
        // The request is made only after the observer above is registered, so the response arrives
        // at this sheet's rows.
        viewModel.getProvinces_2()
    }

    companion object {
        fun newInstance(listener: Listener): BottomSheetProvinces {
            val provinces = BottomSheetProvinces()
            provinces.listenerRef = WeakReference(listener)
            return provinces
        }
    }
}
