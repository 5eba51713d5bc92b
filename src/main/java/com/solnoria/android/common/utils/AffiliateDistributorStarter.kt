/*
 * Opens the activity class it is given, after it first stores the affiliate branch on the Solnoria
 * singleton. It then passes the scroll flag and, when a tab is chosen, that tab's position as
 * extras.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent
import solnoria.com.core_app.data.model.affiliate.BranchAff
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.affiliate.distributor.TAB

internal class AffiliateDistributorStarter(
    private val branchAff: BranchAff,
    private val context: Context,
    private val isScrollToBottom: Boolean,
    private val selectedTabIncome: TAB?
) : (Class<*>) -> Unit {

    override fun invoke(it: Class<*>) {
        Solnoria.getInstance().setAffUser(branchAff)
        context.startActivity(Intent(context, it).apply {
            putExtra("bundle_flag_boolean", isScrollToBottom)
            // With a null tab, no tab extra is written and the key is absent. A tab is sent as its
            // ordinal, so the first TAB constant arrives as 0, and reordering TAB changes what a
            // sent number means.
            selectedTabIncome?.let { tab ->
                putExtra(TAB::class.qualifiedName, tab.ordinal)
            }
        })
    }
}
