/*
 * Opens the notifications screen and resets the unread badge on the fragment's view by clearing
 * its text and hiding it.
 */
package com.solnoria.android.ui.detai_business

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import solnoria.com.core_app.utils.invisible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

internal class NotificationOpenAction(private val fragment: DetailBusinessFragment) : () -> Unit {
    override fun invoke() {
        Navigator.openNotifications(fragment.requireContext())
        // The !! throws if the fragment has no view or the badge view is missing, so call this
        // only while the view exists.
        fragment.view?.findViewById<AppCompatTextView>(R.id.tvCountNotification)!!.text = ""
        fragment.view?.findViewById<View>(R.id.tvCountNotification)!!.invisible()
    }
}
