/*
 * Function object that takes an image helper and a permission result and asks the helper to check
 * for forever-denied permissions, using the fragment's context.
 */
package com.solnoria.android.ui.links_relationship.links

import solnoria.com.core_app.utils.HelperImage
import com.github.florent37.runtimepermission.PermissionResult

//kotlin call back check permissions forever denied
internal class CheckPermissionResultAction(
    private val fragment: LinksRelationshipFragment
) : (Pair<HelperImage, PermissionResult>) -> Unit {

    override fun invoke(e: Pair<HelperImage, PermissionResult>) {
        e.first.checkPermissionsForeverDenied(fragment.requireContext(), e.second)
    }
}
