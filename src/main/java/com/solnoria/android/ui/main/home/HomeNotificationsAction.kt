/*
 * Opens notifications with the fragment's context, then clears and hides tvCountNotifications;
 * requireContext throws if the fragment is detached.
 */
package com.solnoria.android.ui.main.home

import solnoria.com.core_app.utils.invisible

import com.solnoria.android.common.utils.Navigator

private class HomeNotificationsAction(private val fragment: HomeFragment) :
    () -> Unit {
    override fun invoke() {
        Navigator.openNotifications(fragment.requireContext())
        fragment.tvCountNotifications?.text = ""
        fragment.tvCountNotifications?.invisible()
    }
}
