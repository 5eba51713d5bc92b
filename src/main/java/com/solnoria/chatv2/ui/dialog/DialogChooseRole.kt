package com.solnoria.chatv2.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.fragment.DialogFragmentBaseViewModel
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import kotlin.concurrent.thread

/**
 * Lets the user pick personal or business, stores the choice in BaseApplication.chatFrom and runs
 * the matching callback.
 */
class DialogChooseRole : DialogFragmentBaseViewModel<ChooseRoleViewModel>() {

    companion object {
        /**
         * The callbacks live only in fields, not in the arguments. After the system recreates the
         * fragment they are null, and a pick then only updates chatFrom.
         */
        fun newInstance(title: String, pickPersonal: () -> Unit, pickBusiness: () -> Unit): DialogChooseRole {
            val fragment = DialogChooseRole()
            fragment.arguments = bundleOf("title" to title)
            fragment.mPickPersonal = pickPersonal
            fragment.mPickBusiness = pickBusiness
            return fragment
        }
    }

    private var mPickPersonal: (() -> Unit)? = null
    private var mPickBusiness: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_choose_call_role

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // requestFeature must run before the window content is set, so it belongs here and not
            // in init().
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setWindowAnimations(solnoria.com.core_app.R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun init() {
        // This sets a full-width, content-height window anchored to the bottom.
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), solnoria.com.core_app.R.drawable.bg_dialog_bottom))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        event()

        val user = BaseApplication.getInstance().user
        // With no user, the names and avatars keep whatever the layout shows.
        if (user != null) {
            view!!.findViewById<TextView>(R.id.tvNamePersonal).asyncText(user.use_fullname.value())
            view!!.findViewById<TextView>(R.id.tvNameBusiness).asyncText(user.shop?.name.value())
            ImageUtils.loadImage(requireContext(), user.newAvatarPersonal, view?.findViewById<ImageView>(R.id.ivAvatarPersonal))
            ImageUtils.loadImage(requireContext(), user.newAvatarBusiness, view?.findViewById<ImageView>(R.id.ivAvatarBusiness))
        }
        view!!.findViewById<TextView>(R.id.titleDialog).text = arguments?.getString("title").value()

        // A badge is shown only when total is above zero. INVISIBLE keeps its space in the layout.
        viewModel.countUnreadMessagePersonal.observe(this, { obj ->
            view!!.findViewById<View>(R.id.viewCountBadgePersonal).visibility = if (obj.total.value() > 0) View.VISIBLE else View.INVISIBLE
        })
        viewModel.countUnreadMessageShop.observe(this, { obj ->
            view!!.findViewById<View>(R.id.viewCountBadgeBusiness).visibility = if (obj.total.value() > 0) View.VISIBLE else View.INVISIBLE
        })
        // chatFrom: 0 = personal, 1 = business
        view!!.findViewById<CheckBox>(R.id.cbChoosePersonal).isChecked = BaseApplication.chatFrom == ChatConstant.FROM_PERSONAL
        view!!.findViewById<CheckBox>(R.id.cbChooseBusiness).isChecked = BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS
        // Both counts are fetched, so each role shows its own badge whichever role is current.
        viewModel.getCountUnreadMessage(false)
        viewModel.getCountUnreadMessage(true)
    }

    private fun event() {
        view!!.findViewById<ConstraintLayout>(R.id.callPersonal).setOnClickListener {
            // The prefs write runs on a background thread and stores the same code as chatFrom (0
            // here, 1 for business).
            thread { SharedPrefs.instance?.put("log_call", 0) }
            BaseApplication.chatFrom = 0
            // The dialog is dismissed before the callback runs.
            dismiss()
            mPickPersonal?.invoke()
        }

        view!!.findViewById<ConstraintLayout>(R.id.callBusiness).setOnClickListener {
            thread { SharedPrefs.instance?.put("log_call", 1) }
            BaseApplication.chatFrom = 1
            dismiss()

            mPickBusiness?.invoke() }
    }

    override fun getClassViewModel(): Class<ChooseRoleViewModel> = ChooseRoleViewModel::class.java
}
