package com.solnoria.android.service

import android.widget.TextView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.solnoria.android.R
import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.chatv2.attach.DownloadAttachProgressEvent
import solnoria.com.core_app.service.DownloadAttachService

/**
 * The app update. The splash reads the app config (latest version, update
 * link) that the project keeps in the Realtime Database; the menu's update item hands it to
 * AppUtils.updateApp, which says "latest version" for a config no newer than this build and else
 * has DownloadAttachService fetch the package into Downloads. No screen of this build shows the
 * update item, so the test calls what its tap calls, on the main screen.
 */
@RunWith(SolnoriaTestRunner::class)
class AppUpdateDownloadTest {

    private var finished: DownloadAttachProgressEvent? = null

    @Subscribe
    fun onDownload(event: DownloadAttachProgressEvent) {
        if (event.isFinished()) finished = event
    }

    @Test
    fun aNewerVersionIsDownloadedAndTheCurrentOneIsNot() {
        App.server()
        App.signIn()
        val apk = ByteArray(30_000) { (it % 13).toByte() }
        BackendStandIn.file("updates/solnoria-3700.apk", apk)
        val config = FirebaseDatabase.getInstance().getReference("android")
        try {
            updateFrom(config, apk)
        } finally {
            config.setValue(null)
        }
    }

    private fun updateFrom(config: DatabaseReference, apk: ByteArray) {
        // The project's config names this build's version: nothing to download.
        config.setValue(mapOf("versionCode" to 3674, "urlUpdate" to "https://files.app.example/updates/solnoria-3674.apk"))
        var main = App.launch()
        App.until("the app config read at start") { Solnoria.getInstance().getAppConfig()?.versionCode == 3674 }
        AppUtils.updateApp(main, null, Solnoria.getInstance().getAppConfig(), "main")
        App.settle()
        val said = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(main.getString(R.string.lastest_version_msg), said)
        assertTrue(generateSequence { shadowOf(App.context).nextStartedService }.none { it.component?.className == DownloadAttachService::class.java.name })

        // A newer version: its package is fetched into the download folder.
        config.setValue(mapOf("versionCode" to 3700, "urlUpdate" to "https://files.app.example/updates/solnoria-3700.apk"))
        main = App.launch()
        App.until("the new app config") { Solnoria.getInstance().getAppConfig()?.versionCode == 3700 }
        AppUtils.updateApp(main, null, Solnoria.getInstance().getAppConfig(), "main")
        var started: android.content.Intent? = null
        App.until("the download started") {
            started = generateSequence { shadowOf(App.context).nextStartedService }
                .lastOrNull { it.component?.className == DownloadAttachService::class.java.name } ?: started
            started != null
        }
        EventBus.getDefault().register(this)
        try {
            val service = Robolectric.buildService(DownloadAttachService::class.java, started).create().startCommand(0, 1).get()
            App.until("the download finished") { finished != null }
            App.until("the service stopped") { shadowOf(service).isStoppedBySelf }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        val file = finished!!.getFileOut()!!
        assertEquals("solnoria-3700.apk", file.name)
        assertArrayEquals(apk, file.readBytes())
    }
}
