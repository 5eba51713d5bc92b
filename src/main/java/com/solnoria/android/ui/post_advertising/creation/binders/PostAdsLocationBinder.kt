/*
 * Binds the location row: it shows the AdsLocation name, and tapping the label calls onClick,
 * which is set once per holder.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.data.model.AdsLocation
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class PostAdsLocationBinder(
    var onClick: () -> Unit
): BasePostAdsBinder<AdsLocation, ItemViewHolder<ModelWrapper<AdsLocation>>>() {


    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelWrapper<AdsLocation>> {
        val holder = ItemViewHolder<ModelWrapper<AdsLocation>>(inflate(parent, R.layout.item_post_ads_position))
        holder.containerView?.findViewById<FontTextView>(R.id.tvLocation)!!.setOnClickListener {
            onClick()
        }
        return holder
    }

    override fun bindData(model: AdsLocation?, holder: ItemViewHolder<ModelWrapper<AdsLocation>>) {
        // A null model passes null through value before the text is set.
        holder.containerView?.findViewById<FontTextView>(R.id.tvLocation)!!.setText(value(model?.name))
    }
}
