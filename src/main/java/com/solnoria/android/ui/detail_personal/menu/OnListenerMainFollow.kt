/*
 * Callbacks MainFollowMenuFragment makes from its three follow-option rows before dismissing.
 */
package com.solnoria.android.ui.detail_personal.menu

interface OnListenerMainFollow {
    fun onDefaultFollow()
    fun onHighPriorityFollow()
    fun onDeleteFollow()
}
