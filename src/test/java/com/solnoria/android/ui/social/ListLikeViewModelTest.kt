package com.solnoria.android.ui.social

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.social.FriendDataLike

/**
 * The list of who liked an item, as the like list screen loads it through its view model from the
 * backend stand-in: the type picks the list, pages follow the next page link, and a shop's row
 * shows the shop's name.
 */
@RunWith(SolnoriaTestRunner::class)
class ListLikeViewModelTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
    }

    /**
     * Builds a personal account's like (is_personal 1), whose row shows use_fullname as its name.
     */
    private fun person(id: Int, name: String) = mapOf("use_id" to id, "use_fullname" to name, "is_personal" to 1)

    /**
     * Requests one page and returns the value the view model publishes, waiting up to ten seconds.
     */
    private fun load(model: ListLikeViewModel, app: ListLikeApp, page: Int): FriendDataLike {
        // Clears the LiveData first, so the wait below ends on this page's answer and not on the
        // previous page's.
        model.listLike().value = null
        model.getListLike(app, page)
        val end = System.currentTimeMillis() + 10_000
        // Each pass idles the Robolectric main looper to deliver any posted result. It then sleeps
        // 20 ms so background work can finish.
        while (model.listLike().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If nothing arrived within ten seconds, the value is still null and this line throws.
        return model.listLike().value!!
    }

    @Test
    fun aContentsLikersComeAPageAtATime() {
        (1..12).forEach { BackendStandIn.like("content", 9, person(it, "User $it")) }
        // An image like on the same id 9 must stay out of the content list, so the total stays at
        // 12 and not 13.
        BackendStandIn.like("image", 9, person(50, "Image fan"))
        val model = ListLikeViewModel()
        val app = ListLikeApp(id = 9, type = ListLikeApp.Type.CONTENT)

        // Twelve likes at ten per page: page one holds 10 rows and reports a next page.
        val first = load(model, app, 1)
        assertEquals(12, first.totalNews)
        assertEquals(10, first.data!!.size)
        assertTrue(first.hasNextData())

        // Page two holds the remaining two in order (User 11 and User 12) and reports no next
        // page.
        val second = load(model, app, 2)
        assertEquals(listOf("User 11", "User 12"), second.data!!.map { it.name })
        assertFalse(second.hasNextData())
    }

    @Test
    fun anImagesListIsTheImagesAndAShopShowsItsShopName() {
        BackendStandIn.like("content", 4, person(1, "An"))
        // A like with is_personal 0 and a sho_name is a shop's. Its row must show "Tea House", not
        // the user name "Owner".
        BackendStandIn.like("image", 4, mapOf("use_id" to 2, "use_fullname" to "Owner", "sho_name" to "Tea House", "is_personal" to 0))
        // Only the image like on id 4 is listed. The content like from An on the same id is left
        // out.
        val list = load(ListLikeViewModel(), ListLikeApp(id = 4, type = ListLikeApp.Type.IMAGE), 1)

        assertEquals(listOf("Tea House"), list.data!!.map { it.name })
        assertTrue(list.data!![0].isShop)
    }
}
