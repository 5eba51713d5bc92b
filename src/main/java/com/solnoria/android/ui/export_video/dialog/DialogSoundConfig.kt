/*
 * A bottom dialog asking whether to keep the original sound or use the music volume, with one
 * radio button for each choice. newsInstance stores the starting choice in the arguments and the
 * result callback in a field. init checks the matching button. The listeners keep exactly one
 * button checked. Yes reports whether the original-sound button is checked, and Cancel just
 * closes.
 */
package com.solnoria.android.ui.export_video.dialog

import android.view.View
import android.widget.RadioButton

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.utils.bundleOf

class DialogSoundConfig : BaseBottomDialog() {

    /**
     * Receives true when the original-sound button is checked at confirm time.
     */
    private var mRes: ((Boolean) -> Unit)? = null
    override fun init() {
        event()
        // The stored flag picks which button starts checked.
        if (arguments?.getBoolean("keep_origin_sound").value()){
            view?.findViewById<RadioButton>(R.id.rbOriginalVolume)!!.isChecked = true
        } else {
            view?.findViewById<RadioButton>(R.id.rbMusicVolume)!!.isChecked = true
        }
    }

    private fun event() {
        view?.findViewById<View>(R.id.tvCancel)!!.setTouchableOpacity()
        view?.findViewById<View>(R.id.tvYes)!!.setTouchableOpacity()

        view?.findViewById<FontTextView>(R.id.tvCancel)!!.setOnClickListener {
            dismiss()
        }

        view?.findViewById<FontTextView>(R.id.tvYes)!!.setOnClickListener {
            // The choice is read only on Yes, so changing the buttons and then cancelling reports
            // nothing.
            mRes?.invoke(view?.findViewById<RadioButton>(R.id.rbOriginalVolume)!!.isChecked)
            dismiss()
        }

        // Each listener unchecks the other button. That uncheck fires the other listener with
        // isChecked false, which does nothing, so the pair cannot loop.
        view?.findViewById<RadioButton>(R.id.rbMusicVolume)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                view?.findViewById<RadioButton>(R.id.rbOriginalVolume)!!.isChecked = false
            }
        }

        view?.findViewById<RadioButton>(R.id.rbOriginalVolume)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                view?.findViewById<RadioButton>(R.id.rbMusicVolume)!!.isChecked = false
            }
        }
    }


    override fun getLayoutId() = R.layout.dialog_sound_config

    companion object {
        fun newsInstance(
            keepOriginSound: Boolean = true,
            res: (Boolean) -> Unit
        ) =
            DialogSoundConfig().apply {
                // Key must match the one init reads.
                arguments = bundleOf("keep_origin_sound" to keepOriginSound)
                mRes = res
            }


    }
}
