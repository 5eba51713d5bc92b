package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.BaseApplication

object SenderIdProvider : () -> Long {
    /**
     * Read from BaseApplication on every call and widened to Long.
     */
    override fun invoke() = BaseApplication.instance.userID.toLong()
}
