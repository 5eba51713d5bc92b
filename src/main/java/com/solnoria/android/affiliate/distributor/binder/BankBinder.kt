/*
 * Renders one bank account row in a multi-view list and passes its edit and delete taps to an
 * EditBankListener. create inflates the row and wires both buttons once per holder. bind fills the
 * account fields and sets the province and bank views each time a holder is reused. canBindData
 * accepts only Bank items.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.affiliate.R

class BankBinder(val bankListener: EditBankListener) : ItemBinder<Bank, ItemViewHolder<Bank>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<Bank> {
        val holder = ItemViewHolder<Bank>(inflater.inflate(R.layout.item_distributor_bank, parent, false))
        // Listeners are set once per holder but read adapterPosition when tapped, so a holder
        // reused for another row reports that row. The index passed on is shifted down by two, so
        // a tap on the row at adapter position 5 sends 3.
        holder.containerView!!.findViewById<AppCompatImageView>(R.id.editBank).setOnClickListener {
            bankListener.editBank(holder.adapterPosition - 2)
        }
        holder.containerView!!.findViewById<AppCompatImageView>(R.id.deleteBankBtn).setOnClickListener {
            bankListener.deleteBank(holder.adapterPosition - 2)
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<Bank>?, item: Bank?) {
        if (holder == null || item == null) {
            return
        }
        holder.containerView!!.findViewById<TextView>(R.id.accountNumberValue).asyncText(item.account_number)
        holder.containerView!!.findViewById<TextView>(R.id.accountNameValue).asyncText(item.account_name)

        //Config Area & bank
        if (item.type_bank == 0){
            // With type_bank 0, the province value comes from the aff field, and all four province
            // and bank views are made visible.
            holder.containerView!!.findViewById<TextView>(R.id.provinceValue).asyncText(item.aff)
            holder.containerView!!.findViewById<TextView>(R.id.bankValue).asyncText(item.bank_name)

            holder.containerView!!.findViewById<View>(R.id.provinceValue).visible()
            holder.containerView!!.findViewById<View>(R.id.bankValue).visible()
            holder.containerView!!.findViewById<View>(R.id.province).visible()
            holder.containerView!!.findViewById<View>(R.id.bankLabel).visible()
        }
        else{
            // Any other type_bank hides the same four views and leaves their old text in place.
            // Because both branches set visibility, a recycled row never keeps the previous item's
            // state.
            holder.containerView!!.findViewById<View>(R.id.provinceValue).gone()
            holder.containerView!!.findViewById<View>(R.id.bankValue).gone()
            holder.containerView!!.findViewById<View>(R.id.province).gone()
            holder.containerView!!.findViewById<View>(R.id.bankLabel).gone()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Bank
    }


    interface EditBankListener {
        fun editBank(position: Int)
        fun deleteBank(position: Int)
    }
}
