/*
 * A bottom sheet of friend actions whose rows depend on isFriendRequest: a pending request gets
 * accept and delete-request rows, and otherwise only the delete-friend row remains. Each row calls
 * its OnListenerMainActionFriend callback and then dismisses the sheet. setListener stores both
 * the listener and the flag, and it must run before the view is created, because onViewCreated
 * reads the flag once to choose the rows.
 */
package com.solnoria.android.ui.detail_personal.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MainFriendActionFragment : BottomSheetDialogFragment() {
    /**
     * This is read when a row is tapped, so replacing it later changes which object gets called.
     */
    var onListenerFriend: OnListenerMainActionFriend? = null
    /**
     * This defaults to false, so without setListener the sheet shows the delete-friend layout.
     */
    var isFriendRequest = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setListener(onListenerFriend: OnListenerMainActionFriend, isFriendRequest: Boolean) {
        this.onListenerFriend = onListenerFriend
        this.isFriendRequest = isFriendRequest
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_action_friend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewGroup>(R.id.clRoot).setTextForViews()
        // When true, the accept and delete-request rows stay and the delete-friend icon and text
        // go; when false, the four accept and delete-request views go.
        if (isFriendRequest) {
            requireView().findViewById<View>(R.id.ivDeleteFriend).gone()
            requireView().findViewById<View>(R.id.tvDeleteFriend).gone()
        } else {
            requireView().findViewById<View>(R.id.imvFriend).gone()
            requireView().findViewById<View>(R.id.tvAcceptRequest).gone()
            requireView().findViewById<View>(R.id.imvDelete).gone()
            requireView().findViewById<View>(R.id.tvDeleteFriendRequest).gone()
        }

        requireView().findViewById<FontTextView>(R.id.tvAcceptRequest).setOnClickListener {
            onListenerFriend?.onAcceptRequest()
            dismiss()
        }

        requireView().findViewById<FontTextView>(R.id.tvDeleteFriendRequest).setOnClickListener {
            onListenerFriend?.onDeleteRequest()
            dismiss()
        }

        requireView().findViewById<FontTextView>(R.id.tvDeleteFriend).setOnClickListener {
            onListenerFriend?.onDeleteFriend()
            dismiss()
        }
    }

}
