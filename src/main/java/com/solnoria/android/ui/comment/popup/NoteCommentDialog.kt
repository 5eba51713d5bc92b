/*
 * Shows a centred dialog with a title and an editable note pre-filled from the constructor. Save
 * passes the edited text to the optional OnClick and closes the dialog. Cancel closes it without
 * any callback.
 */
package com.solnoria.android.ui.comment.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_note_comment.*

class NoteCommentDialog(mContext: Context, val title: String, val note: String, val onClick: OnClick?) : Dialog(mContext, R.style.DialogTheme) {

    interface OnClick {
        fun onClick(note: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)

        setContentView(R.layout.layout_note_comment)

        // This runs after setContentView because the synthetic view lookups find nothing before
        // the layout is set, and the null-safe calls would then silently do nothing; the card is
        // the screen width less 40 dp.
        root?.layoutParams?.width = UIUtils.getScreenWidth(context) - UIUtils.dpToPx(40)

        tvCancel?.setOnClickListener { dismiss() }

        tvTitle?.asyncText(title)
        txtInputNote?.asyncText(note)
        // Puts the caret after the existing note, so typing appends to it.
        txtInputNote?.setSelection(note.length)
        UIUtils.showSoftKeyboard(context, txtInputNote)

        tvSave?.setOnClickListener {
            onClick?.onClick(txtInputNote?.text.toString())
            dismiss()
        }
    }
}
