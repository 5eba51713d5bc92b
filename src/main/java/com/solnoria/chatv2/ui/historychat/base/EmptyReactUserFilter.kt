/*
 * Predicate that is true for a reaction with no users, counting a null user list as empty.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ReactEmoji

object EmptyReactUserFilter : (ReactEmoji) -> Boolean {
    override fun invoke(reactEmoji: ReactEmoji): Boolean {
        return reactEmoji.listUser?.isEmpty() ?: true
    }
}
