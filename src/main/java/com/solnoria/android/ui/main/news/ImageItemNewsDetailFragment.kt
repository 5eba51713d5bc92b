package com.solnoria.android.ui.main.news

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class ImageItemNewsDetailFragment : BaseFragment() {

    companion object {

        /**
         * Puts url in the arguments Bundle, so it is still there when Android recreates the
         * fragment. initEventAndData later loads it into imgImageNewsDetail.
         */
        fun newInstance(url: String?): ImageItemNewsDetailFragment {
            val fragment = ImageItemNewsDetailFragment()
            fragment.arguments = Bundle().apply { putString("url-image", url) }
            return fragment
        }
    }

    private val urlImage: String? get() = arguments?.getString("url-image")

    override fun getLayoutId(): Int = R.layout.layout_item_image_news_detail

    override fun initEventAndData(view: View) {
        // The ImageView is looked up on the fragment's root view. The ?. skips loading when
        // glideApp returns null.
        ImageUtils.glideApp(context!!, urlImage.value(), false)
            ?.into(this.view?.findViewById<ImageView>(R.id.imgImageNewsDetail)!!)
    }
}
