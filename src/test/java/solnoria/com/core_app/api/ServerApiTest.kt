package solnoria.com.core_app.api

import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.ChatPrefUtils

/**
 * The REST client as BaseDependencies builds it, against the backend stand-in: form, multipart and
 * JSON bodies reach the server under the names the API declares, BaseResponse parses both the
 * success and the failure envelope, and once a token is saved every call carries it.
 */
@RunWith(SolnoriaTestRunner::class)
class ServerApiTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
    }

    @Test
    fun signInParsesTheTokenAndLaterCallsCarryIt() {
        val api = BaseDependencies.serverAPI
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("use_email", "an@example.com")
            .addFormDataPart("use_password", "secret")
            .addFormDataPart("use_fullname", "An").build()
        assertEquals(1, api.register(form).blockingFirst().body()?.status)

        val wrong = api.login(LoginRequest(null, null, null, "an@example.com", "nope")).blockingFirst().body()!!
        assertEquals(0, wrong.status)
        assertEquals("Wrong account or password", wrong.msg)
        assertNull(wrong.data)

        val token = api.login(LoginRequest(null, null, null, "an@example.com", "secret")).blockingFirst().body()!!.data!!
        assertEquals(401, api.getProfileMe().blockingFirst().code())

        ChatPrefUtils.instance.saveToken(token.token, token.userId)
        val me = api.getProfileMe().blockingFirst().body()!!
        assertEquals(1, me.status)
        assertEquals(token.userId, me.data?.use_id)
        assertEquals("an@example.com", me.data?.use_email)
        assertEquals("An", me.data?.use_fullname)
    }
}
