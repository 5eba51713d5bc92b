/*
 * Returns the application's current user, possibly null, read afresh on each call.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.local.entity.User

object SenderProvider : () -> User? {
    override fun invoke() = BaseApplication.instance.user
}
