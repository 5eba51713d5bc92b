/*
 * Forwards a logo image permission result to the image helper, which checks it for permanently
 * denied permissions using the fragment's context.
 */
package com.solnoria.android.ui.detai_business

import solnoria.com.core_app.utils.HelperImage
import com.github.florent37.runtimepermission.PermissionResult

internal class LogoPermissionAction(private val fragment: DetailBusinessFragment) :
    (Pair<HelperImage, PermissionResult>) -> Unit {
    override fun invoke(e: Pair<HelperImage, PermissionResult>) {
        e.first.checkPermissionsForeverDenied(fragment.requireContext(), e.second)
    }
}
