/*
 * Draws the policy row for one particular String item.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getString

import com.solnoria.android.R

class PostAdsPolicyBinder: ItemBinder<String, ItemViewHolder<String>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(inflate(parent, R.layout.item_post_ads_policy))
    }

    override fun canBindData(item: Any?): Boolean {
        // Only a String equal to the ads_policy resource text matches, so other String items are
        // not claimed by this binder.
        return item is String && item == getString(R.string.ads_policy)
    }

}
