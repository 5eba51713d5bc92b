/*
 * Starts photo selection for the business banner: it marks the banner as the image to update, then
 * opens the photo chooser limited to one pick.
 */
package com.solnoria.android.ui.detai_business

import android.content.Intent
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity

internal class BannerPickAction(private val fragment: DetailBusinessFragment) : () -> Unit {
    override fun invoke() {
        // Logo picking uses the same request code 201, so this field is the only thing that tells
        // the two apart.
        fragment.viewModel.typeUpdateImage = Constant.TypeUpdateImage.UPDATE_BANNER
        fragment.startActivityForResult(
            Intent(fragment.activity, ChoosePhotoActivity::class.java).putExtra("single-choose", true),
            201
        )
    }
}
