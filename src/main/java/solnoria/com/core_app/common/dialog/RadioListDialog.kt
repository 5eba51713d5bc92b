/*
 * A bottom dialog that turns menuList into radio buttons and preselects defaultPosition.
 * getLayoutId supplies the layout and init fills it. Save passes the checked button's id to
 * listener and closes, and cancel just closes.
 */
package solnoria.com.core_app.common.dialog

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import solnoria.com.core_app.R
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText

class RadioListDialog(
    var titleDialog: String = "",
    var menuList: Array<String> = arrayOf(),
    var defaultPosition: Int = -1,
    var listener: ((Int) -> Unit)? = null
) : BaseBottomDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it no longer has the listener to answer to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.base_dialog_radio
    }

    override fun init() {
        for (index in this.menuList.indices) {
            val radioButton = layoutInflater.inflate(R.layout.base_item_radio, null) as RadioButton
            // Each button's id is its array index, so the id reported on save is the chosen
            // position. A defaultPosition of -1, or one outside the array, leaves no button
            // checked.
            radioButton.id = index
            radioButton.text = menuList[index]
            radioButton.isChecked = defaultPosition == index
            view?.findViewById<RadioGroup>(R.id.radioGroupBase)!!.addView(radioButton)
        }

        view?.findViewById<FontTextView>(R.id.btnSave)!!.setOnClickListener {
            // With no button checked, RadioGroup reports -1, so the listener receives -1 (for
            // example, when defaultPosition was -1 and nothing was tapped).
            listener?.invoke(view!!.findViewById<RadioGroup>(R.id.radioGroupBase).checkedRadioButtonId)
            dismiss()
        }

        view?.findViewById<FontTextView>(R.id.btnCancel)!!.setOnClickListener {
            dismiss()
        }

        asyncText(view!!.findViewById<TextView>(R.id.tvTitle), titleDialog)
    }
}
