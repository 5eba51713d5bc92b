/*
 * Once the permission request resolves, opens a DialogRecord of type 2 bound to the keyboard view,
 * using the activity's fragment manager; the permission result itself is never read.
 */
package com.solnoria.chatv2.ui.keyboard

import androidx.fragment.app.FragmentActivity
import com.solnoria.chatv2.ui.dialog.DialogRecord
import com.github.florent37.runtimepermission.PermissionResult

class ShowRecordDialogType2(
    private val view: ChatKeyboardView,
    private val activity: FragmentActivity,
) : (PermissionResult) -> Unit {
    override fun invoke(it: PermissionResult) {
        DialogRecord.newInstance(2, view).run {
            showDialog(this@ShowRecordDialogType2.activity.supportFragmentManager)
        }
    }
}
