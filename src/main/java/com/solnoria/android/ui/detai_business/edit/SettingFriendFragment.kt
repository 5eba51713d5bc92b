/*
 * Shows a bottom sheet with report and copy-link rows, inflated in onCreateView and wired in
 * onViewCreated through synthetic view accessors. A listener can be stored with setListener, and
 * each row tap dismisses the sheet.
 */
package com.solnoria.android.ui.detai_business.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solnoria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_setting_friend.*

class SettingFriendFragment : BottomSheetDialogFragment() {
    var onListenerFriend: OnListenerFriend? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    // Replaces any listener stored earlier.
    fun setListener(onListenerFriend: OnListenerFriend) {
        this.onListenerFriend = onListenerFriend

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_setting_friend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The synthetic views are only reachable here, after onCreateView has returned the
        // inflated layout.
        tvReportUser.setOnClickListener {
            dismiss()
        }

        tvCopyLink.setOnClickListener {
            dismiss()
        }

    }

}
