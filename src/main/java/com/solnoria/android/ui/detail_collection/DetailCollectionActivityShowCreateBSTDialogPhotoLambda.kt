/*
 * Photo option for the create dialog, which opens the photo-only chooser from the activity through
 * Navigator.
 */
package com.solnoria.android.ui.detail_collection

import com.solnoria.android.common.utils.Navigator

class DetailCollectionActivityShowCreateBSTDialogPhotoLambda(private val activity: DetailCollectionActivity) : () -> Unit{
    override fun invoke() {
        Navigator.openChooseOnlyPhoto(activity)
    }
}
