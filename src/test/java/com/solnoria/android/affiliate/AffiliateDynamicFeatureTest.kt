package com.solnoria.android.affiliate

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.language.LanguageApp
import solnoria.com.core_app.navigation.AffiliateDynamicFeature
import solnoria.com.core_app.utils.LanguageAppManager

/** The former affiliate module is reached by class name, as core_app's callers reach it. */
@RunWith(SolnoriaTestRunner::class)
class AffiliateDynamicFeatureTest {

    @Test
    fun helpScreenFoundByNameOpensWithItsTitle() {
        // The title is the served text of the key the screen names.
        val key = RuntimeEnvironment.getApplication().getString(com.solnoria.android.R.string.affiliate_1)
        LanguageAppManager.getInstance().setDataLanguageApp(listOf(LanguageApp(key, "Partner help")), false)
        @Suppress("UNCHECKED_CAST")
        val screen = AffiliateDynamicFeature.HelpPartnerActivity.entryActivityClass as Class<out Activity>
        val activity = Robolectric.buildActivity(screen).setup().get()

        // BaseActivity inflates off the main thread; the title is set once the layout is in.
        val end = System.currentTimeMillis() + 10_000
        var title: TextView? = null
        while (title?.text.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            title = activity.findViewById(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
            Thread.sleep(10)
        }
        assertEquals("Partner help", title!!.text.toString())
    }
}
