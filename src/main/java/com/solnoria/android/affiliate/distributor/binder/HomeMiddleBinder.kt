/*
 * Renders one of four summary blocks from a BalanceMiddle, picking the header label, count and
 * unit by the item's type. ORDER shows iTotalOrder, MEMBER iUserNew, PARTNER iTotalUser and INCOME
 * iMoneyMonth. Labels are string resources translated through LanguageAppManager's getTextWithKey,
 * except INCOME's unit, which is the plain money_unit_vn string. The detail button is wired once
 * in create and reports a type to the listener when clicked.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.BalanceMiddle
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.toNumber

class HomeMiddleBinder(var detailListener: DetailListener) :
    ItemBinder<BalanceMiddle, ItemViewHolder<BalanceMiddle>>() {

    /**
     * One shared instance from getInstance, used in bind to look up each label by the resource
     * string as its key.
     */
    private val languageManager = LanguageAppManager.getInstance()
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<BalanceMiddle> {
        val holder = ItemViewHolder<BalanceMiddle>(
            inflater.inflate(
                R.layout.item_distributor_tab_home_middle_block,
                parent, false
            )
        )
        holder.containerView?.findViewById<LinearLayout>(R.id.buttonDetail)!!.setOnClickListener {
            // Reads holder.item.type when the click happens rather than capturing a type here,
            // because create runs before any item has been bound to the holder.
            detailListener.onClickDetailButton(holder.item.type)
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<BalanceMiddle>?, item: BalanceMiddle?) {

        holder?.let { _holder ->
            item?.let { _item ->
                when(_item.type){
                    BalanceMiddle.TYPE_INFO.ORDER ->{
                        _holder.containerView
                            ?.findViewById<TextView>(R.id.headerLabel)!!
                            .asyncText(languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_15)))

                        // toNumber runs only when balance and iTotalOrder are both non-null;
                        // otherwise the safe-call chain hands null to value(), and that decides
                        // what is shown.
                        _holder.containerView?.findViewById<TextView>(R.id.countValue)!!.asyncText(_item.balance?.iTotalOrder?.toNumber().value())
                        _holder.containerView?.findViewById<TextView>(R.id.unitValue)!!.asyncText(
                            sequence = languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_16))
                        )


                    }
                    BalanceMiddle.TYPE_INFO.MEMBER ->{
                        _holder.containerView
                            ?.findViewById<TextView>(R.id.headerLabel)!!
                            .asyncText(languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_17)))

                        _holder.containerView?.findViewById<TextView>(R.id.countValue)!!.asyncText(_item.balance?.iUserNew?.toNumber().value())
                        // MEMBER and PARTNER share the same affiliate_18 unit label and differ
                        // only in header text and count field.
                        _holder.containerView?.findViewById<TextView>(R.id.unitValue)!!.asyncText(
                            sequence = languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_18))
                        )
                    }
                    BalanceMiddle.TYPE_INFO.PARTNER ->{
                        _holder.containerView
                            ?.findViewById<TextView>(R.id.headerLabel)!!
                            .asyncText(languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_19)))

                        _holder.containerView?.findViewById<TextView>(R.id.countValue)!!.asyncText(_item.balance?.iTotalUser?.toNumber().value())
                        _holder.containerView?.findViewById<TextView>(R.id.unitValue)!!.asyncText(
                            sequence = languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_18))
                        )
                    }
                    BalanceMiddle.TYPE_INFO.INCOME ->{
                        _holder.containerView
                            ?.findViewById<TextView>(R.id.headerLabel)!!
                            .asyncText(languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_20)))

                        // The monthly money figure goes through toNumber like the counts, not
                        // toFormatCurrency as in the other binders, with the currency unit shown
                        // in unitValue instead.
                        _holder.containerView?.findViewById<TextView>(R.id.countValue)!!.asyncText(_item.balance?.iMoneyMonth?.toNumber().value())
                        _holder.containerView?.findViewById<TextView>(R.id.unitValue)!!.asyncText(
                            sequence = getString(com.solnoria.android.R.string.money_unit_vn)
                        )
                    }
                    else ->{}
                }
            }
        }
    }



    override fun canBindData(item: Any?): Boolean {
        return item is BalanceMiddle
    }

    interface DetailListener {
        fun onClickDetailButton(type: BalanceMiddle.TYPE_INFO)
    }
}
