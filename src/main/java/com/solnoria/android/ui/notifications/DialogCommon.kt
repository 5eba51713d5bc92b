/*
 * Builds a simple message dialog with two buttons. Callers fill a DialogCommon through its
 * setters, then show() creates a Screen fragment that holds a reference back to it. When Screen's
 * view is created it hands that view to bind(), which copies the stored text, label, icon and
 * listener into the dialog_common layout. bind() reads the fields only once, so changes made after
 * the view exists are not shown. showSuccess and showError only raise toasts and do not touch the
 * dialog.
 */
package com.solnoria.android.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

/**
 * A message (textView) with a left button that closes the dialog and a right button that runs
 * its listener and then closes it. setCloseButton(true) also shows a close icon. Its callers set
 * it up before it is shown (texts from their own getString), so the dialog itself is [Screen].
 */
class DialogCommon {

    var textView: CharSequence? = null
    /**
     * A string resource id for the left button's label, starting as the close string.
     */
    private var textButton = R.string.close
    private var textButtonRight: String? = null
    /**
     * A drawable resource id for the left button's start icon.
     * setCompoundDrawablesWithIntrinsicBounds treats 0 as no drawable, so the default draws no
     * icon.
     */
    private var drawableLeftButton = 0
    private var closeButton = false
    /**
     * Runs before the right button dismisses the dialog. When it is null, that button only
     * dismisses.
     */
    private var onClickButtonRight: (() -> Unit)? = null

    fun setTextButton(textButton: Int) {
        this.textButton = textButton
    }

    fun setTextButtonRight(textButtonRight: String) {
        this.textButtonRight = textButtonRight
    }

    fun setOnClickListenerButtonRight(onClick: () -> Unit) {
        onClickButtonRight = onClick
    }

    fun setDrawableLeftButton(drawableLeftButton: Int) {
        this.drawableLeftButton = drawableLeftButton
    }

    fun setCloseButton(closeButton: Boolean) {
        this.closeButton = closeButton
    }

    fun showSuccess(msg: String) {
        msg.toast()
    }

    fun showError() {
        HandelError.errorDefault.toast()
    }

    /**
     * Each call makes a fresh Screen and links it to this DialogCommon before showing it, so one
     * DialogCommon can back several shows.
     */
    fun show(manager: FragmentManager, tag: String?) = Screen().also { it.common = this }.show(manager, tag)

    class Screen : DialogFragment() {
        // show() sets this right after construction, before the fragment is added, so it is in
        // place when onViewCreated reads it.
        internal var common: DialogCommon? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_common, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The whole view setup is left to the owning DialogCommon.
            common!!.bind(this, view)
        }
    }

    private fun bind(dialog: DialogFragment, view: View) {
        view.findViewById<TextView>(R.id.tvContent).text = textView
        view.findViewById<Button>(R.id.btLeft).apply {
            setText(textButton)
            setCompoundDrawablesWithIntrinsicBounds(drawableLeftButton, 0, 0, 0)
            setOnClickListener { dialog.dismiss() }
        }
        view.findViewById<Button>(R.id.btRight).apply {
            // A null right label leaves the button without text.
            text = textButtonRight
            setOnClickListener {
                onClickButtonRight?.invoke()
                dialog.dismiss()
            }
        }
        view.findViewById<View>(R.id.ivClose).apply {
            // The close icon appears only after setCloseButton(true). Whether shown or not, it
            // dismisses like the left button.
            if (closeButton) visible() else gone()
            setOnClickListener { dialog.dismiss() }
        }
    }
}
