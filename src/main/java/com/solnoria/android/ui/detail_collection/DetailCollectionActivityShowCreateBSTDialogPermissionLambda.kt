/*
 * Permission callback for the create dialog, which passes the permission result in the pair to the
 * paired HelperImage's checkPermissionsForeverDenied, with the activity as context.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.utils.HelperImage

import com.github.florent37.runtimepermission.PermissionResult

import kotlin.Pair

class DetailCollectionActivityShowCreateBSTDialogPermissionLambda(private val activity: DetailCollectionActivity) : (Pair<HelperImage, PermissionResult>) -> Unit{
    override fun invoke(e: Pair<HelperImage, PermissionResult>) {
        e.first.checkPermissionsForeverDenied(activity, e.second)
    }
}
