/*
 * Shows the affiliate income summary card for an IncomeSurplus item. The withdraw button is wired
 * once in create, and it opens WithDrawAffActivity using the row's context. bind chooses between
 * two layouts by type. Type 0 shows the surplus block with available balance and requested
 * withdrawal; any other type shows a single amount. The title's visibility is then decided by
 * listOrder.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.IncomeSurplus
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.WithDrawAffActivity
import com.solnoria.android.utils.toFormatCurrency

class PriceIncomeBinder : ItemBinder<IncomeSurplus, ItemViewHolder<IncomeSurplus>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<IncomeSurplus> {
      return ItemViewHolder<IncomeSurplus>(inflater.inflate(R.layout.layout_item_price_income, parent, false)).apply {
          // The click listener uses the holder's own itemView context, so it needs no reference to
          // a host activity.
          containerView?.findViewById<FontTextView>(R.id.withdraw)!!.setOnClickListener {
              this.itemView.context.startActivity(Intent(this.itemView.context, WithDrawAffActivity::class.java))
          }
      }
    }

    override fun bind(holder: ItemViewHolder<IncomeSurplus>?, item: IncomeSurplus?) {
        if (holder == null) return
        item?.let {
            val type = it.type
            // Only 0 selects the surplus layout; every other type value falls to the single-amount
            // layout.
            if(type == 0){
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleData)!!.text = getString(com.solnoria.android.R.string.income_from)
                // Both layouts are set on every bind because holders are recycled. Setting only
                // one would keep the other's visibility from the previous item.
                holder.containerView?.findViewById<View>(R.id.layoutSurplus)!!.visible()
                holder.containerView?.findViewById<View>(R.id.layoutAmount)!!.gone()
                holder.containerView?.findViewById<TextView>(R.id.availableBalance)!!.asyncText(it.total.value().toFormatCurrency())
                holder.containerView?.findViewById<TextView>(R.id.amountRequestWithDraw)!!.asyncText(it.transfer.value().toFormatCurrency())
            }else{
                // The affiliate_45 string is used as a lookup key into LanguageAppManager, and
                // value() is applied to the result before it is shown.
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleData)!!.text = LanguageAppManager.getInstance().getTextWithKey(getString(
                    com.solnoria.android.R.string.affiliate_45)).value()
                holder.containerView?.findViewById<View>(R.id.layoutSurplus)!!.gone()
                holder.containerView?.findViewById<View>(R.id.layoutAmount)!!.visible()
                holder.containerView?.findViewById<TextView>(R.id.tvAmount)!!.asyncText(it.amount.value().toFormatCurrency())
            }
            // This runs after the title text is set, so an item whose listOrder fails
            // isNotNullAndEmpty hides the title whatever its type.
            if(it.listOrder.isNotNullAndEmpty()){
                holder.containerView?.findViewById<View>(R.id.tvTitleData)!!.visible()
            }else{
                holder.containerView?.findViewById<View>(R.id.tvTitleData)!!.gone()
            }
        }
    }

    /**
     * The adapter routes only IncomeSurplus instances here.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is IncomeSurplus
    }

}
