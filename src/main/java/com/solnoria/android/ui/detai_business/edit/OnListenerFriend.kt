/*
 * Callbacks for a friend options sheet: copying a link and reporting.
 */
package com.solnoria.android.ui.detai_business.edit

interface OnListenerFriend {
    fun onCopyLink()
    fun onReport()
}
