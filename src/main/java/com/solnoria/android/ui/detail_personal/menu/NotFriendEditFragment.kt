/*
 * A bottom sheet for a user who is not a friend, with two rows: see their friend list, and block.
 * Each row calls its OnClickMenuUser callback and then dismisses the sheet. The listener comes
 * from setListener and is read only when a row is tapped, so it can be set any time before a tap.
 */
package com.solnoria.android.ui.detail_personal.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NotFriendEditFragment : BottomSheetDialogFragment() {
    /**
     * When this is null, taps still dismiss the sheet but call nothing.
     */
    var onListenerFriend: OnClickMenuUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setListener(onListenerFriend: OnClickMenuUser) {
        this.onListenerFriend = onListenerFriend
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_not_friend_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewGroup>(R.id.llRoot).setTextForViews()

        requireView().findViewById<FontTextView>(R.id.tvSeeListFriend).setOnClickListener {
            onListenerFriend?.onClickSeeListFriend()
            dismiss()
        }

        requireView().findViewById<FontTextView>(R.id.tvBlockFriend).setOnClickListener {
            onListenerFriend?.onClickBlockUser()
            dismiss()
        }
    }


}
