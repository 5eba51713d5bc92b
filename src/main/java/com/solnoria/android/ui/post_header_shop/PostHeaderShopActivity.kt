/*
 * Shows the activity_post_header_shop layout through BaseActivity, and its init step does no
 * setup.
 */
package com.solnoria.android.ui.post_header_shop

import solnoria.com.core_app.common.activity.BaseActivity
import com.solnoria.android.R

class PostHeaderShopActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_post_header_shop
    }

    override fun init() {

    }
}
