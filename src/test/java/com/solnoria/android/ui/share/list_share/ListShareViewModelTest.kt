/*
 * Calls ListShareViewModel directly against BackendStandIn, seeding share records and reading the
 * ListShareResponse it publishes. load asks for page 1 and polls the LiveData for up to 10
 * seconds, idling the main looper each round. The !! at its end fails the test if nothing arrived
 * in time.
 */
package com.solnoria.android.ui.share.list_share

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.api.response.ListShareResponse

/**
 * The list of who shared an item, as the share list screen loads it through its view model from
 * the backend stand-in: one row a user with how often they shared, and the link type picking the
 * link list.
 */
@RunWith(SolnoriaTestRunner::class)
class ListShareViewModelTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
    }

    /**
     * One sharer as the backend rows carry them; the avatar name is built from the id only so that
     * rows differ.
     */
    private fun user(id: Int, name: String) = mapOf("use_id" to id, "use_fullname" to name, "avatar" to "a$id.png")

    private fun load(model: ListShareViewModel): ListShareResponse {
        model.getListShare(1)
        val end = System.currentTimeMillis() + 10_000
        while (model.listShare().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return model.listShare().value!!
    }

    @Test
    fun aVideoListsEachSharerOnceWithHowOftenTheyShared() {
        // An shares video 7 twice and Binh once; Chi's share is of an image, so it must not count.
        BackendStandIn.share("video", 7, user(1, "An"), "Facebook")
        BackendStandIn.share("video", 7, user(2, "Binh"), "Zalo")
        BackendStandIn.share("video", 7, user(1, "An"), "Messenger")
        BackendStandIn.share("image", 7, user(3, "Chi"), "Zalo")

        val model = ListShareViewModel().apply { typeShare = TypeShare.VIDEO; id = 7 }
        val list = load(model)

        // total_share is 3, counting the video shares only. There is one row per user, An with 2
        // and Binh with 1, and An's shareType is Messenger, the later of An's two shares.
        assertEquals(3, list.total_share)
        assertEquals(1, list.current_page)
        assertFalse(list.next!!)
        assertEquals(listOf("An" to 2, "Binh" to 1), list.data!!.map { it.useFullName to it.total })
        assertEquals("Messenger", list.data!![0].shareType)
    }

    @Test
    fun aLinkListIsTheOneOfItsLinkType() {
        // Both links use id 5 but differ in link type; only the image-link share, Binh's, must be
        // listed.
        BackendStandIn.share("link/video-link", 5, user(1, "An"), "Zalo")
        BackendStandIn.share("link/image-link", 5, user(2, "Binh"), "Zalo")

        val model = ListShareViewModel().apply { typeShare = TypeShare.LINK; linkType = "image-link"; id = 5 }
        val list = load(model)

        assertEquals(listOf("Binh"), list.data!!.map { it.useFullName })
    }
}
