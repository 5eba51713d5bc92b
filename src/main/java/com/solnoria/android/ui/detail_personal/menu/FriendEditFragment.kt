/*
 * A bottom sheet that offers four actions for a user who is already a friend. Each tapped row
 * forwards to one OnListenerFriendMenu callback and then dismisses the sheet. The listener is a
 * plain field set through setListener rather than stored in the arguments, so the host attaches it
 * after construction. Each click lambda reads the field at tap time, so the listener can be set at
 * any point before a tap.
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

class FriendEditFragment:BottomSheetDialogFragment() {
    /**
     * This can be null: with no listener set, a tap only dismisses the sheet.
     */
    var onListenerFriend: OnListenerFriendMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setListener(onListenerFriend: OnListenerFriendMenu) {
        this.onListenerFriend = onListenerFriend
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_friend_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewGroup>(R.id.llRoot).setTextForViews()

        // The row with id tvAcceptRequest is wired to onClickSendMessage.
        requireView().findViewById<FontTextView>(R.id.tvAcceptRequest).setOnClickListener {
            onListenerFriend?.onClickSendMessage()
            dismiss()
        }

        requireView().findViewById<FontTextView>(R.id.tvDeleteFriend).setOnClickListener {
            onListenerFriend?.onClickDeleteFriend()
            dismiss()
        }

        requireView().findViewById<FontTextView>(R.id.tvDeleteFollow).setOnClickListener {
            onListenerFriend?.onClickDeleteFollow()
            dismiss()
        }
        requireView().findViewById<FontTextView>(R.id.tvBlockFriend).setOnClickListener {
            onListenerFriend?.onClickBlockFriend()
            dismiss()
        }
    }


}
