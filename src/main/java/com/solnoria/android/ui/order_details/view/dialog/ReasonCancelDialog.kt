/*
 * Lets the user pick a cancellation reason from a bottom-sheet list and hands the chosen text to
 * the listener. newInstance packs the reasons and a role value into arguments, and init loads them
 * into the adapter and typeRole. Each row's radio button drives updateView, which records the
 * current selection in companion-object fields. On confirm, those fields decide whether the typed
 * text or the checked row's label is checked and passed on. Since that state is shared by every
 * instance, init resets it and onDestroyView clears the view references.
 */
package com.solnoria.android.ui.order_details.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReasonCancel
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.addMaxLengthNew
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class ReasonCancelDialog(var listener: (String) -> Unit = {})
    : BaseBottomDialog() {


    override fun init() {
        // Clears any selection left in the shared fields, so nothing is chosen when the sheet
        // opens.
        oldPos = -1
        oldRadioButton = null
        oldLayoutInput = null
        view!!.apply {
            findViewById<RecyclerView>(R.id.rvListReasonCancel).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
            }
            findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                isShow = false
                dialog?.dismiss()
            }
            findViewById<FontButton>(R.id.btnConfirm).setOnClickListener {
                var valid = true
                // A visible input box means the other-reason row is selected, so its typed text is
                // used; otherwise the checked row's label is used. With no row chosen,
                // oldRadioButton is null and toString yields the string "null", which validReason
                // rejects.
                if (oldLayoutInput?.visibility == View.VISIBLE) {
                    val text = oldEdtReason?.text.toString()
                    valid = validReason(text.trim(), true)
                } else {
                    val text = oldRadioButton?.text.toString()
                    valid = validReason(text.trim())
                }
                if (valid) {
                    isShow = false
                    dialog?.dismiss()
                }
            }
        }
        arguments?.getParcelableArrayList<ReasonCancel>(BUNDLE_LIST_REASON_CANCEL)?.let {
            mAdapter.setDataSource(it)
        }
        // If arguments exist but lack the key, getInt returns 0, so typeRole becomes 0.
        arguments?.getInt(BUNDLE_TYPE_ROLE)?.let {
            typeRole = it
        }
        // Stays true until the sheet is closed by the close icon, a valid confirm or a cancel.
        isShow = true
        dialog?.setOnCancelListener {
            isShow = false
        }
    }

    // Accepts any non-empty text other than "null" and passes it to the listener before returning
    // true; "  late " is trimmed by the caller to "late" and accepted. A rejection shows a toast
    // asking to type a reason for the other-reason box, or to choose one otherwise.
    private fun validReason(reason: String, isReasonOther: Boolean = false): Boolean {
        return if (reason.isNotEmpty() && reason != "null") {
            listener(reason)
            true
        } else if(isReasonOther){
            Toast.makeText(context, getStringFromAPI(R.string.shop_management_order_detail_50, R.string.please_enter_reason_other), Toast.LENGTH_SHORT).show()
            false
        } else {
            Toast.makeText(context, getStringFromAPI(R.string.shop_management_order_detail_98, R.string.please_choice_reason_other), Toast.LENGTH_SHORT).show()
            false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // requestFeature has to run before content is added to the window, so it is done here
            // rather than in setWindow.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setWindowAnimations(R.style.DialogBottomAnimation)
        }
    }

    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_reason_cancel_order
    }

    // Drops the shared view references so the static fields do not hold this sheet's views after
    // they are destroyed.
    override fun onDestroyView() {
        super.onDestroyView()
        oldRadioButton = null
        oldEdtReason = null
        oldLayoutInput = null
    }

    // Built on first use in init; each holder it creates finds the list through view!!, so holders
    // can only be made while the sheet's view exists.
    private val mAdapter: BaseAdapter<ReasonCancel, ReasonCancelViewHolder> by lazy {
        object : BaseAdapter<ReasonCancel, ReasonCancelViewHolder>(layoutInflater) {
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): ReasonCancelViewHolder {
                return ReasonCancelViewHolder(inflater.inflate(R.layout.item_reason_cancel_order, parent, false),
                    view?.findViewById<RecyclerView>(R.id.rvListReasonCancel)!!)
            }
        }
    }

    companion object {
        var isShow = false
        private const val BUNDLE_LIST_REASON_CANCEL = "bundle_list_reason_cancel"
        private const val BUNDLE_TYPE_ROLE = "bundle_type_role"
        private var oldPos = -1
        private var typeRole = 0
        private var oldRadioButton: RadioButton? = null
        private var oldEdtReason: EditText? = null
        private var oldLayoutInput: LinearLayout? = null
        fun newInstance(
            typeRole: Int,
            reasons: ArrayList<ReasonCancel>,
            listener: (String) -> Unit
        ) = ReasonCancelDialog(listener).apply {
            arguments = Bundle().apply {
                putParcelableArrayList(BUNDLE_LIST_REASON_CANCEL, reasons)
                putInt(BUNDLE_TYPE_ROLE, typeRole)
            }
        }
    }

    class ReasonCancelViewHolder(view: View, rv: RecyclerView) : BaseHolder<ReasonCancel>(view) {
        private var recyclerView = rv

        override fun bind(data: ReasonCancel, position: Int) {

            super.bind(data, position)
            containerView?.findViewById<RadioButton>(R.id.rbCheck)!!.text = data.title
            // With typeRole 1 the note block shows only on the last row, so for 5 items that is
            // position 4. If adapter is null the comparison uses 0.
            if (typeRole == 1 && position == (adapter?.itemCount?.minus(1) ?: 0)){
                containerView?.findViewById<View>(R.id.llNote)!!.visible()
            } else {
                containerView?.findViewById<View>(R.id.llNote)!!.gone()
            }

            containerView?.findViewById<RadioButton>(R.id.rbCheck)!!
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked && oldPos != position) {
                        updateView(position)
                    }
                }
            containerView?.findViewById<EditText>(R.id.edtReason)!!.apply {
                addMaxLengthNew(256,
                    containerView?.findViewById<TextView>(R.id.tvCountReason)!!,
                    getStringFromAPI(R.string.shop_management_order_detail_108, R.string.character))
            }
        }

        private fun updateView(position: Int) {
            oldPos = position
            oldRadioButton?.isChecked = false
            if (oldLayoutInput?.visibility == View.VISIBLE) {
                oldLayoutInput?.gone()
            }
            oldRadioButton = containerView?.findViewById(R.id.rbCheck)
            // Only the row whose label equals the localized other-reason text opens the input box,
            // becomes the tracked input and takes focus.
            if (containerView?.findViewById<RadioButton>(R.id.rbCheck)!!.text == getStringFromAPI(R.string.shop_management_order_detail_56, R.string.reason_other)) {
                containerView?.findViewById<View>(R.id.llReason)!!.visible()
                containerView?.findViewById<FontEditText>(R.id.edtReason)!!.requestFocus()
                oldEdtReason = containerView?.findViewById(R.id.edtReason)
                oldLayoutInput = containerView?.findViewById(R.id.llReason)

                containerView?.findViewById<FontEditText>(R.id.edtReason)!!.setOnTouchListener { v, _ ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    false
                }
            }
        }
    }
}
