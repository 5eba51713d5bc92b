/*
 * Shows a centered confirmation dialog that the user cannot cancel by pressing back or tapping
 * outside. OK runs the `onUpdate` callback passed to the constructor and then closes the dialog,
 * while Cancel only closes it. `setWindow` sets the window's size and background, and `init`
 * styles the two buttons and attaches their click handlers.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.dialog.BaseDialog
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R
import kotlinx.android.synthetic.main.dialog_update_registration_certificate.*

class DialogUpdateRegistrationCertificate(var onUpdate: () -> Unit = {}) : BaseDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it no longer has the callback to answer to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_update_registration_certificate
    }


    override fun setWindow() {
        super.setWindow()
        dialog?.apply {
            window?.apply {
                setGravity(Gravity.CENTER)
                // The width is the screen width minus 32dp, which leaves a margin at the sides;
                // the height wraps the content.
                setLayout(UIUtils.getScreenWidth(requireContext()) - UIUtils.dpToPx(32), ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_radius_white))
            }
        }
    }

    override fun init() {
        // Because the dialog cannot be cancelled, the two buttons are the only way to close it.
        isCancelable = false

        tvCancel.background = DrawableUtils.getBorderDrawableColor(getColor(R.color.white), getColor(R.color.gray_35), 1, 8)
        tvOk.background = DrawableUtils.getShapeDrawableColor(getColor(R.color.black), 8)

        tvOk.setOnClickListener {
            // The callback runs before `dismiss`, so it fires only from OK and never from Cancel.
            onUpdate.invoke()
            dismiss()
        }

        tvCancel.setOnClickListener {
            dismiss()
        }
    }

}
