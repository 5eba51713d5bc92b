/*
 * Payment step of checkout. It shows the payment methods from the CheckoutViewModel in a
 * single-selection list and preselects the first method that can be selected. The Level1 binder
 * gets a callback that opens DialogListBank, and the bank picked there is written into the
 * selected method. next and jump refuse a bank payment with no bank chosen. Otherwise they store
 * the selection in viewModel.paymentMethod before advancing.
 */
package com.solnoria.android.ui.main.cart.checkout.fragments

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.CheckoutViewModel
import com.solnoria.android.ui.main.cart.checkout.binders.PaymentMethodLevel0Binder
import com.solnoria.android.ui.main.cart.checkout.binders.PaymentMethodLevel1Binder
import com.solnoria.android.ui.main.cart.checkout.dialog.DialogListBank

@ShareViewModel
class CheckoutPaymentInfoFragment : BaseCheckoutFragment() {
    override fun getLayoutId() = R.layout.fragment_checkout_payment_info

    override fun getClassViewModel(): Class<CheckoutViewModel> =
        CheckoutViewModel::class.java

    override fun getShowAction(): Boolean = true

    private val sectionPayments by lazy {
        ListSection<PaymentMethod>()
    }

    override fun initEventAndData(view: View) {
        setUpRecyclerView()

        viewModel.paymentMethods.observe(this, Observer {
            // Preselect the first method that can be selected
            val indexSelect = it.indexOfFirst { method -> method.canSelect() }

            // The data is set before toggling, so the index refers to the new list.
            sectionPayments.set(it)
            sectionPayments.toggleCurrentSelection(indexSelect)
        })
    }

    private fun setUpRecyclerView() {
        // The !! throws unless the fragment's view exists and contains rvListPaymentMethod.
        view?.findViewById<RecyclerView>(R.id.rvListPaymentMethod)!!.run {
            layoutManager = LinearLayoutManager(context)

            val adapter = MultiViewAdapter()
            // With single selection, next, jump and openListBank read only the first selected
            // item.
            adapter.selectionMode = Mode.SINGLE

            adapter.registerItemBinders(PaymentMethodLevel1Binder {
                openListBank()
            })
            adapter.registerItemBinders(PaymentMethodLevel0Binder())
            adapter.addSection(sectionPayments)
            this.adapter = adapter
        }
    }


    private fun openListBank() {
        DialogListBank() {
            // This holds the selected method itself, not an index. With nothing selected, the
            // picked bank is dropped.
            val indexSelect =
                sectionPayments.selectedItems.firstOrNull()

            indexSelect?.run {
                bankCode = it.code.value()
                bankName = it.name.value()

                // Only the one row at the method's position is refreshed, so it can show the
                // chosen bank.
                sectionPayments.onChanged(
                    sectionPayments.data?.indexOf(indexSelect).value(),
                    1, null
                )
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    override fun next() {
        val item = sectionPayments.selectedItems
            .firstOrNull()

        // With no selection, nothing happens and no message is shown.
        if (item != null) {
            // A bank payment needs a bank picked through the dialog first. The toast stops the
            // step from advancing.
            if (item.isBankPayment() && item.bankCode == null) {
                toast(getString(R.string.please_select_bank))
                return
            }
            // The choice is stored before advancing, so the view model holds it when the step
            // changes.
            viewModel.paymentMethod.value = item
            viewModel.next()
        }
    }

    /**
     * Same checks as next, but it moves to the given step instead of the following one.
     */
    override fun jump(step: Int) {
        val item = sectionPayments.selectedItems
            .firstOrNull()

        if (item != null) {
            if (item.isBankPayment() && item.bankCode == null) {
                toast(getString(R.string.please_select_bank))
                return
            }
            viewModel.paymentMethod.value = item
            viewModel.jump(step)
        }
    }
}
