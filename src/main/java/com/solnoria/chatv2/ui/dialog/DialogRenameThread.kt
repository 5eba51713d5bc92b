/*
 * A bottom-sheet dialog that lets the user edit a name and hands the non-empty result to a
 * callback. newInstance stores the starting name, title and callback in fields before the dialog
 * is shown, and init then wires the buttons and fills the views from those fields. Cancel only
 * closes the dialog, while Change checks the input, calls back and then dismisses.
 */
package com.solnoria.chatv2.ui.dialog

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.toast
import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.dialog_rename_thread.*

class DialogRenameThread : BaseBottomDialog() {
    private var name = ""
    private var title = ""
    override fun getLayoutId() = R.layout.dialog_rename_thread
    private var onChange: ((String) -> Unit)? = null
    override fun init() {
        event()
        if (name.isNotEmpty()) {
            edtName.text(name)
        }
        tvTitle.text = title
        tvCancel.text = R.string.chat_group_room_config_14.getStringFromAPI()
        tvChange.text = R.string.chat_group_room_config_15.getStringFromAPI()
    }

    private fun event() {
        tvCancel.setOnClickListener {
            dismiss()
        }

        tvChange.setOnClickListener {
            val name = edtName.text.toString()

            // An empty entry shows a toast and keeps the dialog open, so onChange never receives
            // an empty string; whitespace alone still passes.
            if (name.isEmpty()) {
                getString(R.string.ms_not_input_name).toast()
                return@setOnClickListener
            }
            onChange?.invoke(name)
            edtName.clearFocus()
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            name: String,
            title: String,
            onChange: ((String) -> Unit)
        ): DialogRenameThread {
            return DialogRenameThread().apply {
                this.name = name
                this.title = title
                this.onChange = onChange
            }
        }
    }

}
