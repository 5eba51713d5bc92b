package com.solnoria.android.ui.social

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

/**
 * J28 of the shell: in the list of who liked a post (opened as Navigator.openListLike opens it), a
 * liker who is no friend yet is sent a friend request from the row's button.
 */
@RunWith(SolnoriaTestRunner::class)
class LikersFriendTest {

    @Test
    fun aLikerIsSentAFriendRequest() {
        App.server()
        val binh = BackendStandIn.user(mapOf("use_fullname" to "Binh Tran"))
        val me = App.signIn("ana@example.com", "secret", "Ana")
        BackendStandIn.like("content", 9, mapOf("use_id" to binh, "use_fullname" to "Binh Tran", "is_personal" to 1))
        val screen = Robolectric.buildActivity(ListLikeActivity::class.java,
            Intent(App.context, ListLikeActivity::class.java).putExtra("TYPE_LIST_LIKE", ListLikeApp.Type.CONTENT.value)
                .putExtra("type_link", "content").putExtra("is_mention_user", false).putExtra("id", 9L)
        ).setup().get()
        var add: View? = null
        App.until("Binh's row") {
            add = screen.findViewById<RecyclerView>(R.id.rvListLike)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.buttonAddFriend)
            add?.isShown == true
        }
        App.tap(add!!)
        App.until("the request sent") { (me to binh) in BackendStandIn.friendRequests() }
        assertEquals(setOf(me to binh), BackendStandIn.friendRequests())
    }
}
