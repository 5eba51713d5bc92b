/*
 * Shows an image picked by another screen in the business image slot and remembers its path on the
 * fragment. On RESULT_OK it hides the empty placeholder, shows the image container and loads the
 * file into ivImage with rounded corners. Any other result code leaves the views and the stored
 * path as they were.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toPx

internal class BusinessImageResultHandler(val view: View, val fragment: NewInfoPersonalFragment) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The picked resource comes back as the "resource" extra. The layout is switched even
            // when that extra is missing.
            val resourceData = it.data?.getParcelableExtra<ResourceData>("resource")
            view.findViewById<ConstraintLayout>(R.id.clEmpty).gone()
            view.findViewById<ConstraintLayout>(R.id.clImage).visible()
            ImageUtils.loadImageRadius(fragment.requireContext(), resourceData?.filePath.value(), 8.toPx(), view.findViewById<AppCompatImageView>(R.id.ivImage))
            // NewInfoPersonalFragment reads imageUploadBusiness later as the business image path,
            // so it gets the same value that was just displayed.
            fragment.imageUploadBusiness = resourceData?.filePath.value()
        }
    }
}
