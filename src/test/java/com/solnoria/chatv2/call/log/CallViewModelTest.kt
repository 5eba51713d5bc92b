/*
 * Checks the call log of the signed-in user end to end. Calls are recorded through BackendStandIn
 * and user 1 is made the signed-in user. CallViewModel is then asked for the full history, a
 * filtered history and a delete, and each answer is read from its LiveData through await.
 */
package com.solnoria.chatv2.call.log

import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.local.entity.User

/** The call log of the signed-in user, through the Calls tab's CallViewModel and CallRepository on CallAPI. */
@RunWith(SolnoriaTestRunner::class)
class CallViewModelTest {

    /**
     * Polls for up to 10 s, running the main looper's queued work and sleeping 10 ms each turn,
     * until the LiveData holds a value; if it is still null then, the !! throws.
     */
    private fun <T> await(live: LiveData<T>): T {
        val end = System.currentTimeMillis() + 10_000
        while (live.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return live.value!!
    }

    @Test
    fun callLogListsTheUsersCallsNewestFirstFiltersTheMissedAndDeletes() {
        BackendStandIn.start()
        BackendStandIn.reset()
        // Of the three calls only the first and the third involve user 1, so the 3-to-4 call must
        // stay out of the log.
        BackendStandIn.call(from = 1, to = 2, video = true, answered = true, startTime = "2026-12-01 10:00:00")
        BackendStandIn.call(from = 3, to = 4, video = false, answered = true, startTime = "2026-12-01 11:00:00")
        BackendStandIn.call(from = 2, to = 1, video = false, answered = false, startTime = "2026-12-02 09:00:00")
        // Gson fills the User from JSON with use_id 1, which makes user 1 the user whose log is
        // asked for.
        BaseApplication.getInstance().user = Gson().fromJson("{\"use_id\":1}", User::class.java)
        val model = CallViewModel()

        model.getCallHistory(null, null, null)
        val all = await(model.historyCallLiveData()).data!!
        assertEquals(listOf(3L, 1L), all.map { it.id })
        assertEquals(listOf(3, 1), all.map { it.sort })
        assertEquals(listOf("audio", "video"), all.map { it.mode })

        // Clearing the value makes the next await wait for the new answer instead of returning the
        // previous list at once.
        model.historyCallLiveData().value = null
        model.getCallHistory(null, 1, null)
        assertEquals(listOf(3L), await(model.historyCallLiveData()).data!!.map { it.id })

        model.deleteCallLog(3L, 1)
        assertEquals(1, await(model.deleteLogLiveData()).status)
        model.historyCallLiveData().value = null
        model.getCallHistory(null, null, null)
        assertEquals(listOf(1L), await(model.historyCallLiveData()).data!!.map { it.id })
    }
}
