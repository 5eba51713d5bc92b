/*
 * Diff rules for CustomLink items, where any two links with equal ids count as unchanged, whatever
 * their other fields hold.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.CustomLink

class CustomLinkIdPayloadProvider : PayloadProvider<CustomLink> {
    /**
     * Every change yields the same empty-string payload, so the payload never tells which field
     * changed.
     */
    override fun getChangePayload(oldItem: CustomLink?, newItem: CustomLink?): Any {
        return ""
    }

    override fun areContentsTheSame(oldItem: CustomLink?, newItem: CustomLink?): Boolean {
        return oldItem?.id == newItem?.id
    }
}
