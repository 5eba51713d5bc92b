/*
 * Stateless function object that turns an admin permission into its name as a CharSequence.
 */
package com.solnoria.android.ui.detai_business

import solnoria.com.core_app.data.model.business_detail.admin.Permission

internal object PermissionNameMapper : (Permission) -> CharSequence {
    override fun invoke(it: Permission): CharSequence = it.name
}
