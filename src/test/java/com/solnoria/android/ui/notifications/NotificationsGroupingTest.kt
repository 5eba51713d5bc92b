package com.solnoria.android.ui.notifications

import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.solnoria.android.R
import solnoria.com.core_app.data.model.language.LanguageApp
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.data.model.notifications.NotificationItem

/**
 * The notifications list shows a page in two sections: those pushed today ("now") and the rest
 * ("before"), an item without a push date among the rest.
 */
@RunWith(SolnoriaTestRunner::class)
class NotificationsGroupingTest {

    @Test
    fun todaysNotificationsComeFirstTheRestAfter() {
        // The section titles are the app's texts, which arrive from the server at start.
        LanguageAppManager.getInstance().setDataLanguageApp(listOf(
            LanguageApp(key = RuntimeEnvironment.getApplication().getString(R.string.notification_20), content = "Now"),
            LanguageApp(key = RuntimeEnvironment.getApplication().getString(R.string.notification_17), content = "Before")), false)
        val viewModel = NotificationsViewModel()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val page = listOf(
            NotificationItem(pushedAt = "2020-01-02", id = 1),
            NotificationItem(pushedAt = today, id = 2),
            NotificationItem(pushedAt = null, id = 3)
        )

        val groups = viewModel.getGroupNotifications(page).test()
        var tries = 0
        while (groups.valueCount() == 0 && tries++ < 200) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val sections = groups.values().single()
        assertEquals(listOf(2), sections[viewModel.NOW]!!.map { it.id })
        assertEquals(listOf(1, 3), sections[viewModel.BEFORE]!!.map { it.id })
    }
}
