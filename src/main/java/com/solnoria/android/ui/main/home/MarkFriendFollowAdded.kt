/*
 * Stores true under is_added_friend_follow, and does nothing if SharedPrefs has no instance.
 */
package com.solnoria.android.ui.main.home

import solnoria.com.core_app.utils.SharedPrefs

private object MarkFriendFollowAdded : () -> Unit {
    override fun invoke() {
        SharedPrefs.instance?.put("is_added_friend_follow", true)
    }
}
