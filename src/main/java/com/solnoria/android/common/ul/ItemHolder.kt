/*
 * Base view holder that exposes itemView as the container for synthetic view lookups. Both bind
 * overloads do nothing unless overridden.
 */
package com.solnoria.android.common.ul

import android.view.View

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

import kotlinx.android.extensions.LayoutContainer

open class ItemHolder<V>(itemView: View) : ItemViewHolder<V>(itemView), LayoutContainer {
    override val containerView: View
        get() = itemView

    open fun bind(data: V) {

    }

    open fun bind(data: V, payloads: MutableList<Any>?) {

    }
}
