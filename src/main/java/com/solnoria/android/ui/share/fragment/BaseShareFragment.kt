/*
 * Base for share screens: it binds the shared header views, loads the app user's avatar, and keeps
 * a ShareScope that the user changes through DialogShareScope. That dialog calls back
 * onScopeChanged, which refreshes the label. A subclass supplies doShare, which calls share with
 * its item id so the view model receives the share type, the id and the target name. When the view
 * model's shared value emits, a toast appears and the hosting activity finishes.
 */
package com.solnoria.android.ui.share.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.share.ShareInternalViewModel
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.dialog.DialogActionShare.ShareTo
import com.solnoria.android.ui.share.dialog.DialogShareScope

abstract class BaseShareFragment : BaseFragmentViewModel<ShareInternalViewModel>(),
    DialogShareScope.PickScopeCallback {
    enum class ShareScope {
        PUBLIC, FRIEND_ONLY, PRIVATE
    }

    private var btnShare: View? = null
    private var ivAvatarUser: ImageView? = null
    private var tvShareScope: TextView? = null
    private var flShareAzichat: View? = null
    private var viewBottom: View? = null
    private var btnCancel: View? = null
    private var viewPickShareScope: View? = null
    protected var shareTo: ShareTo? = null
    /**
     * Starts as PUBLIC in every new fragment and is not saved to any Bundle.
     */
    protected var shareScope = ShareScope.PUBLIC

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // shareTo is only assigned in initEventAndData, so the chat panel appears only if that has
        // already run and the argument was SHARE_TO_CHAT.
        if (shareTo == ShareTo.SHARE_TO_CHAT) {
            showShareToAziChat()
        }
    }

    override fun initEventAndData(view: View) {
        shareTo = arguments?.getSerializable("SHARE_TO") as ShareTo?
        btnShare = view.findViewById(R.id.btnShare)
        ivAvatarUser = view.findViewById(R.id.ivAvatarUser)
        tvShareScope = view.findViewById(R.id.tvShareScope)
        flShareAzichat = view.findViewById(R.id.flShareAzichat)
        viewBottom = view.findViewById(R.id.viewBottom)
        btnCancel = view.findViewById(R.id.btnCancel)
        viewPickShareScope = view.findViewById(R.id.viewPickShareScope)
        // Tied to the view lifecycle; each emission of shared shows the toast and closes the
        // activity.
        viewModel.shared.observe(viewLifecycleOwner) {
            toast(getString(R.string.feed_shared))
            activity?.finish()
        }

        btnCancel?.setOnClickListener { activity?.onBackPressed() }
        btnShare?.setOnClickListener { doShare() }
        ImageUtils.loadImage(Solnoria.getInstance().applicationContext, Solnoria.getInstance().user?.avatarPath.value(), ivAvatarUser)
        viewPickShareScope?.setOnClickListener {
            // A new dialog is made on each click, seeded with the current scope so its matching
            // button starts checked.
            val dialog = DialogShareScope.newInstance(shareScope)
            dialog.callback = this@BaseShareFragment
            dialog.show(childFragmentManager, null)
        }
        // Sets the label for the default PUBLIC scope before the user picks anything.
        updateScope()
    }

    private fun showShareToAziChat() {
        // Hides the bottom bar and places ShareViaChatFragment in the flShareAzichat container
        // found in initEventAndData.
        viewBottom?.gone()
        childFragmentManager.beginTransaction()
            .add(flShareAzichat?.id.value(), ShareViaChatFragment.newInstance(), null).commit()
    }

    abstract fun doShare()

    /**
     * Reports the share of this item, under the share type its share dialog was opened with, to
     * where the user shares it.
     */
    protected fun share(id: Int?) {
        // The type comes from the hosting activity's intent, with 0 when the extra is missing.
        val type = activity?.intent?.getIntExtra(DialogActionShare.SHARE_TYPE, 0).value()
        // The target falls back to SHARE_TO_PERSONAL when no SHARE_TO argument was given, and it
        // is sent as the enum's name string.
        viewModel.share(type, id.value(), (shareTo ?: ShareTo.SHARE_TO_PERSONAL).name)
    }

    override fun onScopeChanged(shareScope: ShareScope) {
        this.shareScope = shareScope
        updateScope()
    }

    private fun updateScope() {
        when (shareScope) {
            ShareScope.PUBLIC -> tvShareScope?.text = getString(R.string.scope_public)
            ShareScope.FRIEND_ONLY -> tvShareScope?.text = getString(R.string.friend_text)
            ShareScope.PRIVATE -> tvShareScope?.text = getString(R.string.scope_private)
        }
    }

}
