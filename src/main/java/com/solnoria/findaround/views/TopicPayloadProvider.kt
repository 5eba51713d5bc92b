/*
 * Comparison rules for categories under which no two items ever match, either by identity or by
 * contents; the change payload is always the same empty string.
 */
package com.solnoria.findaround.views

import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import com.solnoria.findaround.mode.Category

class TopicPayloadProvider: PayloadProvider<Category> {
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean = false

    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean = false

    override fun getChangePayload(oldItem: Category, newItem: Category): Any = ""
}
