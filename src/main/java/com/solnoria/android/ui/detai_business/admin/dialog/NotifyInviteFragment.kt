/*
 * Dialog that shows an invitation message with the sender's avatar, and sends the user's accept or
 * decline answer. newInstance packs the values into arguments, and init unpacks them under the
 * same keys before filling the title and image. Both buttons call replyInviteManager with the
 * stored ID, passing true for positive and false for negative. The dialog closes only when the
 * view model's replyInvite stream emits, not as soon as a button is tapped. The observer is
 * registered before the button listeners are set, so a reply triggered by either button is
 * observed.
 */
package com.solnoria.android.ui.detai_business.admin.dialog

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.admin.BusinessAdminViewModel
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel

class NotifyInviteFragment : DialogFragmentBaseViewModel<BusinessAdminViewModel>() {

    var shopName: String? = null
    var role: String? = null
    /**
     * Bundle.getLong returns 0 for a missing key, which matches this default.
     */
    var userId: Long? = 0
    var avatar: String? = ""

    override fun getLayoutId() = R.layout.dialog_notify_confirm

    override fun getClassViewModel() = BusinessAdminViewModel::class.java

    override fun init() {
        // Without arguments the fields keep their defaults: shopName and role are null, userId is
        // 0 and avatar is empty.
        arguments?.let {
            shopName = it.getString("shop_name")
            role = it.getString("role")
            userId = it.getLong("user_id")
            avatar = it.getString("AVATAR_SOCIAL")

        }
        // The title is the invite_manager_message string formatted with shopName and role, in that
        // order.
        view!!.findViewById<TextView>(R.id.tvTitleNotification)
            .asyncText(getString(R.string.invite_manager_message, shopName, role))

        ImageUtils.glideApp(
            requireContext(),
            avatar.value()
        )?.into(view!!.findViewById<ImageView>(R.id.ivNotificationImage))


        // Any emission dismisses the dialog, whatever value it carries; the observer is tied to
        // this fragment's lifecycle.
        viewModel.replyInvite().observe(this, Observer {
            dismiss()
        })

        view!!.findViewById<FontTextView>(R.id.btnNegative).setOnClickListener {
            viewModel.replyInviteManager(userId.value(), false)

        }
        view!!.findViewById<FontTextView>(R.id.btnPositive).setOnClickListener {
            viewModel.replyInviteManager(userId.value(), true)

        }
    }

    companion object {
        fun newInstance(
            senderID: Long,
            userFullName: String,
            role: String,
            avatar: String
        ): NotifyInviteFragment {
            val fragment = NotifyInviteFragment()
            val bundle = Bundle()
            // The userFullName parameter is stored under "shop_name", so it fills the shop-name
            // slot of the title in init.
            bundle.putString("shop_name", userFullName)
            bundle.putLong("user_id", senderID)
            bundle.putString("role", role)
            bundle.putString("AVATAR_SOCIAL", avatar)
            fragment.arguments = bundle
            return fragment
        }
    }
}
