/*
 * Binder for the advertiser item. It inflates item_post_ads_advertiser into a plain ItemViewHolder
 * and binds nothing from the Personal model, so only the base class's status icon reacts to the
 * data.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.search.Personal

import com.solnoria.android.R
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

class PostAdsAdvertiserBinder : BasePostAdsBinder<Personal, ItemViewHolder<ModelWrapper<Personal>>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelWrapper<Personal>> {
        val view = inflate(parent, R.layout.item_post_ads_advertiser)
        return ItemViewHolder(view)
    }

    override fun bindData(model: Personal?, holder: ItemViewHolder<ModelWrapper<Personal>>) {
    }
}
