/*
 * Four no-argument callbacks for join-request and invitation actions.
 */
package com.solnoria.android.group.detail.binder

interface Listener {
    fun requestJoinGroup()
    fun cancelRequestJoinGroup()
    fun acceptInvite()
    fun rejectInvite()
}
