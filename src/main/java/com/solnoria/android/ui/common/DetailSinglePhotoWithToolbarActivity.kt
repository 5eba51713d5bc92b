/*
 * Shows a single image under a toolbar, taking the title and image address from the launching
 * intent's "title" and "url" extras; the back icon acts as system back.
 */
package com.solnoria.android.ui.common

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.activity_detail_single_photo_with_toolbar.*

class DetailSinglePhotoWithToolbarActivity : BaseActivity() {
    override fun init() {
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        tv_title_menu.text = title
        img_back.setOnClickListener { onBackPressed() }
        if (url.isNotNullAndEmpty())
            // The width is capped at the screen width and the height is left at its original size;
            // a null or empty url leaves the preview empty.
            Glide.with(this).load(url).override(UIUtils.getScreenWidth(this), Target.SIZE_ORIGINAL).into(ivPreview)
    }


    override fun getLayoutId() = R.layout.activity_detail_single_photo_with_toolbar
}
