/*
 * Displays the Icon passed in the "icon" argument: its thumbnail is drawn blurred behind the
 * content, the full image is loaded through the Glide helper, and its title and description are
 * shown as text. When the bundle or the Icon is missing, the views are left untouched.
 */
package com.solnoria.android.ui.main.user_post.fragment

import android.os.Bundle
import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.fragment_image_icon.*

class PhotoIconFragment : BaseFragment() {
    companion object {
        fun newInstance(bundle: Bundle): PhotoIconFragment {
            val fragment = PhotoIconFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_image_icon

    override fun initEventAndData(view: View) {
        arguments?.let {
            val icon = it.getParcelable<Icon>("icon")
            icon?.let {
                ImageUtils.blurBackground(icon.imageThumbUrl.value(), blurView, 40, 30)

                // Width is fixed to the screen width, and Target.SIZE_ORIGINAL keeps the source
                // height.
                ImageUtils.glideApp(context!!, icon.imageUrl.value(), true)?.override(UIUtils.getScreenWidth(context!!), Target.SIZE_ORIGINAL)?.into(image)
                tvTitle.text = it.title
                tvDescription.text = it.desc
            }
        }
    }

}
