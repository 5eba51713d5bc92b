/*
 * Shows the fragment_share_via_chat layout with a ShareInternalViewModel. initEventAndData is
 * empty, so nothing is bound at runtime, and newInstance passes no arguments.
 */
package com.solnoria.android.ui.share.fragment

import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import com.solnoria.android.R
import com.solnoria.android.ui.share.ShareInternalViewModel

class ShareViaChatFragment : BaseFragmentViewModel<ShareInternalViewModel>() {




    override fun getLayoutId(): Int {
        return R.layout.fragment_share_via_chat
    }

    override fun getClassViewModel(): Class<ShareInternalViewModel> {
        return ShareInternalViewModel::class.java
    }

    override fun initEventAndData(view: View) {

    }

    companion object {
        fun newInstance(): ShareViaChatFragment {
            return ShareViaChatFragment()
        }
    }
}
