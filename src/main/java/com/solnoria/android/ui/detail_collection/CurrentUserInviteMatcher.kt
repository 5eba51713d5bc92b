/*
 * Matches an invite to the signed-in user by comparing its userId with the use_id of the Solnoria
 * singleton's user.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.data.model.collection.InviteUser

import com.solnoria.android.Solnoria

class CurrentUserInviteMatcher : (InviteUser) -> Boolean{
    override fun invoke(it: InviteUser): Boolean  {
        return it.userId == Solnoria.getInstance().user?.use_id
    }

}
