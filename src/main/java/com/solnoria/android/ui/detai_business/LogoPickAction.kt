/*
 * Starts photo selection for the business logo: it marks the logo as the image to update, then
 * opens the photo chooser limited to one pick.
 */
package com.solnoria.android.ui.detai_business

import android.content.Intent
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity

internal class LogoPickAction(private val fragment: DetailBusinessFragment) : () -> Unit {
    override fun invoke() {
        // Banner picking uses the same request code 201, so this field is the only thing that
        // tells the two apart.
        fragment.viewModel.typeUpdateImage = Constant.TypeUpdateImage.UPDATE_LOGO
        fragment.startActivityForResult(
            Intent(fragment.activity, ChoosePhotoActivity::class.java).putExtra("single-choose", true),
            201
        )
    }
}
