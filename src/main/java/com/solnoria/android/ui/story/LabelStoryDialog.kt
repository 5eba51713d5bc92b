/*
 * Shows a full-screen, swipe-dismissable bottom dialog with a three-column grid of story labels,
 * and lets the user open a resource picker from a gallery button. The host passes a Listener and
 * an optional Bundle through newInstance; the Bundle is forwarded as extras to
 * PickResourceActivity. The picker is started for result with code 112. An OK result dismisses the
 * dialog and hands the returned ResourceData list to the listener.
 */
package com.solnoria.android.ui.story

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SwipeDismissDialogTouchListener
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.story.adapter.LabelStoryAdapter
import com.solnoria.android.utils.DataFactory

class LabelStoryDialog : BaseBottomDialog() {

    /**
     * Set only by newInstance and not kept in arguments; when it is null, a picked result is
     * dropped without notice.
     */
    private var mListener: Listener? = null
    private lateinit var labelAdapter: LabelStoryAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // requestFeature has to run before the window gets content, which is why it sits here
            // rather than in setWindow.
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogTopAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.apply {
            // Dimming is turned off, so the translucent look comes only from the full-screen
            // black_50 background set below.
            setDimAmount(0f)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(getColor(R.color.black_50)))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
    }

    override fun init() {
        // This must run before setDataSource, because labelAdapter is lateinit and is assigned
        // here.
        setupAdapter()
        event()
        labelAdapter.setDataSource(DataFactory.labelStory)

    }

    private fun event() {
        // Swiping the dialog's decor view dismisses it
        dialog?.window?.decorView?.setOnTouchListener(
            SwipeDismissDialogTouchListener(
                dialog?.window?.decorView,
                "touch",
                object : SwipeDismissDialogTouchListener.DismissCallbacks {
                    override fun canDismiss(token: Any?): Boolean {
                        return true
                    }

                    override fun onDismiss(view: View?, token: Any?) {
                        this@LabelStoryDialog.dismiss()
                    }
                }
            )
        )
        (view?.findViewById<View>(R.id.imgGallery) as ImageView).setOnClickListener {
            val intent = Intent(requireContext(),PickResourceActivity::class.java)
            // The optional Bundle from newInstance is forwarded to the picker as its extras.
            arguments?.let {
                intent.putExtras(it)
            }
            // The request code 112 must match the branch in onActivityResult.
            startActivityForResult(intent, 112)
        }
    }

    private fun setupAdapter() {
        labelAdapter = LabelStoryAdapter(LayoutInflater.from(requireContext()))
        (view?.findViewById<View>(R.id.rvLabel) as RecyclerView).layoutManager =
            GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        (view?.findViewById<View>(R.id.rvLabel) as RecyclerView).adapter = labelAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            112 -> {
                // Cancelled or other result codes fall through and leave the dialog open.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        dismiss()
                        mListener?.let {
                            // If the "list-resource" extra is missing, list is null and is handed
                            // to value() as is.
                            val list = intent?.getParcelableArrayExtra("list-resource")
                                ?.map { it as ResourceData }
                            it.onPickImage(list.value())
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_label_story

    companion object {
        fun newInstance(
            listener: Listener,
            bundle: Bundle? = null
        ): LabelStoryDialog {
            val dialog = LabelStoryDialog()
            dialog.mListener = listener
            dialog.arguments = bundle
            return dialog
        }
    }

    interface Listener {
        fun onPickImage(images: List<ResourceData>)
    }
}
