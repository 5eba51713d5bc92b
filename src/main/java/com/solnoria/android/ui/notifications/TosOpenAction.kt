/*
 * Opens the TOS screen through Navigator, using a title built from API-backed string resources and
 * the urlTops value from the domain settings.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.domain.DomainApp
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class TosOpenAction(private val fragment: NotificationsListFragment) : ((DomainApp?) -> Unit) {
    override fun invoke(domainApp: DomainApp?) {
        // requireContext throws if the fragment has no context, so this action must run only while
        // the fragment is attached.
        val context = fragment.requireContext()
        // The title replaces the solnoria_key_0 text with the app name. urlTops is read through
        // value() after a safe call, so a null domainApp is accepted.
        Navigator.openTOSActivity(context,
                getStringFromAPI(R.string.menu_26, R.string.tos_solnoria).replaceKeyContent(getString(R.string.solnoria_key_0) to getString(R.string.app_name))
                , domainApp?.urlTops.value())
    }

}
