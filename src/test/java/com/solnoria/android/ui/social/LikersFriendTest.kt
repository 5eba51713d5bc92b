package com.solnoria.android.ui.social

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.ui.main.news.NewsDetailActivity
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn

/**
 * J28 of the shell: in the list of who liked a post (opened from the post's like count, the post
 * as the feed's "see the post" opens it), a liker who is no friend yet is sent a friend request
 * from the row's button.
 */
@RunWith(SolnoriaTestRunner::class)
class LikersFriendTest {

    @Test
    fun aLikerIsSentAFriendRequest() {
        App.server()
        val binh = BackendStandIn.user(mapOf("use_fullname" to "Binh Tran"))
        val me = App.signIn("ana@example.com", "secret", "Ana")
        val post = BackendStandIn.post(mapOf("user_id" to binh, "name" to "Binh Tran"), mapOf("not_title" to "Tea"))
        BackendStandIn.like("content", post.toLong(), mapOf("use_id" to binh, "use_fullname" to "Binh Tran", "is_personal" to 1))
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java,
            Intent(App.context, NewsDetailActivity::class.java).putExtra("news-item-id", post).putExtra("ID_POST", -1)).setup().get()
        App.until("the post's like count") { detail.findViewById<TextView>(R.id.tvSumLike)?.text?.toString() == "1" }
        App.tap(detail.findViewById(R.id.tvSumLike))
        val screen = App.next<ListLikeActivity>(detail)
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
