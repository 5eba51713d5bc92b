/*
 * Supplies the list adapter for the affiliate dialog: each row is inflated from item_aff_info
 * without being attached to the parent, then wrapped in CtvDialog's AffInfoViewHolder, which does
 * the binding.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.shop_backend.order_management.AffInfo
import com.solnoria.android.R

class CtvAdapter(inflater: LayoutInflater) : BaseAdapter<AffInfo, CtvDialog.AffInfoViewHolder>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CtvDialog.AffInfoViewHolder {
        return CtvDialog.AffInfoViewHolder(
            inflater.inflate(
                R.layout.item_aff_info,
                parent,
                false
            )
        )
    }
}
