/*
 * Handles the result of an image pick for the trademark slot, with the display rounded by 8 passed
 * through toPx. It touches the views and the fragment only when the result is RESULT_OK. A
 * cancelled or failed pick keeps the placeholder and any earlier path.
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

/**
 * This follows the same flow as BusinessImageResultHandler but stores the path in
 * imageUploadTradeMark. The passed view decides which clEmpty, clImage and ivImage are toggled.
 */
internal class TrademarkImageResultHandler(val view: View, val fragment: NewInfoPersonalFragment) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A missing "resource" extra still switches the layout, and filePath is then read
            // through value() on null.
            val resourceData = it.data?.getParcelableExtra<ResourceData>("resource")
            view.findViewById<ConstraintLayout>(R.id.clEmpty).gone()
            view.findViewById<ConstraintLayout>(R.id.clImage).visible()
            ImageUtils.loadImageRadius(fragment.requireContext(), resourceData?.filePath.value(), 8.toPx(), view.findViewById<AppCompatImageView>(R.id.ivImage))
            // imageUploadTradeMark is set only after the image has been shown, so the stored path
            // always matches what the user sees.
            fragment.imageUploadTradeMark = resourceData?.filePath.value()
        }
    }
}
