/*
 * A bottom sheet for changing how the current user follows someone: default follow, high-priority
 * follow or unfollow. newInstance puts the current follow state into the arguments under "type"
 * and attaches the OnListenerMainFollow. onCreate reads that state back. onViewCreated then
 * removes the option that matches it and wires the three rows, each of which calls its callback
 * and dismisses the sheet.
 */
package com.solnoria.android.ui.detail_personal.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MainFollowMenuFragment : BottomSheetDialogFragment() {
    /**
     * This holds the follow state from the "type" argument; 1 and 2 are the only values
     * onViewCreated acts on.
     */
    private var state = 0
    /**
     * Only newInstance sets this, and it lives on the instance rather than in the arguments, so a
     * sheet created any other way has no listener and taps only dismiss.
     */
    private var onListenerFollow: OnListenerMainFollow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = arguments?.getInt("type").value()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_follow_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewGroup>(R.id.clRoot).setTextForViews()
        // Hide the option that matches the current follow state
        when (state) {
            // Example: newInstance(1, l) drops the default-follow icon and text, leaving
            // high-priority and unfollow. newInstance(2, l) drops the high-priority pair instead.
            // A state of 0 or any other value keeps all three rows.
            1 -> {
                requireView().findViewById<View>(R.id.ivDefaultFollow).gone()
                requireView().findViewById<View>(R.id.tvDefaultFollow).gone()
            }
            2 -> {
                requireView().findViewById<View>(R.id.ivHighPriorityFollow).gone()
                requireView().findViewById<View>(R.id.tvHighPriorityFollow).gone()
            }
        }

        requireView().findViewById<FontTextView>(R.id.tvDefaultFollow).setOnClickListener {
            onListenerFollow?.onDefaultFollow()
            dismiss()
        }

        requireView().findViewById<FontTextView>(R.id.tvHighPriorityFollow).setOnClickListener {
            onListenerFollow?.onHighPriorityFollow()
            dismiss()
        }

        requireView().findViewById<FontTextView>(R.id.tvDeleteFollow).setOnClickListener {
            onListenerFollow?.onDeleteFollow()
            dismiss()
        }
    }

    companion object {
        fun newInstance(state: Int, listener: OnListenerMainFollow): MainFollowMenuFragment {
            val fragment = MainFollowMenuFragment()
            val bundle = Bundle()
            bundle.putInt("type", state)
            fragment.arguments = bundle
            fragment.onListenerFollow = listener
            return fragment
        }
    }
}
