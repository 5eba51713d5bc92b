/*
 * Subscribes two owners to two different subjects, publishes to one subject and checks who
 * receives it, then checks that unregistering stops delivery. tearDown unregisters both owners so
 * that no subscription carries over into another test.
 */
package solnoria.com.core_app.api

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The invalid-token event (subject 999) reaches the screens subscribed to it, on the main
 * thread, until their lifecycle unregisters.
 */
@RunWith(SolnoriaTestRunner::class)
class EventBusRxTest {
    /**
     * Bare objects act as subscription owners, and unregister takes the same object that
     * subscribed.
     */
    private val screen = Any()
    private val other = Any()

    @After
    fun tearDown() {
        EventBusRx.unregister(screen)
        EventBusRx.unregister(other)
    }

    @Test
    fun publishReachesSubscribersOfThatSubjectUntilUnregistered() {
        val received = mutableListOf<Any>()
        val elsewhere = mutableListOf<Any>()
        EventBusRx.subscribe(999, screen) { received.add(it) }
        EventBusRx.subscribe(998, other) { elsewhere.add(it) }

        EventBusRx.publish(999, "token")
        // Delivery is expected on the main looper, so the looper is idled before each check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("token"), received)
        assertEquals(emptyList<Any>(), elsewhere)

        EventBusRx.unregister(screen)
        // After unregistering, a second publish must leave the received list as it was.
        EventBusRx.publish(999, "again")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("token"), received)
    }
}
