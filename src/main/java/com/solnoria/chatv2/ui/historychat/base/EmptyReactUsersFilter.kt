/*
 * Predicate true for a reaction emoji whose user list is null or empty.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ReactEmoji

private object EmptyReactUsersFilter : (ReactEmoji) -> Boolean {
    override fun invoke(reactEmoji: ReactEmoji): Boolean {
        return reactEmoji.listUser.isNullOrEmpty()
    }
}
