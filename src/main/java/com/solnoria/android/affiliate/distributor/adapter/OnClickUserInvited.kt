/*
 * Callback contract that invitation rows use to report taps by adapter position.
 */
package com.solnoria.android.affiliate.distributor.adapter

interface OnClickUserInvited {
    fun onAcceptInvite(position: Int)
    fun onRejectInvite(position: Int)
    fun onClickUser(position:Int)
    fun onClickItem(position: Int)
}
