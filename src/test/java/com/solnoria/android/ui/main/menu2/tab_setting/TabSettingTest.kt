package com.solnoria.android.ui.main.menu2.tab_setting

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.com.core_app.common.dependencies.BaseDependencies

/**
 * J23 of the shell: the business page's menu opens its tab settings (as ClickMenuAction opens
 * them, type 0); a tab added by name joins the page's tabs on the server.
 */
@RunWith(SolnoriaTestRunner::class)
class TabSettingTest {

    private fun tabs(me: Int) = BaseDependencies.menuSetting.getTabSettings(me, 0).blockingFirst().body()!!.data!!.orderByUser!!.map { it.name }

    @Test
    fun aTabAddedJoinsThePagesTabs() {
        App.server()
        val me = App.signIn("ana@example.com", "secret", "Ana")
        val before = tabs(me)
        val screen = Robolectric.buildActivity(TabSettingActivity::class.java,
            Intent(App.context, TabSettingActivity::class.java).putExtra("type", 0)).setup().get()
        App.until("the page's tabs") { screen.findViewById<RecyclerView>(R.id.rvTabs)?.adapter?.itemCount == before.size }
        App.tap(screen.findViewById(R.id.tvAddTab))
        // No name: the field is flagged
        App.tap(screen.findViewById(R.id.tvAddTabSave))
        assertNotNull(screen.findViewById<TextView>(R.id.etAddTab).error)
        screen.findViewById<TextView>(R.id.etAddTab).text = "Teas"
        App.tap(screen.findViewById(R.id.tvAddTabSave))
        App.until("the tab on the server") { tabs(me).size == before.size + 1 }
        assertEquals(before + "Teas", tabs(me))
    }
}
