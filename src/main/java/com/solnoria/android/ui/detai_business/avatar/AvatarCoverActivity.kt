/*
 * Shows the image named by the "shop_logo" intent extra in a zoomable PhotoView, with a back icon
 * that closes the screen; no toolbar is used.
 */
package com.solnoria.android.ui.detai_business.avatar

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.github.chrisbanes.photoview.PhotoView

class AvatarCoverActivity : BaseActivityViewModel<AvatarCoverViewModel>() {
    override fun getToolbar(): ViewGroup? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_avatar_cover
    }

    override fun init() {


        // If glideApp returns null, the safe call skips into() and no image is loaded.
        ImageUtils.glideApp(this, intent.getStringExtra("shop_logo").value(), true)
            ?.into(findViewById<PhotoView>(R.id.ivMain))
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun getClassViewModel(): Class<AvatarCoverViewModel> {
        return AvatarCoverViewModel::class.java
    }

    var ratio = 1f
}
