/*
 * Callbacks MainFriendActionFragment makes from its accept, delete-request and delete-friend rows.
 */
package com.solnoria.android.ui.detail_personal.menu

interface OnListenerMainActionFriend {
    fun onAcceptRequest()
    fun onDeleteRequest()
    fun onDeleteFriend()
    fun onBlockFriend()
}
