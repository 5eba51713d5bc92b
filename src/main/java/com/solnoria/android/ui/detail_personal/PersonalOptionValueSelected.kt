/*
 * Acts on an option chosen in the personal page's option dialog, dispatching on the option's
 * string id. Each admin action gets a callback that swaps its menu entry for the opposite choice.
 * Slot 0 alternates between news_46 and general_32, and slot 1 alternates between news_44 and
 * news_45.
 */
package com.solnoria.android.ui.detail_personal

import android.os.Bundle
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.admin.DialogConfirmSuspendUser
import com.solnoria.android.ui.dialog.DialogOptionValue

internal class PersonalOptionValueSelected(private val fragment: DetailPersonalFragment) : (DialogOptionValue.Value) -> Unit {

    override fun invoke(it: DialogOptionValue.Value) {
        when (it.id) {
            // Both toggle options call the same show-all-posts method. Only the callback differs,
            // and each puts the other label into slot 0.
            R.string.personal_news_46 -> {
                fragment.instanceAdminUtils.changeShowAllPostHomePage(fragment.userIdPersonal.toInt(),
                        ResetFirstOptionGeneral32(fragment))
            }
            R.string.personal_page_general_32 -> {
                fragment.instanceAdminUtils.changeShowAllPostHomePage(fragment.userIdPersonal.toInt(),
                        ResetFirstOptionNews46(fragment))
            }
            // Suspending goes through a confirmation dialog with status 0. Slot 1 becomes news_45
            // only through the callback passed to that dialog.
            R.string.personal_news_44 -> {
                val bundle = Bundle()
                bundle.putInt("user_id", fragment.userIdPersonal.toInt())
                bundle.putInt("status", 0)
                val dialogConfirmSuspendUser = DialogConfirmSuspendUser.newInstance(bundle, ResetSecondOptionNews45(fragment))
                dialogConfirmSuspendUser.showDialog(fragment.activity?.supportFragmentManager)
            }
            R.string.personal_news_45 -> {
                fragment.instanceAdminUtils.setStatusUser(fragment.userIdPersonal.toInt(),
                        1, "",
                        ResetSecondOptionNews44(fragment))
            }
            R.string.personal_page_friend_12 -> {
                // Blocking takes the user id from the fragment's "id" argument, not from
                // userIdPersonal.
                fragment.viewModel.blockUser(fragment.arguments?.getLong("id").value().toInt())
            }
        }
    }
}
