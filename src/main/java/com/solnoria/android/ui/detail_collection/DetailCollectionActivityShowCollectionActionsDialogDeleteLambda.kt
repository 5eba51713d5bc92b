/*
 * Delete action for the collection dialog, which asks the activity's view model to delete the
 * collection the activity currently holds.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.utils.value

class DetailCollectionActivityShowCollectionActionsDialogDeleteLambda(private val activity: DetailCollectionActivity) : () -> Unit{
    override fun invoke() {
        activity.viewModel.deleteCollection(activity.collection?.id.value())
    }

}
