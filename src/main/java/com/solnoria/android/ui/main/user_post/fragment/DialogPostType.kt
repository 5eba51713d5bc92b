/*
 * Shows a bottom-anchored dialog offering up to two post types, each drawn as an image plus a
 * name, and reports the chosen one. newsInstance copies the list and stores the callback.
 * onViewCreated fills the first two entries into the personal and business views, and each tap
 * goes through response, which calls back and dismisses. Create the dialog through newsInstance,
 * because onViewCreated reads the lateinit list.
 */
package com.solnoria.android.ui.main.user_post.fragment

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getColor
import de.hdodenhof.circleimageview.CircleImageView
import com.solnoria.android.R

class DialogPostType : DialogFragment() {
    companion object {
        fun newsInstance(
            data: List<Value>,
            response: Value.() -> Unit
        ): DialogPostType {

            val type = DialogPostType()
            // toList makes a copy, so later changes to the caller's list do not reach the dialog.
            type.mData = data.toList()
            type.mResponse = response
            return type
        }
    }

    data class Value(
        val id: Int,
        val image: String,
        val name: String
    )

    private lateinit var mData: List<Value>

    /**
     * Runs with the chosen Value as its receiver, so the caller reads id, image and name directly.
     */
    private lateinit var mResponse: (Value.() -> Unit)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            // The animation is set alongside the feature request, before the window gets content,
            // so it applies when the dialog opens and closes.
            setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()

        dialog?.let { d ->
            d.window?.apply {
                setGravity(Gravity.BOTTOM)
                // Full width and bottom gravity make the dialog span the screen edge to edge along
                // the bottom, on a plain white background.
                setBackgroundDrawable(ColorDrawable(getColor(R.color.white)))
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_post_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only indices 0 and 1 are shown. With an empty list both slots keep their layout
        // defaults, and any entries past the second are ignored.
        if (mData.isNotEmpty()) {
            mData.first().apply {
                ImageUtils.loadImage(requireContext(), image, view.findViewById(R.id.ivPersonal))
                view.findViewById<FontTextView>(R.id.tvPersonal).text = name
            }
        }
        if (mData.size > 1) {
            mData[1].apply {
                ImageUtils.loadImage(requireContext(), image, view.findViewById(R.id.ivBusiness))
                view.findViewById<FontTextView>(R.id.tvBusiness).text = name
            }
        }
        // The image and the label share one action, so tapping either picks entry 0; the business
        // pair below picks entry 1.
        view.findViewById<CircleImageView>(R.id.ivPersonal).setOnClickListener {
            response(0)
        }
        view.findViewById<FontTextView>(R.id.tvPersonal).setOnClickListener{
            response(0)
        }
        view.findViewById<CircleImageView>(R.id.ivBusiness).setOnClickListener {
            response(1)
        }
        view.findViewById<FontTextView>(R.id.tvBusiness).setOnClickListener {
            response(1)
        }
    }

    private fun response(index: Int) {
        // The callback runs only when getAt yields an item, but dismiss runs either way, so
        // tapping an unfilled slot just closes the dialog.
        mData.getAt(index)?.let(mResponse)
        dismiss()
    }

    fun showDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            val tag = DialogPostType::class.java.simpleName
            val transaction = it.beginTransaction()
            val prev = it.findFragmentByTag(tag)
            if (prev != null) {
                transaction.remove(prev)
            }
            transaction.addToBackStack(null)
            show(transaction, tag)
        }
    }

}
