/*
 * A bottom dialog for entering how long an image is shown, kept within 3..15. init fills the field
 * from the "time" argument and then wires the field and buttons. A delayed text watcher rewrites
 * values outside the range. Done and Apply All both clamp again before calling the listener and
 * closing. The window sits at the bottom, full width, on a gray background.
 */
package com.solnoria.android.ui.export_video.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.toast

import com.solnoria.android.R
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.int

class DialogTimeImage : BaseBottomDialog() {

    /**
     * Both methods receive a value already clamped to 3..15.
     */
    interface Listener {
        fun onDone(time: Int)
        fun onApplyAll(time: Int)
    }

    /**
     * Set by newInstance; when null, the buttons only close the dialog.
     */
    private var mListener: Listener? = null

    override fun getLayoutId(): Int = R.layout.dialog_time_image

    override fun init() {
        view?.findViewById<EditText>(R.id.edtTime)!!.text(arguments?.getInt("time",3).toString())
        event()
    }

    private fun  event() {
        view?.findViewById<EditText>(R.id.edtTime)!!.addFormatNumber()

        // Keep the entered value within 3..15
        view?.findViewById<EditText>(R.id.edtTime)!!.addOnChangeDelay(500, { it: String ->
            if (it.isNotEmpty() && view?.findViewById<EditText>(R.id.edtTime) != null){
                // The check runs 500 ms after typing pauses. For example, "20" becomes "15" and
                // "1" becomes "3". The null check covers the dialog closing before the delay ends.
                if (it.int() > 15){
                    view?.findViewById<EditText>(R.id.edtTime)!!.text("15")
                }else if (it.int() < 3){
                    view?.findViewById<EditText>(R.id.edtTime)!!.text("3")
                }
            }
        })

        view?.findViewById<ImageView>(R.id.imgApplyAll)!!.setOnClickListener {
            view?.findViewById<FontEditText>(R.id.edtTime)!!.text.toString().apply {
                // An empty field shows a toast and keeps the dialog open.
                if(isEmpty()){
                    toast(getString(R.string.ms_not_input, getString(R.string.time)))
                }else{
                    // Clamping here covers a tap made before the delayed correction fires. Typing
                    // 20 and tapping at once still sends 15.
                    mListener?.onApplyAll(int().coerceIn(3, 15))
                    dismiss()
                }
            }
        }

        view?.findViewById<ImageView>(R.id.imgDone)!!.setOnClickListener {
            view?.findViewById<FontEditText>(R.id.edtTime)!!.text.toString().apply {
                if(isEmpty()){
                    toast(getString(R.string.ms_not_input, getString(R.string.time)))
                }else{
                    // Same flow as Apply All, but the value goes to onDone.
                    mListener?.onDone(int().coerceIn(3, 15))
                    dismiss()
                }
            }
        }

    }


    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // An opaque gray fill behind the bottom-anchored content.
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#777777")))
        }
    }

    companion object {
        fun newInstance(time: Int = 3, listener: Listener) =
            DialogTimeImage().apply {
                // The time goes into the arguments, which init reads with a default of 3; the
                // listener is held only in the field.
                arguments = bundleOf("time" to time)
                mListener = listener
            }
    }

}
