/*
 * Predicate that keeps only resources whose isVideo is false, for use with filter.
 */
package com.solnoria.android.ui.main.user_post.activity

import solnoria.com.core_app.data.model.user_post.ResourceData

internal object NonVideoFilter : (ResourceData) -> Boolean {
    override fun invoke(resource: ResourceData): Boolean = !resource.isVideo
}
