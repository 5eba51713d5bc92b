/*
 * Shows a bottom-anchored dialog of three radio buttons for choosing a ShareScope, reports the
 * pick through PickScopeCallback, and then closes itself. The starting scope travels in the
 * arguments under "SHARE_SCOPE". It is read back in onCreate and checks the matching button in
 * onViewCreated. The callback, gravity and animation are plain fields that a caller sets after
 * newInstance and before showing the dialog.
 */
package com.solnoria.android.ui.share.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.solnoria.android.R
import com.solnoria.android.ui.share.fragment.BaseShareFragment.ShareScope

class DialogShareScope : DialogFragment() {

    interface PickScopeCallback {
        fun onScopeChanged(shareScope: ShareScope)
    }

    companion object {
        @JvmStatic
        fun newInstance(shareScope: ShareScope) =
            DialogShareScope().apply {
                arguments = Bundle().apply {
                    putSerializable("SHARE_SCOPE", shareScope)
                }
            }
    }

    /**
     * Held only as a field, not in the arguments; while it is null, a pick still closes the dialog
     * but reports nothing.
     */
    var callback: PickScopeCallback? = null
    var gravity = Gravity.BOTTOM
    var textGravity = Gravity.START or Gravity.CENTER_VERTICAL
    /**
     * Read once in onCreateDialog, so it must be changed before the dialog is created; gravity is
     * read later, in onStart.
     */
    var animation = R.style.DialogBottomAnimation
    private var shareScope: ShareScope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareScope = arguments?.getSerializable("SHARE_SCOPE") as ShareScope?
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // Window features must be requested before any content is added, so this runs here,
            // before the layout from onCreateView is attached.
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(animation)
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(gravity)
            setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_radius))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_share_scope, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The starting button is checked before the listener below is attached, so this initial
        // state never fires onScopeChanged; a null scope leaves all three buttons unchecked.
        when (shareScope) {
            ShareScope.PUBLIC -> requireView().findViewById<RadioButton>(R.id.rbScopePublic).isChecked = true
            ShareScope.FRIEND_ONLY -> requireView().findViewById<RadioButton>(R.id.rbScopeFriend).isChecked = true
            ShareScope.PRIVATE -> requireView().findViewById<RadioButton>(R.id.rbScopePrivate).isChecked = true
            null -> {
            }
        }
        requireView().findViewById<RadioGroup>(R.id.rgShareScope).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbScopePublic -> callback?.onScopeChanged(ShareScope.PUBLIC)
                R.id.rbScopeFriend -> callback?.onScopeChanged(ShareScope.FRIEND_ONLY)
                R.id.rbScopePrivate -> callback?.onScopeChanged(ShareScope.PRIVATE)
            }
            // Closing 400 ms after the pick lets the user see the new check. It runs for any
            // checked id, including one outside the three cases.
            Handler().postDelayed({
                dialog?.dismiss()
            }, 400)
        }
    }
}
