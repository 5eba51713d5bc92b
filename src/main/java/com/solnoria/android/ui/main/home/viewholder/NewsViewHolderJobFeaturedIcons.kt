/*
 * Keeps the featured-icon container in step with a post's first icon, and clears it when there is
 * none.
 */
package com.solnoria.android.ui.main.home.viewholder

import solnoria.com.core_app.data.model.news_post.Icon

internal fun NewsViewHolder.updateFeaturedIcons(firstIcon: Icon?) {
    if (firstIcon != null) {
        addFeaturedIcons(firstIcon)
    } else if (flFeaturedIcons.childCount > 0) {
        flFeaturedIcons.removeAllViews()
        featuredIconHolder = null
    }
}
