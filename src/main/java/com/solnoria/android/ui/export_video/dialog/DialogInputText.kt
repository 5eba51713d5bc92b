/*
 * A bottom dialog for editing a piece of text and its font size, returning both through a
 * callback. newInstance puts the starting text and size in the arguments and keeps the callback in
 * a field. init wires the buttons, reads both values back and focuses the edit box. The minus and
 * plus buttons change the shared size field one step at a time and resize the text live. done
 * hands back the text and current size only when something was typed.
 */
package com.solnoria.android.ui.export_video.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.color
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import android.app.Dialog

class DialogInputText : BaseBottomDialog() {

    private var mResponse: ((String, Int) -> Unit)? = null
    /**
     * Only the buttons limit the value to 10..30; the starting value from arguments is used as
     * given. For example, starting at 40, plus does nothing and minus gives 39.
     */
    private var size: Int = 16

    override fun getLayoutId() = R.layout.dialog_input_text

    override fun init() {
        event()
        // Falls back to 16 when no size was stored.
        size = arguments?.getInt("size", 16)!!
        view?.findViewById<FontTextView>(R.id.tvResult)!!.text = size.toString()
        // DIP units make the size density-independent, so 16 means 16dp on every screen.
        view?.findViewById<FontEditText>(R.id.edtText)!!.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        view?.findViewById<EditText>(R.id.edtText)!!.text(arguments?.getString("content").value())
        view?.findViewById<FontEditText>(R.id.edtText)!!.requestFocus()
    }

    private fun event() {
        view?.findViewById<AppCompatImageView>(R.id.imgClose)!!.setOnClickListener {
            dismiss()
        }
        view?.findViewById<ImageView>(R.id.imgDone)!!.setOnClickListener {
            done()
        }
        view?.findViewById<AppCompatImageView>(R.id.imgMinus)!!.setOnClickListener {
            // At 11 a press gives 10; at 10 the press is ignored, so 10 is the floor.
            if (size > 10) {
                size--
                view?.findViewById<FontTextView>(R.id.tvResult)!!.text = size.toString()
                view?.findViewById<FontEditText>(R.id.edtText)!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
            }
        }
        view?.findViewById<AppCompatImageView>(R.id.imgIncrease)!!.setOnClickListener {
            // At 29 a press gives 30; at 30 the press is ignored, so 30 is the ceiling.
            if (size < 30) {
                size++
                view?.findViewById<FontTextView>(R.id.tvResult)!!.text = size.toString()
                view?.findViewById<FontEditText>(R.id.edtText)!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
            }
        }
    }


    private fun done() {
        view?.findViewById<FontEditText>(R.id.edtText)!!.text.toString().apply {
            // Only an empty string is rejected; text made only of spaces passes through.
            if (isEmpty()) {
                toast(getStringFromAPI(R.string.common_74,R.string.ms_not_input_content))
            } else {
                // Inside apply, this is the entered string, sent with the size as it stands after
                // any button presses.
                mResponse?.invoke(this, size)
                dismiss()
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Removes the window title area, so the layout gets the whole dialog.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.apply {
             // A translucent backdrop stretched over the full screen by the following setLayout.
             setBackgroundDrawable(ColorDrawable(R.color.transparent_black_10.color))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    companion object {
        fun newInstance(
            text: String,
            size: Int = 16,
            response: (String, Int) -> Unit
        ) = DialogInputText().apply {
            // These keys must match the ones init reads back.
            arguments = bundleOf("content" to text, "size" to size)
            mResponse = response
        }
    }
}
