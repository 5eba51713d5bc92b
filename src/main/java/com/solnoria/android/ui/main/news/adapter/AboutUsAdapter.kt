/*
 * Displays customer reviews as list rows, each with an avatar loaded through ImageUtils, a name, a
 * description and a strip of social icons. The adapter inflates one row layout per holder. The
 * holder fills that row from a CustomerReview each time bind is called, so bind has to reset every
 * view it touches.
 */
package com.solnoria.android.ui.main.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.customer.CustomerReview
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class AboutUsAdapter(inflater: LayoutInflater) : BaseAdapter<CustomerReview, AboutUsAdapter.AboutUsVH>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutUsVH {
        return AboutUsVH(inflater.inflate(R.layout.layout_item_about_us, parent, false))
    }

    inner class AboutUsVH(itemView: View) : BaseHolder<CustomerReview>(itemView) {
        override fun bind(data: CustomerReview, position: Int) {
            ImageUtils.loadImage(itemView.context, data.avatar.value(), containerView?.findViewById(R.id.imgAvtAboutUsItem))
            // The text lookups use !!, so a row layout missing either id throws on bind. The
            // avatar and social-container lookups instead tolerate a null view.
            containerView?.findViewById<FontTextView>(R.id.tvNameAboutUsItem)!!.text = data.name
            containerView?.findViewById<FontTextView>(R.id.tvContentAboutUsItem)!!.text = data.description
            // Social icons are rebuilt on every bind of a reused layout
            containerView?.findViewById<LinearLayout>(R.id.llLinkSocialAboutUsItem)?.let {
                // Without this clear, a reused row would keep the icons of the review it showed
                // before, and icons would pile up with each bind.
                it.removeAllViews()
                if (it.childCount == 0){
                    // An icon is added only for a non-null, non-empty link. With neither link the
                    // strip stays empty, and with both the Facebook icon comes first.
                    if (data.facebookLink.isNullOrEmpty().not()){
                        // Inflating with a null parent means the icon's root layout attributes are
                        // ignored, so it takes the LinearLayout's default params from addView.
                        val view = View.inflate(it.context, R.layout.layout_item_image_social, null)
                        view.findViewById<ImageView>(R.id.imgIconSocial).setImageResource(R.drawable.icon_facebook_about_us)
                        it.addView(view)
                    }
                    if (data.googleLink.isNullOrEmpty().not()){
                        val view = View.inflate(it.context, R.layout.layout_item_image_social, null)
                        view.findViewById<ImageView>(R.id.imgIconSocial).setImageResource(R.drawable.icon_google_about_us)
                        it.addView(view)
                    }
                }
            }
        }
    }
}
