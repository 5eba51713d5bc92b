/*
 * Shows a small menu for one notification; newsInstance builds it with the item and showDialog
 * shows it. onCreateDialog drops the title bar and applies an optional window animation. onStart
 * stretches the window to full width at the chosen gravity, and onViewCreated wires the two rows.
 * Marking a notification read flips the item's flag in place and asks the parent
 * NotificationsListFragment's view model to send the request. The request therefore goes out only
 * when the dialog was shown as a child of that fragment.
 */
package com.solnoria.android.ui.notifications

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

/**
 * The settings menu of one notification: mark it read (when it is not) or open the notification
 * settings. Shown from NotificationsListFragment, whose view model sends the read.
 */
class DialogNotifications : DialogFragment() {

    companion object {
        /**
         * The item is kept only in a field, not in the fragment's arguments.
         */
        fun newsInstance(item: NotificationItem) = DialogNotifications().apply { this.item = item }
    }

    private var item: NotificationItem? = null
    /**
     * The window gravity used in onStart. Callers may change it before showing.
     */
    var gravity = Gravity.CENTER
    var textGravity = Gravity.CENTER
    /**
     * A window animation style resource. Leaving it at 0 keeps the dialog's default animation.
     */
    var animation = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // requestFeature must come before the dialog's content is set, which is why it runs
            // here and not in onStart.
            requestFeature(Window.FEATURE_NO_TITLE)
            if (animation != 0) setWindowAnimations(animation)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(gravity)
            // Set in onStart, once the dialog window exists, so the full width and gravity apply
            // to the shown window.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val markRead = view.findViewById<TextView>(R.id.tvMarkRead)
        val settings = view.findViewById<TextView>(R.id.tvSettings)
        markRead.gravity = textGravity
        settings.gravity = textGravity
        val notification = item
        // When the item is missing or already read, the mark-read row is hidden.
        if (notification == null || notification.read) markRead.gone()
        markRead.setOnClickListener {
            // Changes the shared item object, so a list holding the same object sees it as read.
            // value() supplies a non-null Int for the request when the id is null.
            notification?.read = true
            (parentFragment as? NotificationsListFragment)?.viewModel?.readNotifications(notification?.id.value())
            dismiss()
        }
        settings.setOnClickListener {
            Navigator.openNotificationsSettingActivity(requireContext())
            dismiss()
        }
    }

    /**
     * Shown once: a second call while the dialog is up does nothing.
     */
    fun showDialog(fragmentManager: androidx.fragment.app.FragmentManager) {
        if (isAdded) return
        show(fragmentManager, javaClass.simpleName)
    }
}
