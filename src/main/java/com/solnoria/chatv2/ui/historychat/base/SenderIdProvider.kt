package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.BaseApplication

private object SenderIdProvider : () -> Long {
    override fun invoke(): Long {
        // Reads the current user id on every call rather than caching it.
        return BaseApplication.getInstance().userID.toLong()
    }
}
