package com.solnoria.android.ui.suggestions

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.suggestions.TypeSuggest
import solnoria.com.core_app.data.model.suggestions.TypeSuggestFriend

/**
 * J29 of the shell: a feed's suggestion card opens the people suggested to befriend (as
 * ItemSuggestFriendsBinder opens them); one hidden leaves the list and the server's suggestions.
 */
@RunWith(SolnoriaTestRunner::class)
class SuggestionsTest {

    @Test
    fun aHiddenSuggestionLeavesTheList() {
        App.server()
        val me = App.signIn("ana@example.com", "secret", "Ana")
        BackendStandIn.suggestion(me, "list-friends", mapOf("use_id" to 70, "use_fullname" to "Binh Tran", "mutual-friends" to 2))
        BackendStandIn.suggestion(me, "list-friends", mapOf("use_id" to 71, "use_fullname" to "Chi Le", "mutual-friends" to 1))
        val screen = Robolectric.buildActivity(SuggestionsNewsActivity::class.java,
            Intent(App.context, SuggestionsNewsActivity::class.java)
                .putExtra("suggest_type", TypeSuggest.FRIEND.value).putExtra("suggest_friend_type", TypeSuggestFriend.FRIEND.value)
        ).setup().get()
        var remove: View? = null
        App.until("the first suggestion shown") {
            remove = screen.findViewById<RecyclerView>(R.id.rvList)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.btRemove)
            remove != null
        }
        App.tap(remove!!)
        App.until("the row gone") { screen.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount == 1 }
        assertEquals(listOf(71), BackendStandIn.suggestions(me).map { it["use_id"] })
    }
}
