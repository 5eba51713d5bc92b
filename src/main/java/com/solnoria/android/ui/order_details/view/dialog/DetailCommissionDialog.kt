/*
 * Shows a bottom-anchored dialog that lists a commission breakdown as sections of a
 * MultiViewAdapter. init must run its steps in order: it stores the argument in data,
 * setUpRecyclerView creates the binders and sections from it, and setData then fills those
 * sections. The purchase section is always present. The person and amount sections exist only when
 * validRole matches, and that same check guards both setup and filling. isShow is a flag shared by
 * every instance: init sets it and a cancel clears it.
 */
package com.solnoria.android.ui.order_details.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.AmountBasedCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PersonBasedCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PurchaseBasedCommission
import com.solnoria.android.R
import com.solnoria.android.ui.order_details.binder.detail_commission.ItemAmountBasedCommissionBinder
import com.solnoria.android.ui.order_details.binder.detail_commission.ItemPersonBasedCommissionBinder
import com.solnoria.android.ui.order_details.binder.detail_commission.ItemPurchaseBasedCommissionBinder
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import kotlinx.android.synthetic.main.dialog_details_commission.*

class DetailCommissionDialog(val baseActivity: BaseActivity? = null) : BaseBottomDialog() {
    companion object {
       /**
        * A static flag shared by every instance of this dialog.
        */
       var isShow = false

        private const val BUNDLE_DETAIL_COMMISSION = "bundle_detail_commission"
        /**
         * The activity is passed to the constructor, while the commission goes into the arguments.
         */
        fun newInstance(activity: BaseActivity, commission: DetailCommission) =
            DetailCommissionDialog(activity).apply {
                arguments = Bundle().apply {
                    putParcelable(BUNDLE_DETAIL_COMMISSION, commission)
                }
            }
    }

    // Set only from the argument, so the dialog must be created through newInstance before init
    // reads it.
    private lateinit var data: DetailCommission
    private lateinit var binderPurchase: ItemPurchaseBasedCommissionBinder
    // These two binders and their sections are created only when validRole is true, and any access
    // to them is guarded by the same check.
    private lateinit var binderPerson: ItemPersonBasedCommissionBinder
    private lateinit var binderAmount: ItemAmountBasedCommissionBinder
    private lateinit var dataPurchase: ItemSection<PurchaseBasedCommission>
    private lateinit var dataPerson: ItemSection<PersonBasedCommission>
    private lateinit var dataAmount: ItemSection<AmountBasedCommission>

    private lateinit var mAdapter: MultiViewAdapter
    override fun init() {
        arguments?.getParcelable<DetailCommission>(BUNDLE_DETAIL_COMMISSION)?.let { detailCommission ->
            data = detailCommission
        }
        setUpRecyclerView()
        setData()
        isShow = true
        dialog?.setOnCancelListener {
          isShow = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun setUpRecyclerView() {
        // A dialog the system rebuilds is given no activity, so it uses the one it is shown on.
        binderPurchase = ItemPurchaseBasedCommissionBinder(baseActivity ?: requireActivity() as BaseActivity, data)
        if (validRole()) {
            binderPerson = ItemPersonBasedCommissionBinder(layoutInflater)
            binderAmount = ItemAmountBasedCommissionBinder()
        }

        // Each section's binder is registered before the section is added, so the adapter can
        // render it.
        mAdapter = MultiViewAdapter().apply {
            dataPurchase = ItemSection()
            registerItemBinders(binderPurchase)
            addSection(dataPurchase)
            if (validRole()) {
                dataPerson = ItemSection()
                dataAmount = ItemSection()
                registerItemBinders(binderPerson)
                registerItemBinders(binderAmount)

                // The person section is added before the amount section, so person rows appear
                // first.
                addSection(dataPerson)
                addSection(dataAmount)
            }
        }

        rvCommission.apply {
            layoutManager =
                LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    // A null part leaves its section empty instead of setting a null item.
    private fun setData() {
        data.purchase?.let { dataPurchase.setItem(it) }
        if (validRole()) {
            // Guarded like the setup, because dataPerson and dataAmount are uninitialized lateinit
            // values when the role does not match.
            data.person?.let { dataPerson.setItem(it) }
            data.amount?.let { dataAmount.setItem(it) }
        }
    }

    // Compares the integer role with the ordinal positions of six TypeOrder constants, so the
    // result depends on the declaration order of that enum.
    private fun validRole() =
        data.role == TypeOrder.CTV.ordinal || data.role == TypeOrder.CONSIGN_RECEIVER.ordinal ||
                data.role == TypeOrder.SHOP.ordinal || data.role == TypeOrder.BROKER.ordinal
                || data.role == TypeOrder.GROUP.ordinal || data.role == TypeOrder.EXCHANGE.ordinal

    override fun getLayoutId(): Int = R.layout.dialog_details_commission
}
