package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.BaseApplication

object SenderIdProvider : () -> Long {
    override fun invoke(): Long {
        // Reads the current user id on every call rather than caching it, widened to Long.
        return BaseApplication.getInstance().userID.toLong()
    }
}
