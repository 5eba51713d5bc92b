/*
 * A small floating dialog that shows a single "apply all" label at a caller-chosen gravity and x/y
 * offset, and runs a callback when that label is tapped. newsInstance stores the position and
 * callback in fields. onCreateView copies the position onto the dialog window before inflating the
 * layout. onViewCreated sets the label text and its click handler. showDialog swaps out any copy
 * already shown under the class-name tag.
 */
package com.solnoria.android.ui.export_video.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

class DialogApplyAll : DialogFragment() {
    /**
     * Offsets written into the window's layout params. How they move the dialog depends on
     * mGravity, which is applied alongside them.
     */
    private var x = 0
    private var y = 0
    private var mGravity = Gravity.CENTER
    /**
     * Stays null unless newsInstance sets it, in which case a tap only dismisses.
     */
    private var mOnApplyAll: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.let {
            it.window?.let {
                it.setGravity(mGravity)
                // Inside this block the plain x and y name the LayoutParams fields, so the
                // dialog's own fields need the qualified this. Assigning attributes back makes the
                // window apply the changes.
                it.attributes.apply {
                    x = this@DialogApplyAll.x
                    y = this@DialogApplyAll.y
                    it.attributes = this
                }
            }
        }
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.layout_text_apply_all_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.findViewById<FontTextView>(R.id.tvApplyAll)!!.text = getStringFromAPI(R.string.video_creator_11,R.string.ms_apply_all_image)
        // The callback runs before dismiss, so the caller reacts while the dialog is still
        // attached.
        view?.findViewById<View>(R.id.tvApplyAll)!!.setOnClickListener {
            mOnApplyAll?.invoke()
            dismiss()
        }
    }


    /**
     * A null manager means nothing is shown.
     */
    fun showDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let { fragmentManager ->
            val tag: String = this@DialogApplyAll::class.java.simpleName
            fragmentManager.beginTransaction().let {
                // Any fragment already under this tag is removed in the same transaction, so at
                // most one copy stays on screen.
                fragmentManager.findFragmentByTag(tag)?.let { f ->
                    it.remove(f)
                }
                it.addToBackStack(null)
                // show with a transaction commits it, together with the removal and the back-stack
                // entry.
                this@DialogApplyAll.show(it, tag)
            }
        }

    }

    companion object{
        fun newsInstance(gravity : Int,x : Int,y : Int,onApplyAll: () -> Unit) : DialogApplyAll{
            return DialogApplyAll().apply {
                mOnApplyAll = onApplyAll
                mGravity = gravity
                this.x = x
                this.y = y
            }
        }
    }

}
