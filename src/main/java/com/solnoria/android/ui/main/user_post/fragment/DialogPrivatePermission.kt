/*
 * Shows a centred, rounded dialog built from the private-permission layout, with two option labels
 * filled from API strings. onStart styles the window the same way as the time-picker dialog: a
 * white background, a corner radius from a dimension and 90% of the screen width. This class sets
 * no click handling, and showDialog replaces any copy shown under the same tag.
 */
package com.solnoria.android.ui.main.user_post.fragment

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.android.R

class DialogPrivatePermission : DialogFragment() {

    companion object {
        /**
         * Takes no arguments; all content comes from the layout and from the two strings set in
         * onViewCreated.
         */
        fun newInstance(): DialogPrivatePermission {
            return DialogPrivatePermission()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val d = GradientDrawable()
        d.shape = GradientDrawable.RECTANGLE
        d.setColor(ContextCompat.getColor(requireContext(), R.color.white))
        d.setCornerRadius(requireContext().resources.getDimension(R.dimen._10dp))
        // For a screen 720 px wide this gives 648 px; toInt drops any fraction.
        val width = (UIUtils.getScreenWidth(requireContext()) * 0.9).toInt()
        dialog?.let { d2 ->
            d2.window?.apply {
                setGravity(Gravity.CENTER_VERTICAL)
                setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(d)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_private_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The labels are set each time the view is created, so they take whatever getStringFromAPI
        // returns at that moment.
        view.findViewById<FontTextView>(R.id.tvOffNotify).text = R.string.post_news_personal_25.getStringFromAPI()
        view.findViewById<FontTextView>(R.id.tvOffComment).text = R.string.post_news_personal_26.getStringFromAPI()
    }

    fun showDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // The tag is the simple class name, so only an instance of this class is replaced, not
            // other dialogs.
            val tag = DialogPrivatePermission::class.java.simpleName
            val transaction = it.beginTransaction()
            val prev = it.findFragmentByTag(tag)
            if (prev != null) {
                transaction.remove(prev)
            }
            transaction.addToBackStack(null)
            show(transaction, tag)
        }
    }

}
