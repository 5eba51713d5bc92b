package com.solnoria.android.ui.comment

import android.os.Looper
import com.solnoria.android.testing.App
import io.reactivex.Flowable
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.Resource
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.ChatPrefUtils

/**
 * The comments of a news item through the comment screen's repository, against the backend
 * stand-in: a comment is sent with the fields the screen's view model fills, and the list then
 * loads it with its author; without a signed-in user nothing is sent.
 */
@RunWith(SolnoriaTestRunner::class)
class CommentRepositoryTest {

    private val repository = CommentRepository()

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        ChatPrefUtils.instance.saveToken("", 0)
    }

    private fun <T> last(flowable: Flowable<Resource<T>>): Resource<T> {
        val results = flowable.test()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.values().lastOrNull() !is Resource.Loading<*> && results.valueCount() > 0) return results.values().last()
            Thread.sleep(20)
        }
        throw AssertionError("no answer: ${results.values()}")
    }

    private fun comment(newsId: String, text: String) = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("comment[comment]", text)
        .addFormDataPart("comment[new_id]", newsId)
        .addFormDataPart("comment[type]", "text")

    private fun signIn() {
        val api = BaseDependencies.serverAPI
        App.register("an@example.com", "An")
        val token = api.login(LoginRequest(null, null, null, "an@example.com", "secret")).blockingFirst().body()!!.data!!
        ChatPrefUtils.instance.saveToken(token.token, token.userId)
    }

    @Test
    fun aSentCommentIsLoadedWithItsAuthor() {
        signIn()
        val sent = last(repository.postComments(comment("7", "Nice shot"), TypeHeader.NEWS, null).asFlowable())
        assertEquals(1, (sent as Resource.Success).data.status)
        last(repository.postComments(comment("8", "Elsewhere"), TypeHeader.NEWS, null).asFlowable())

        val loaded = last(repository.getComments(null, "7", TypeHeader.NEWS).asFlowable()) as Resource.Success
        val comments = loaded.data.data!!
        assertEquals(listOf("Nice shot"), comments.map { it.comment })
        assertEquals("An", comments[0].fullNameUser)
    }

    @Test
    fun withoutSignInNothingIsSent() {
        val sent = last(repository.postComments(comment("7", "Nice shot"), TypeHeader.NEWS, null).asFlowable())
        assertTrue(sent is Resource.Failure)
        val loaded = last(repository.getComments(null, "7", TypeHeader.NEWS).asFlowable()) as Resource.Success
        assertTrue(loaded.data.data!!.isEmpty())
    }
}
