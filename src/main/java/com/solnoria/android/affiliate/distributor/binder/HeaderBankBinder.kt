/*
 * Binds the one header row whose data item is the exact string "filter_bank" to a layout holding
 * an add button and a two-entry spinner. All wiring happens once, when the holder is built. A
 * button click calls the listener's onClickAddBank. Each spinner selection passes its position to
 * onClickFilterBank and swaps the button's label. bind does nothing, so the row's only state is
 * the spinner's current selection.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getString
import com.solnoria.android.affiliate.R

class HeaderBankBinder(var context: Context, var headerBankListener: HeaderBankListener) :
    ItemBinder<String, HeaderBankBinder.FilterBankHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): FilterBankHolder {
        return FilterBankHolder(
            inflater.inflate(
                R.layout.item_distributor_add_bank,
                parent, false
            ), headerBankListener
        )
    }

    override fun canBindData(item: Any?): Boolean {
        // Only this exact string matches; every other string, and every non-string item, is left
        // for other binders.
        return item is String && item == "filter_bank"
    }

    /**
     * Left empty because the holder configures its views in init and the item carries nothing to
     * display.
     */
    override fun bind(holder: FilterBankHolder?, item: String?) {

    }

    class FilterBankHolder(itemView: View?, var headerBankListener: HeaderBankListener) :
        ItemViewHolder<String>(itemView) {

        /**
         * Runs once per holder, so rebinding never adds duplicate click or selection listeners;
         * the !! throws if the inflated layout lacks addBankBtn.
         */
        init {
            this.containerView?.findViewById<FontTextView>(R.id.addBankBtn)!!.setOnClickListener {
                headerBankListener.onClickAddBank()
            }
            setupSpinner()
        }

        private fun setupSpinner() {
            val bank = getString(com.solnoria.android.R.string.bank_account)
            val momo = getString(com.solnoria.android.R.string.account_momo)
            // Entry order is meaningful: position 0 is the bank account and position 1 is momo,
            // which onItemSelected and the listener's position argument depend on.
            val spinnerItemData = arrayOf(bank, momo)
            val spinnerArrayAdapter =
                ArrayAdapter<String>(
                    itemView.context,
                    com.solnoria.android.R.layout.layout_item_spinner,
                    spinnerItemData
                )
            spinnerArrayAdapter.setDropDownViewResource(com.solnoria.android.R.layout.layout_item_spinner)
            this.containerView?.findViewById<AppCompatSpinner>(R.id.spinner)!!.adapter = spinnerArrayAdapter
            this.containerView?.findViewById<AppCompatSpinner>(R.id.spinner)!!.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // The listener is told before the label changes, and it gets the raw
                        // spinner position rather than a type.
                        headerBankListener.onClickFilterBank(position)
                        // Position 0 shows the add-bank label; any other position, here only 1 for
                        // momo, shows the add-momo label.
                        if (position == 0) {
                            containerView?.findViewById<FontTextView>(R.id.addBankBtn)!!.text =
                                getString(com.solnoria.android.R.string.add_bank_aff)
                        } else {
                            containerView?.findViewById<FontTextView>(R.id.addBankBtn)!!.text =
                                getString(com.solnoria.android.R.string.add_momo_aff)
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                }

        }
    }

    interface HeaderBankListener {
        fun onClickFilterBank(position: Int)
        fun onClickAddBank()
    }
}
