/*
 * Keeps one checked RadioButton among buttons nested at any depth under this layout. Every added
 * child is walked: each button gets an id and the shared childListener, and a button that is
 * already checked becomes the current one. A check by a tap or by check() goes through
 * setCheckedId, which unchecks the other buttons in the tree, checks the chosen one and then tells
 * the listener.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons may sit at any depth inside it (in rows and other layouts):
 * checking one unchecks the others, and the listener hears the checked button's id.
 */
class CustomRadioGroup : LinearLayout {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: CustomRadioGroup?, checkedId: Int)
    }

    private var checkedId = View.NO_ID
    private var listener: OnCheckedChangeListener? = null
    /**
     * True while setCheckedId flips buttons itself, so the callbacks this causes do not re-enter
     * it.
     */
    private var protectFromCheckedChange = false

    /**
     * Only a button turning on counts; the callbacks for unchecking arrive with isChecked false
     * and are dropped.
     */
    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (protectFromCheckedChange || !isChecked) return@OnCheckedChangeListener
        setCheckedId(button.id)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        watch(child)
    }

    private fun watch(view: View) {
        if (view is RadioButton) {
            // The checked button is tracked and found again by id, so a button without an id gets
            // a generated one.
            if (view.id == View.NO_ID) view.id = View.generateViewId()
            view.setOnCheckedChangeListener(childListener)
            if (view.isChecked) setCheckedId(view.id)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) watch(view.getChildAt(i))
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /** Checks the button with this id (View.NO_ID or -1: none) and unchecks the others. */
    fun check(id: Int) {
        // Re-checking the current id sends no callback, while View.NO_ID always passes, so
        // clearing always runs.
        if (id != View.NO_ID && id == checkedId) return
        setCheckedId(id)
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
        protectFromCheckedChange = true
        uncheckOthers(this, id)
        if (id != View.NO_ID) findViewById<RadioButton>(id)?.isChecked = true
        protectFromCheckedChange = false
        listener?.onCheckedChanged(this, id)
    }

    private fun uncheckOthers(view: View, id: Int) {
        if (view is RadioButton) {
            if (view.id != id) view.isChecked = false
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) uncheckOthers(view.getChildAt(i), id)
        }
    }
}
