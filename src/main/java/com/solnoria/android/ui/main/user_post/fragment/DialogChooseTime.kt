/*
 * Shows a centred, rounded dialog where the user picks a date and a time, then passes them back as
 * one string. newInstance stores the two callbacks in fields, showDialog commits the dialog,
 * onStart sizes its window, and onViewCreated fills the labels and wires the buttons. Save refuses
 * while the date label still shows its placeholder; otherwise it calls the result callback and
 * dismisses.
 */
package com.solnoria.android.ui.main.user_post.fragment

import solnoria.com.core_app.utils.value
import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.registerTime
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.utils.join

class DialogChooseTime : DialogFragment() {

    companion object {
        /**
         * A non-null onDelete relabels the Cancel button and runs before dismissing. res gets
         * "date time" as its argument.
         */
        fun newInstance(onDelete: (() -> Unit)? = null, res: (String) -> Unit): DialogChooseTime {
            val time = DialogChooseTime()
            time.mRes = res
            time.onDelete = onDelete
            return time
        }
    }

    /**
     * Result callback; Save calls it only once a date has been chosen, and then dismisses.
     */
    private var mRes: ((String) -> Unit)? = null

    /**
     * Besides relabelling Cancel, this runs on Cancel before dismiss; when it is null, Cancel only
     * dismisses.
     */
    private var onDelete: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title must be dropped here, before content is set, because a window rejects feature
        // requests after that.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val d = GradientDrawable()
        d.shape = GradientDrawable.RECTANGLE
        d.setColor(ContextCompat.getColor(requireContext(), R.color.white))
        d.setCornerRadius(requireContext().resources.getDimension(R.dimen._10dp))
        // The dialog takes 90% of the screen width, so a screen 1080 px wide gives 972; the height
        // wraps the content.
        val width = (UIUtils.getScreenWidth(requireContext()) * 0.9).toInt()
        dialog?.let { d2 ->
            d2.window?.apply {
                setGravity(Gravity.CENTER_VERTICAL)
                setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(d)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_time_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before the onDelete relabel so that the default Cancel text does not overwrite
        // it.
        setTextView()
        if(onDelete!=null){
            view.findViewById<FontTextView>(R.id.tvCancel).text = R.string.common_24.getStringFromAPI()
        }
        view.findViewById<FontTextView>(R.id.tvCancel).setOnClickListener {
            onDelete?.invoke()
            dismiss()
        }
        view.findViewById<FontTextView>(R.id.tvSave).setOnClickListener {
            view.findViewById<FontTextView>(R.id.tvDate).text.toString().apply {
                // If tvDate still holds the placeholder from setTextView, no day was picked, so it
                // toasts and returns without calling mRes or dismissing.
                if (this == R.string.shop_management_post_coupon_36.getStringFromAPI()) {
                    R.string.shop_management_post_coupon_63.getStringFromAPI(R.string.ms_not_choose_day).toast()
                    return@setOnClickListener
                }
            }
            mRes?.invoke(
                (" ").join(view.findViewById<FontTextView>(R.id.tvDate).text.toString(),
                    view.findViewById<FontTextView>(R.id.tvTime).text.toString()
                ).value()
            )
            dismiss()
        }

        // The date and time cards are hooked to their labels here; Save reads back whatever text
        // those labels then hold.
        view.findViewById<View>(R.id.cardDay).registerDate(view.findViewById(R.id.tvDate))
        view.findViewById<View>(R.id.cardTime).registerTime(view.findViewById(R.id.tvTime))
    }

    fun showDialog(fragmentManager: FragmentManager?) {
        // A null manager shows nothing. Any fragment already under the same tag is removed in the
        // same transaction, so only one copy shows, and the back-stack entry lets Back pop the
        // dialog.
        fragmentManager?.let {
            val tag = DialogChooseTime::class.java.simpleName
            val transaction = it.beginTransaction()
            val prev = it.findFragmentByTag(tag)
            if (prev != null) {
                transaction.remove(prev)
            }
            transaction.addToBackStack(null)
            show(transaction, tag)
        }
    }

    private fun setTextView() {
        // view is non-null here only because this is called from onViewCreated.
        view!!.findViewById<FontTextView>(R.id.tvChooseTime).text = R.string.shop_management_post_coupon_35.getStringFromAPI()
        view!!.findViewById<FontTextView>(R.id.tvDate).text = R.string.shop_management_post_coupon_36.getStringFromAPI()
        view!!.findViewById<FontTextView>(R.id.tvCancel).text = R.string.shop_management_post_coupon_37.getStringFromAPI()
        view!!.findViewById<FontTextView>(R.id.tvSave).text = R.string.shop_management_post_coupon_38.getStringFromAPI()
    }
}
