/*
 * Binds one affiliate Statistical record into a statistics page row: income and revenue are
 * formatted as currency, member and order counts are shown as plain numbers, and the four titles
 * are looked up through LanguageAppManager. The partner views are shown or hidden per item from
 * shouldShowMember.
 */
package com.solnoria.android.affiliate.distributor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.affiliate.Statistical
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.affiliate.R

import kotlinx.android.synthetic.main.layout_item_statistical_page.*

class StatisticalPageAdapter(inflater: LayoutInflater) : BaseAdapter<Statistical, StatisticalPageAdapter.PageVh>(inflater) {
    // Fetched once per adapter instance and shared by every holder created from it.
    val languageManager = LanguageAppManager.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageVh {
        return PageVh(inflater.inflate(R.layout.layout_item_statistical_page, parent, false))
    }

    inner class PageVh(itemView: View) : BaseHolder<Statistical>(itemView) {

        override fun bind(data: Statistical, position: Int) {
            // data.detail may be null; value() is called on the nullable result before
            // toFormatCurrency, so a missing detail does not stop the bind.
            tvValueIncomeToday.asyncText(data.detail?.income.value().toFormatCurrency())
            tvValueRevenueToday.asyncText(data.detail?.amount.value().toFormatCurrency())

            tvValueMemberToday.text = data.totalMember.toString()
            tvValueOrderToday.text = data.totalOrder.toString()
            // Each title goes through two lookups: getString reads the resource string, and
            // languageManager.getTextWithKey uses it as a key. This runs again on every bind.
            tvTitleIncome.text = languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_53))
            tvTitleRevenue.text = languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_54))
            tvTitleOrder.text = languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_55))
            tvTitleMember.text = languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_56))

            // Recycled holders keep their last visibility, so each branch must set all three
            // partner views.
            if (data.shouldShowMember) {
                ivValuePartnerToday.visible()
                lbValuePartnerToday.visible()
                tvValuePartnerToday.visible()
                tvValuePartnerToday.text = data.totalUser.toString()
            } else {
                ivValuePartnerToday.gone()
                lbValuePartnerToday.gone()
                tvValuePartnerToday.gone()
            }
        }
    }
}
