/*
 * Callback for picking a user during message search. It shows the user in the search bar, marks
 * the result bar as having a user, then reruns the query with the keyword currently typed in the
 * search bar.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.SimpleUser

import com.solnoria.chatv2.R
import com.solnoria.chatv2.views.ViewResultSearchMessage
import com.solnoria.chatv2.views.ViewSearchMessage

internal class UserClickSearchHandler(
    private val activity: BaseChatActivity
) : (SimpleUser) -> Unit {
    override fun invoke(user: SimpleUser) {
        activity.findViewById<ViewSearchMessage>(R.id.viewSearchMessage)
            .showUser(user)
        activity.findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage)
            .hasUser(true)
        activity.doQuerySearch(
            activity.findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getKeyword()
        )
    }
}
