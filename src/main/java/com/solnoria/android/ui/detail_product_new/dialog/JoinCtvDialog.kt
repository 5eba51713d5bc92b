/*
 * Centered dialog that either sends a joinCtv request to the affiliate API for a shop owner or, in
 * register mode, hands off to the host. newInstance stores the owner id, the affiliate user id and
 * the mode in the arguments. onViewCreated reads them and wires the buttons, and a join tap runs
 * the request on an io thread and handles the reply on the main thread. Results go back through
 * the ClickItemListener given to setCallback, and pending requests are disposed in onDestroy.
 */
package com.solnoria.android.ui.detail_product_new.dialog

import android.app.Dialog
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.Dependencies
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_join_ctv.*

class JoinCtvDialog : DialogFragment() {

    // Holds the joinCtv request so onDestroy can dispose it and the reply handlers never run
    // against a destroyed fragment.
    private val dispo = CompositeDisposable()
    private var ownerId: Int? = null
    private var afUserId: Long? = null
    // When true, the join button takes the register path, which never calls the API.
    private var navigateRegister: Boolean? = false
    private var callback: ClickItemListener? = null

    private var gravity = Gravity.CENTER

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setGravity(this@JoinCtvDialog.gravity)
            window.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_radius))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(InsetDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_radius_white_20), 30, 0, 30, 0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_join_ctv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // Missing keys read from the Bundle as 0 or false, and the owner id is stored as a
            // Long and narrowed to Int here.
            ownerId = this.getLong(BUNDLE_OWNER_ID).toInt()
        }
        arguments?.run {
            afUserId = this.getLong(BUNDLE_AFF_USER_ID)
        }
        arguments?.run {
            navigateRegister = this.getBoolean(BUNDLE_NAVIGATE_REGISTER)
        }

        clRoot.setTextForViews()

        if (navigateRegister == true) {
            btnJoin.text = getStringFromAPI(R.string.coupon_detail_33)
        }

        btnClose.setOnClickListener {
            dismiss()
        }

        btnJoin.setOnClickListener {
            if (navigateRegister == true) {
                callback?.clickNavigateRegister()
                dismiss()
            } else {
                // The second argument prefers the affiliate user id and falls back to the owner
                // id, so afUserId 0 with ownerId 42 sends 42, while afUserId 9 sends 9.
                dispo.add(Dependencies.getAffApi().joinCtv(2, if (afUserId.isNotNullAndZero()) {
                    afUserId.value()
                } else {
                    ownerId.value().toLong()
                }, ownerId.value(), 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Status 1 counts as success, and the dialog closes before the
                            // callback fires. Any other status shows the body's msg in a simple
                            // dialog, and a failed request shows the message HandelError derives
                            // from the error.
                            if (it.body()?.status == 1) {
                                dismiss()
                                callback?.showJoinCTVSuccess()
                            } else
                                DialogFactory.showSimpleDialog(requireContext(), it.body()?.msg.value(), "Marketplace")
                        }, {
                            DialogFactory.showSimpleDialog(requireContext(), HandelError().getError(it))
                        }))
            }
        }

        tvSeeAffMarketing.setOnClickListener {
            dismiss()
            // Opens the owner's page on the affiliate marketing tab, using the same narrowed owner
            // id.
            Navigator.openPage(requireContext(), ownerId.value(), 1, PageActivity.SELECTEDTAB.AFF_MARKETING)
        }
    }

    // With a null callback, a successful join or a register tap only dismisses the dialog.
    fun setCallback(callback: ClickItemListener?) {
        this.callback = callback
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any in-flight join request, and anything added to the composite
        // afterwards is disposed at once.
        dispo.dispose()
    }

    interface ClickItemListener {
        fun showJoinCTVSuccess()
        fun clickNavigateRegister()
    }

    companion object {
        private const val BUNDLE_OWNER_ID = "bundle_owner_id"
        private const val BUNDLE_AFF_USER_ID = "bundle_aff_user_id"
        private const val BUNDLE_NAVIGATE_REGISTER = "bundle_navigate_register"

        /**
         * Both ids are passed as Long, and passing 0 for afUserId makes the join request fall back
         * to the owner id.
         */
        fun newInstance(ownerId: Long, afUserId: Long, navigateRegister: Boolean) = JoinCtvDialog().apply {
            arguments = Bundle().apply {
                putLong(BUNDLE_OWNER_ID, ownerId)
                putLong(BUNDLE_AFF_USER_ID, afUserId)
                putBoolean(BUNDLE_NAVIGATE_REGISTER, navigateRegister)
            }
        }
    }
}
