/*
 * Renders a single row with two tappable labels and forwards each tap to the OnRegisterBinderClick
 * callback. The adapter uses this binder only for the marker string GOODS_CONSIGNMENT. Click
 * listeners are attached once, when the holder is created. The consign label's text is chosen at
 * bind time from the app-wide isKtsVn flag.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.income.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder

class ConsignRegisterBinder(
var onRegisterBinderClick: OnRegisterBinderClick
) : ItemBinder<String, ItemHolder<String>>() {

companion object {
    /**
     * An adapter item must equal this exact string for canBindData to accept it.
     */
    const val GOODS_CONSIGNMENT = "GOODS_CONSIGNMENT"
}

override fun createViewHolder(parent: ViewGroup?): ItemHolder<String> {
    val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_consign_register, parent, false)
    return object : ItemHolder<String>(view){
        init {

            // Listeners are set in the holder's init, so a recycled row keeps them without
            // rebinding.
            containerView!!.findViewById<FontTextView>(R.id.tvConsign).setOnClickListener {
                onRegisterBinderClick.consign()
            }


            containerView!!.findViewById<FontTextView>(R.id.tvBroker).setOnClickListener {
                onRegisterBinderClick.askToBeBroker()
            }
        }
    }
}

override fun bindViewHolder(holder: ItemHolder<String>?, item: String?) {
    if (item == null || holder == null)
        return
    // The flag is read on every bind, so a change shows up the next time the row binds.
    val isKtsVn = Solnoria.getInstance().isKtsVn()
    if (isKtsVn) {
        // If the localized lookup yields null, the fixed literal is shown instead; the else branch
        // has no such fallback.
        holder.containerView!!.findViewById<FontTextView>(R.id.tvConsign).text = getStringMultiLanguage(R.string.shop_page_consignment_62) ?: "Bán hàng cùng KTSVN"
    } else {
        holder.containerView!!.findViewById<FontTextView>(R.id.tvConsign).text = getStringMultiLanguage(R.string.shop_page_consignment_60)
    }
}

/**
 * Only a string equal to the constant matches; any other string or type is left to other binders.
 */
override fun canBindData(item: Any?): Boolean {
    return item == GOODS_CONSIGNMENT
}

}
