/*
 * Orders ResourceData ascending by index through compareValues, so sorting restores index order.
 */
package com.solnoria.android.ui.main.user_post.activity

import solnoria.com.core_app.data.model.user_post.ResourceData

internal class IndexComparator: Comparator<ResourceData> {
    override fun compare(left: ResourceData, right: ResourceData): Int = compareValues(left.index, right.index)
}
