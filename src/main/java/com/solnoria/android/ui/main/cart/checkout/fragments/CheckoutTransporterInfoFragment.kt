/*
 * Lists transporters from the shared CheckoutViewModel in a single-selection section and passes
 * the chosen one on when checkout advances. Each time the transporters LiveData emits, the
 * section's items are replaced and toggleCurrentSelection(0) is called. next and jump copy the
 * first selected item into viewModel.transporter before calling the view model's next or jump.
 */
package com.solnoria.android.ui.main.cart.checkout.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.cart.Transporter
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.CheckoutViewModel
import com.solnoria.android.ui.main.cart.checkout.binders.TransporterItemBinder
import kotlinx.android.synthetic.main.fragment_checkout_transporter_info.*

@ShareViewModel
class CheckoutTransporterInfoFragment : BaseCheckoutFragment() {
    // Mode.SINGLE limits selection to one item, so selectedItems.firstOrNull() is the chosen
    // transporter; the same lazy instance is used by the adapter and by the observer.
    private val sectionTransporter by lazy { ListSection<Transporter>().apply {
        selectionMode = Mode.SINGLE
    }}

    override fun getLayoutId() = R.layout.fragment_checkout_transporter_info
    override fun getShowAction(): Boolean = true
    override fun getClassViewModel() = CheckoutViewModel::class.java

    override fun initEventAndData(view: View) {
        setUpRecyclerView()
        viewModel.transporters.observe(this){
            // A new emission replaces the previous items.
            sectionTransporter.set(it)
            sectionTransporter.toggleCurrentSelection(0)
        }
    }

    private fun setUpRecyclerView() {
        rvTransporter.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(TransporterItemBinder())
                addSection(sectionTransporter)
            }
        }
    }

    override fun next() {
        // With no selection, nothing is stored and the step does not advance.
        sectionTransporter.selectedItems.firstOrNull()?.let {
            viewModel.transporter.value = it
            viewModel.next()
        }

    }

    override fun jump(step: Int) {
        // Same rule as next(), but it moves to the given step.
        sectionTransporter.selectedItems.firstOrNull()?.let {
            viewModel.transporter.value = it
            viewModel.jump(step)
        }
    }
}
