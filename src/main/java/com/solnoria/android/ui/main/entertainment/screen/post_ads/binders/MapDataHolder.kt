package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders

import android.view.View

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder

/**
 * Map data from UI to Entity
 */
abstract class MapDataHolder<M>(itemView: View) : ItemViewHolder<M>(itemView) {

    /**
     * Binders call this from unbind to copy view contents back into item.
     */
    abstract fun mapData()
}
