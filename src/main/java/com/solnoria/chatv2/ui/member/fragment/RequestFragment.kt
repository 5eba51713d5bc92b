/*
 * Shows the approval requests of one group thread. newInstance stores the thread id in the
 * fragment arguments, and on setup the view model is asked for that thread's approval list. It
 * reuses the member screen's layout.
 */
package com.solnoria.chatv2.ui.member.fragment

import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.member.GroupMemberViewModel

class RequestFragment : BaseFragmentViewModel<GroupMemberViewModel>() {
    companion object {
        fun newInstance(threadId: String): RequestFragment {
            val fragment = RequestFragment()
            fragment.threadId = threadId
            return fragment
        }
    }

    // Kept in the arguments, so a fragment the system recreates still has it.
    private var threadId: String
        get() = arguments?.getString("thread_id").value()
        set(value) {
            // The setter replaces the whole arguments bundle, so any other argument set earlier is
            // dropped.
            arguments = bundleOf("thread_id" to value)
        }

    override fun getLayoutId(): Int = R.layout.fragment_member

    override fun getClassViewModel(): Class<GroupMemberViewModel> = GroupMemberViewModel::class.java

    override fun initEventAndData(view: View) {
        // On setup, the approval list is requested for the thread id read from the arguments.
        viewModel.getListApproval(threadId)
    }
}
