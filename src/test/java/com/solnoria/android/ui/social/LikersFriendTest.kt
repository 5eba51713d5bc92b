package com.solnoria.android.ui.social

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.news.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/**
 * My shop's post on the main screen's first tab, opened in full ("see the post"),
 * its like count lists who liked it; a liker who is no friend yet is sent a friend request from
 * the row's button.
 */
@RunWith(SolnoriaTestRunner::class)
class LikersFriendTest {

    @Test
    fun aLikerIsSentAFriendRequest() {
        App.server()
        val binh = BackendStandIn.user(mapOf("use_fullname" to "Binh Tran"))
        val me = App.signIn("ana@example.com", "secret", "Ana")
        val shop = BackendStandIn.shop(me, mapOf("sho_name" to "Ana Tea"))
        // A post of two photos: its title's "see more" leads to "see the post"
        val photos = (1..2).map { mapOf("id" to it, "name" to "p$it.jpg", "path" to "p$it.jpg", "path_full" to "https://img.example/p$it.jpg", "not_customlink" to emptyList<Any>()) }
        val post = BackendStandIn.post(mapOf("user_id" to me, "name" to "Ana Tea", "shop_id" to shop), mapOf("not_title" to "Tea", "images" to photos))
        BackendStandIn.like("content", post.toLong(), mapOf("use_id" to binh, "use_fullname" to "Binh Tran", "is_personal" to 1))
        val main = App.launch()
        val home = ShellScreens.myShopHome(main)
        val row = ShellScreens.postRow(home, post)
        App.tap(row.findViewById(R.id.tvTitleNews))
        App.until("see the post") { row.findViewById<View>(R.id.llSeeNews).visibility == View.VISIBLE }
        App.tap(row.findViewById(R.id.llSeeNews))
        val detail = App.next<NewsDetailActivity>(main)
        App.until("the post's like count") { detail.findViewById<TextView>(R.id.tvSumLike)?.text?.toString() == "1" }
        App.tap(detail.findViewById(R.id.tvSumLike))
        val screen = App.next<ListLikeActivity>(detail)
        var add: View? = null
        App.until("Binh's row") {
            add = screen.findViewById<RecyclerView>(R.id.rvListLike)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.buttonAddFriend)
            add?.isShown == true
        }
        App.tap(add!!)
        // a second tap would ask twice: the button takes no more taps
        assertFalse(add!!.isClickable)
        App.until("the request sent") { (me to binh) in BackendStandIn.friendRequests() }
        assertEquals(setOf(me to binh), BackendStandIn.friendRequests())
    }
}
