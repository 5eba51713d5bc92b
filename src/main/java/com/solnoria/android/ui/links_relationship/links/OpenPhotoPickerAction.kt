/*
 * Function object that opens the photo-only chooser from the links fragment through Navigator.
 */
package com.solnoria.android.ui.links_relationship.links

import com.solnoria.android.common.utils.Navigator

//kotlin call back open photo picker
internal class OpenPhotoPickerAction(
    private val fragment: LinksRelationshipFragment
) : () -> Unit {

    override fun invoke() {
        Navigator.openChooseOnlyPhoto(fragment)
    }
}
