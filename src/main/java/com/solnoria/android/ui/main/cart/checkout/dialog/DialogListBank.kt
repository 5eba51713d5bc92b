/*
 * Shows a full-screen dialog that lists banks, lets the user filter them by text and pick one, and
 * passes the chosen bank to the listener. The view model fetches the list, and its LiveData fills
 * a DataListManager that the RecyclerAdapter renders through BankItemBinder. Selection and search
 * state live on each BankNganLuong as isChosen and shouldShow flags. The binder callback and the
 * search watcher both change these flags on the shared list and then refresh the whole adapter.
 * setupRecyclerView must run first in init, because the listeners and observer use dataListBank
 * and bankAdapter.
 */
package com.solnoria.android.ui.main.cart.checkout.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.DialogFragmentBaseViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.ngan_luong.BankNganLuong
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.binders.BankItemBinder
import kotlinx.android.synthetic.main.dialog_list_bank_ngan_luong.*

class DialogListBank(var listener: ((bank: BankNganLuong) -> Unit)? = null) :
        DialogFragmentBaseViewModel<DialogListBankViewModel>() {
    private lateinit var bankAdapter: RecyclerAdapter
    private lateinit var binderBank: BankItemBinder
    private lateinit var dataListBank: DataListManager<BankNganLuong>
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is added, which is why this happens
        // while the dialog is created and not in onStart.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_bottom))
            // MATCH_PARENT on both axes makes the dialog fill the screen, so the centre gravity
            // has little visible effect.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun getClassViewModel(): Class<DialogListBankViewModel> {
        return DialogListBankViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_list_bank_ngan_luong
    }

    override fun init() {
        setupRecyclerView()
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvContinue.setOnClickListener {
            // If no bank is chosen, nothing happens and the dialog stays open.
            dataListBank.dataList.find { it.isChosen == true }?.let {
                listener?.invoke(it)
                dialog?.dismiss()
            }
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Show only banks whose code or name contains the search text
                for (bank in dataListBank.dataList) {
                    // Both sides are lowercased, so matching ignores case: typing "vc" shows a
                    // bank with code "VCB". An empty query matches every bank and shows them all
                    // again.
                    bank.shouldShow = (bank.code!!.toLowerCase().contains(s.toString().toLowerCase())
                            || bank.name!!.toLowerCase().contains(s.toString().toLowerCase()))
                }
                bankAdapter.notifyDataSetChanged()
            }
        })
        viewModel.listBank().observe(this, Observer {
            it.map {
                // Every bank starts visible, so a newly loaded list is not hidden by an earlier
                // filter.
                it.shouldShow = true
            }
            dataListBank.set(it)
        })
        viewModel.getListBank()
    }

    private fun setupRecyclerView() {
        // The binder passes the tapped position, and clearing every flag first keeps at most one
        // bank chosen.
        binderBank = BankItemBinder {
            for (bank in dataListBank.dataList) {
                bank.isChosen = false
            }
            dataListBank.dataList[it].isChosen = true
            bankAdapter.notifyDataSetChanged()
        }
        bankAdapter = RecyclerAdapter().apply {
            dataListBank = DataListManager<BankNganLuong>(this).apply {
                addDataManager(this)
            }
            registerBinder(binderBank)
        }
        rvListBank.apply {
            layoutManager = LinearLayoutManager(this@DialogListBank.context)
            adapter = bankAdapter
        }
    }
}
