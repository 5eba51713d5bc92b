/*
 * Callbacks FriendEditFragment makes, one per row, before it dismisses itself.
 */
package com.solnoria.android.ui.detail_personal.menu

interface OnListenerFriendMenu {
    fun onClickSendMessage()
    fun onClickDeleteFriend()
    fun onClickDeleteFollow()
    fun onClickBlockFriend()
}
