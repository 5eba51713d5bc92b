/*
 * Base adapter for entertainment rows that picks an image or video layout for each item. It also
 * acts as toro's CacheManager, mapping positions to Data items and back so that playback state can
 * be keyed by item.
 */
package com.solnoria.android.ui.main.entertainment.base

import android.view.LayoutInflater
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.isNotNullAndEmpty
import im.ene.toro.CacheManager

abstract class EntertainmentBaseAdapter(inflater: LayoutInflater, var onEdit: ((Data) -> Unit)?) :
    BaseAdapter<Data, BaseHolder<Data>>(inflater), CacheManager {
    companion object {
        const val IMAGE = 0
        const val VIDEO = 1
    }

    override fun getKeyForOrder(order: Int): Any? {
        // A position at or past itemCount gives null instead of throwing.
        return if (order < itemCount) getItem(order) else null
    }

    override fun getOrderForKey(key: Any): Int? {
        // indexOf matches by Data equality and gives -1 for an item that is no longer in
        // dataSource; keys that are not Data give null.
        return if (key is Data) dataSource.indexOf(key) else null
    }

    /**
     * Any non-empty video that the row shows (an admin link's user-changed one, as
     * EntertainmentViewHolder.bind takes it) makes the row VIDEO. Otherwise it is IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataSource[position]
        val isVideo = (if (item.typeUser == "admin" && item.userChange != null) item.userChange?.video else item.video).isNotNullAndEmpty()
        return if (isVideo) {
            VIDEO
        } else {
            IMAGE
        }
    }
}
