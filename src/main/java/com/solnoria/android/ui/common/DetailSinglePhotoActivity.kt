/*
 * Displays one photo loaded with Glide from the "url" extra.
 */
package com.solnoria.android.ui.common

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_detail_single_photo.*

class DetailSinglePhotoActivity : BaseActivity() {

    override fun init() {
        val url = intent.getStringExtra("url")
        // Nothing is loaded when the url is null or empty. The requested width is the screen
        // width, while Target.SIZE_ORIGINAL leaves the height at the image's own size.
        if (isNotNullAndEmpty(url)) {
            Glide.with(this).load(url).override(UIUtils.getScreenWidth(this), Target.SIZE_ORIGINAL).into(image)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_single_photo
    }
}
