package com.solnoria.android.ui.main.home.binders

import com.solnoria.chatv2.ui.historychat.p2p.binder.ItemHeaderChatBinder

/**
 * The feed header binder: the same job as the chat list's header binder (one caller-supplied
 * view for the "HeaderNews" item).
 */
typealias ItemHeaderNewsBinder = ItemHeaderChatBinder
