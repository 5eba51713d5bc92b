/*
 * Receives a freshly inflated featured-icon view and swaps it in as the only child of
 * holder.flFeaturedIcons. It then wraps the view in a new FeaturedIconHolder, stores that on the
 * holder and binds firstIcon through setDataFeaturedIcons. When firstIcon is null the view is
 * never attached.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.getString

import com.solnoria.android.R
import com.solnoria.android.ui.main.home.binders.featured_icon.viewholders.FeaturedIconHolder
import com.solnoria.android.utils.DataFactory

class FeaturedIconInflatedListener(
    private val firstIcon: Icon?,
    private val holder: NewsViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        firstIcon?.let {
            val format = DataFactory.getFormatFeaturedIcon(R.string.format_featured_icon.getString())
            if (holder.flFeaturedIcons.childCount > 0)
                holder.flFeaturedIcons.removeAllViews()
            holder.flFeaturedIcons.addView(view)
            holder.featuredIconHolder = FeaturedIconHolder(format, view, holder.isHome)

            holder.setDataFeaturedIcons(firstIcon)
        }
    }
}
