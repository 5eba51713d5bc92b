/*
 * Callbacks NotFriendEditFragment makes from its see-friend-list and block rows.
 */
package com.solnoria.android.ui.detail_personal.menu

interface OnClickMenuUser {
    fun onClickSeeListFriend()
    fun onClickBlockUser()
}
